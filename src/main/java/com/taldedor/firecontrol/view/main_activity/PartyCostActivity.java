/*
 * Screen that shows the user's party-fee QR code and works out a fee from a typed salary and a
 * chosen number of months. initView builds the month drop-down, which writes its choice into the
 * mouth text view as "N个月". calculationPartyCost later parses N back out of that text, checks the
 * salary, and sends both with the user's token and sid to the server, then shows the returned
 * price. initData loads the QR image over the network, and a long press on it offers to save its
 * current drawable to the media store. Both requests subscribe on the io scheduler and deliver
 * results on the main thread.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.taldedor.firecontrol.App;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.PartyCostBean;
import com.taldedor.firecontrol.bean.QrCodeBean;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.http.HttpService;
import com.squareup.picasso.Picasso;
import com.calrira.helper.UserHelper;
import com.calrira.util.KeyBoardUtils;
import com.calrira.util.PictureUtils;
import com.calrira.util.T;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：我的党费
 */
public class PartyCostActivity extends BaseActivity {

    @BindView(R.id.img_qrcode)
    ImageView img_qrcode;
    @BindView(R.id.total_money)
    TextView total_money;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.calculation)
    TextView calculation;
    @BindView(R.id.mouth)
    TextView mouth;

    /**
     * Set to this activity in initView; used for toasts, dialogs, the keyboard helper and Picasso.
     */
    private Context context;
    /**
     * Built once in initView; its anchor is set again on each click of the month view.
     */
    private ListPopupWindow mPopup;


    @Override
    protected void initData() {
        loadQrCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_party_cost;
    }

    @Override
    protected void initView() {
        context = this;

        initTitleBar("我的党费");

        //月份选择下拉框
        mPopup = new ListPopupWindow(this);
        // Entries come from R.array.mouth; an item's list position plus one becomes the month
        // count.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_activated_1, getResources().getStringArray(R.array.mouth));
        mPopup.setAdapter(adapter);
        mPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_partycost_normal));                // 设置拉下框背景
        mPopup.setModal(true);                                                                         // 设置点击对话框外部区域是否消失
        mPopup.setVerticalOffset(12);
        //item点击监听
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives "1个月". The "个月" suffix must match what calculationPartyCost
                // searches for when it parses the count back.
                mouth.setText(position + 1 + "个月");
                mPopup.dismiss();
            }
        });
    }


    @OnClick({R.id.calculation, R.id.mouth})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mouth:
                // The keyboard is hidden and the salary field loses focus before the popup is
                // shown.
                KeyBoardUtils.hideSoftInput(context,mouth);
                money.clearFocus();
                mPopup.setAnchorView(v);
                // The popup is shown from a Handler task 60 ms later rather than directly in the
                // click.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mPopup.show();
                    }
                }, 60);
                break;
            case R.id.calculation:
                // The same keyboard and focus reset happens before the fee request reads the
                // salary field.
                KeyBoardUtils.hideSoftInput(context,calculation);
                money.clearFocus();
                calculationPartyCost();//获取党费
                break;
        }
    }

    //长按保存二维码到手机相册
    @OnLongClick(R.id.img_qrcode)
    public boolean saveQrcode(View view) {
        ImageView imageView = (ImageView) view;
        showDialog(imageView.getDrawable());
        // Returning true consumes the long press, so no ordinary click is also delivered.
        return true;
    }

    private void showDialog(final Drawable drawable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("二维码保存到相册");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The image is saved only on confirm; cancel just closes the dialog.
                savePic2Phone(drawable);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    MediaScannerConnection msc = null;

    private void savePic2Phone(Drawable drawable) {
        Bitmap bitmap = PictureUtils.drawableToBitmap(drawable);
        // insertImage returns the new entry's URI string, or null when the insert fails. The
        // success toast appears only for a non-empty result, and a failure shows nothing.
        String photoUrl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
        if (!TextUtils.isEmpty(photoUrl)) {
            T.showShort(context, "二维码保存成功");
        }

        // The callbacks reach the connection through the field msc, so it must be assigned before
        // either callback runs.
        msc = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {

            public void onScanCompleted(String pathName, Uri uri) {
                msc.disconnect();
            }

            public void onMediaScannerConnected() {
                msc.scanFile("/sdcard/image.jpg", "image/jpeg");
            }
        });

    }

    //获取二维码
    private void loadQrCode() {
        Log.e("party", "load qr code");
        Http.getRetrofit().create(HttpService.class)
                .getQrCode(UserHelper.getToken()
                        , UserHelper.getSid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QrCodeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showShort(context, App.context.getResources().getString(R.string.error_msg));
                    }

                    @Override
                    public void onNext(QrCodeBean bean) {
                        Log.e("code", bean.getCode() + "");
                        // Code 0 means success. The image URL is the "firecontrol.fileUrl" system
                        // property, or its default when unset, followed by the code from the
                        // response data.
                        if (bean.getCode() == 0) {
                            Picasso.with(context)
                                    .load(System.getProperty("firecontrol.fileUrl", "http://firecontrol.example/") + bean.getData().getCode())
                                    .into(img_qrcode);//加载图片
                        } else {
                            // Any non-zero code shows the same generic error string as a network
                            // failure.
                            T.showShort(context, App.context.getResources().getString(R.string.error_msg));
                        }
                    }
                });
    }

    //计算党费
    private void calculationPartyCost() {
        String moneySalary = money.getText().toString();//获取输入金额

        // Checks run in order: empty salary, then empty month, then a salary that fails to parse.
        // The first failure shows its message and returns with no request.
        if (TextUtils.isEmpty(moneySalary)) {
            T.showShort(context, "请输入薪资");
            return;
        }
        String lunarMouth = mouth.getText().toString();//获取时间月份

        if (TextUtils.isEmpty(lunarMouth)) {
            T.showShort(context, "请选择月份");
            return;
        }
        // For "3个月", indexOf gives 1, substring(0, 1) is "3", and the month count is 3.
        int monthPartyCost = Integer.parseInt(lunarMouth.substring(0, lunarMouth.indexOf("个月")));//获取支付月份
        double salary;
        try {
            // A non-numeric input such as "abc" throws NumberFormatException and is reported as a
            // wrong salary.
            salary = Double.valueOf(moneySalary);
        } catch (NumberFormatException e) {
            T.showShort(context, "请输入正确的薪资");
            return;
        }

        Http.getRetrofit().create(HttpService.class)
                .getPartyPost(UserHelper.getToken()
                        , UserHelper.getSid()
                        , salary
                        , monthPartyCost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PartyCostBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showShort(context, App.context.getResources().getString(R.string.error_msg));
                    }

                    @Override
                    public void onNext(PartyCostBean bean) {
                        if (bean.getCode() == 0) {//成功
                            // A price of "-1" means the server could not compute a fee for this
                            // salary. Any other price string is shown as-is in total_money.
                            if (bean.getData().getPrice().equals("-1")){
                                T.showShort(context, "输入薪资无法计算，请联系管理员添加计算公式");
                            }else {
                                total_money.setText(bean.getData().getPrice());
                            }
                        } else {
                            T.showShort(context, App.context.getResources().getString(R.string.error_msg));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the superclass behaviour.
        super.onDestroy();
    }

}
