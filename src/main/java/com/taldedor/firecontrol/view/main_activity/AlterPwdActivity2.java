/*
 * Changes the login password. The three fields are trimmed and checked, then old and new are
 * hashed with Md5Tool.hashKey and sent. On a 200 the new password is stored in UserHelper and the
 * screen closes. Any other code shows the server's message, and request errors show the generic
 * text.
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
import com.taldedor.firecontrol.util.Md5Tool;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.util.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改密码: old, new and confirmed new password, sent as MD5 like the login.
 */
public class AlterPwdActivity2 extends BaseActivity {

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AlterPwdActivity2.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_pwd2;
    }

    @Override
    protected void initView() {
        initTitleBar("修改密码");
        etOldPwd = findViewById(R.id.et_old_pwd);
        etNewPwd = findViewById(R.id.et_new_pwd);
        etConfirmPwd = findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void updatePwd() {
        // All three fields are trimmed, so " abc " and "abc" hash and compare alike.
        String oldPwd = etOldPwd.getText().toString().trim();
        // Declared final so the success handler can store the same new password that was sent.
        final String newPwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        // Checks run in order: old, new and confirmation must be non-empty, then new must equal
        // confirmation. The first failure shows its prompt and nothing is sent.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(context, "请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(context, "请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showToast(context, "请再次输入新密码");
            return;
        }
        // Compared as plain text before hashing; for example "abc" and "abd" stop here with no
        // request.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showToast(context, "两次输入的新密码不一致");
            return;
        }
        Http.getHttpService().updateUserPwd(Md5Tool.hashKey(oldPwd), Md5Tool.hashKey(newPwd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors show the generic error_msg; the server's own msg appears
                        // only for non-200 answers.
                        ToastUtils.showToast(context, getString(R.string.error_msg));
                    }

                    @Override
                    public void onNext(BaseHttpResult result) {
                        if (result.getCode() == 200) {
                            // stored like LoginActivity: the plain text, and the MD5 when remembered
                            UserHelper.setRealPwd(newPwd);
                            // The flag defaults to false, so without a stored is_save_login only
                            // the plain text is updated.
                            if (PrefUtils.getPrefBoolean(context, "is_save_login", false)) {
                                UserHelper.setPwd(Md5Tool.hashKey(newPwd));
                            }
                            ToastUtils.showToast(context, "密码修改成功");
                            // The screen closes only after a 200; failures keep the fields filled
                            // for a retry.
                            finish();
                        } else {
                            ToastUtils.showToast(context, result.getMsg());
                        }
                    }
                });
    }
}
