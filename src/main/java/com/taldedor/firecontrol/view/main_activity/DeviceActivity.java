/*
 * Lists the devices bound to the signed-in account and binds or unbinds the IMEI kept in
 * UserHelper. getDeviceList fetches the bindings with the stored token and sid and rebuilds the
 * string list behind the ListView. The two buttons call operateDevice with type 1 or 0, and a
 * successful operation fetches the list again. Both endpoints treat code 0 as success and
 * otherwise show the server's message.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calrira.helper.UserHelper;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.BaseBean;
import com.taldedor.firecontrol.bean.DeviceBean;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设备绑定: the devices bound to this account; binds or unbinds this phone's IMEI.
 */
public class DeviceActivity extends BaseActivity {

    /**
     * Backs the ArrayAdapter by reference, so it is cleared and refilled in place and followed by
     * notifyDataSetChanged.
     */
    private final List<String> deviceList = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device;
    }

    @Override
    protected void initView() {
        initTitleBar("设备绑定");
        ListView lvDevice = findViewById(R.id.lv_device);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, deviceList);
        lvDevice.setAdapter(adapter);
        // tv_empty shows while deviceList is empty, for example before the first response or when
        // no device is bound.
        lvDevice.setEmptyView(findViewById(R.id.tv_empty));
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateDevice(1);
            }
        });
        findViewById(R.id.btn_unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateDevice(0);
            }
        });
    }

    @Override
    protected void initData() {
        getDeviceList();
    }

    //设备绑定查询
    private void getDeviceList() {
        Http.getHttpService().getDeviceList(UserHelper.getToken(), UserHelper.getSid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(context, getString(R.string.error_msg));
                    }

                    @Override
                    public void onNext(DeviceBean bean) {
                        if (bean.code == 0) {
                            // The list is rebuilt from scratch on each success, so repeated
                            // fetches do not duplicate rows.
                            deviceList.clear();
                            for (DeviceBean.DataBean device : bean.data) {
                                // Each row has two lines: the device-number label with imei, then
                                // the bind-time label with createTime.
                                deviceList.add("设备号：" + device.imei + "\n绑定时间：" + device.createTime);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(context, bean.msg);
                        }
                    }
                });
    }

    /**
     * @param type 1 binds this phone, 0 unbinds it
     */
    private void operateDevice(final int type) {
        // Sends the stored token, sid and IMEI with type. The IMEI comes from UserHelper, not from
        // a device lookup here.
        Http.getHttpService().operateDevice(UserHelper.getToken(), UserHelper.getSid(), UserHelper.getImei(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(context, getString(R.string.error_msg));
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // type is final so this handler can choose the bind or unbind toast. The
                        // list is fetched again instead of edited locally, so it matches the
                        // server.
                        if (bean.getCode() == 0) {
                            ToastUtils.showToast(context, type == 1 ? "绑定成功" : "解绑成功");
                            getDeviceList();
                        } else {
                            ToastUtils.showToast(context, bean.getMsg());
                        }
                    }
                });
    }
}
