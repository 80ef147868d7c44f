/*
 * Changes the account's phone number in two steps on one screen. The get-code control asks the
 * server to send a verification code to the typed number, and the submit button sends that code
 * with the number. Both requests read the phone field afresh, trim it and refuse an empty value
 * before any call. A 200 from the update stores the new number in UserHelper and closes the
 * screen; any other code shows the server's message.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calrira.helper.UserHelper;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.BaseHttpResult;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.util.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改手机号: a verification code is sent to the new number, then code and number are submitted.
 */
public class AlterPhoneNumActivity2 extends BaseActivity {

    private EditText etPhone;
    private EditText etCode;

    /**
     * Builds a plain explicit Intent with no extras, so the screen always starts with empty
     * fields.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AlterPhoneNumActivity2.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_phone_num2;
    }

    @Override
    protected void initView() {
        initTitleBar("修改手机号");
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCheckNum();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePhone();
            }
        });
    }

    @Override
    protected void initData() {
    }

    //获取验证码
    private void getCheckNum() {
        // The value is trimmed first, so a field of only spaces counts as empty and shows the
        // prompt instead of sending a request.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, "请输入新手机号");
            return;
        }
        // This call only requests the code; the number sent here is not kept, so updatePhone uses
        // whatever the field holds at submit time.
        Http.getHttpService().getPhoneCheckNum(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error shows the generic error_msg text. The server's msg is
                        // used only for answers that arrive with a non-200 code.
                        ToastUtils.showToast(context, getString(R.string.error_msg));
                    }

                    @Override
                    public void onNext(BaseHttpResult result) {
                        if (result.getCode() == 200) {
                            ToastUtils.showToast(context, "验证码已发送");
                        } else {
                            ToastUtils.showToast(context, result.getMsg());
                        }
                    }
                });
    }

    //更换手机号
    private void updatePhone() {
        // Declared final so the observer can store exactly the number that was submitted once the
        // server accepts it.
        final String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The phone is checked before the code, so with both fields empty only the phone prompt
        // shows.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, "请输入新手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(context, "请输入验证码");
            return;
        }
        Http.getHttpService().updateUserPhone(code, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(context, getString(R.string.error_msg));
                    }

                    @Override
                    public void onNext(BaseHttpResult result) {
                        if (result.getCode() == 200) {
                            // The stored number changes only after a 200, so a refused code leaves
                            // UserHelper as it was and the screen open for another try.
                            UserHelper.setUserPhone(phone);
                            ToastUtils.showToast(context, "手机号修改成功");
                            finish();
                        } else {
                            ToastUtils.showToast(context, result.getMsg());
                        }
                    }
                });
    }
}
