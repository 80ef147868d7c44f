/*
 * Shows where one vehicle is: its title, longitude, latitude, address and time. startActivity
 * stores the vehicle id and a title in the intent. initView reads them back and finds the five
 * text views. initData posts the id and writes the answer into those views on the main thread.
 * Code 403 calls loginElsewhere; other codes and network errors leave the views as laid out.
 */
package com.taldedor.firecontrol.view.car_manage.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.BaseHttpResult;
import com.taldedor.firecontrol.bean.CarManageLocationAndMLBean;
import com.taldedor.firecontrol.bean.CarManageSubmitBean;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.view.main_activity.BaseActivity;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述： 车辆位置
 */
public class CarManageLocationActivity extends BaseActivity {
    private static final String INTENT_TAG_CAR_ID = "IntentTagCarId";
    private static final String INTENT_TAG_CAR_NAME = "IntentTagCarName";

    private TextView tvVehicle;
    private TextView tvLongitude;
    private TextView tvLatitude;
    private TextView tvAddress;
    private TextView tvTime;

    /**
     * The id read from the intent, used as the only field of the request body.
     */
    private String carId;

    /**
     * Every caller passes the vehicle title as both names; the first one is the screen title.
     */
    public static void startActivity(Context context, String id, String name, String name2) {
        Intent intent = new Intent();
        intent.setClass(context, CarManageLocationActivity.class);
        intent.putExtra(INTENT_TAG_CAR_ID, id);
        intent.putExtra(INTENT_TAG_CAR_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_manage_location;
    }

    @Override
    protected void initView() {
        carId = getIntent().getStringExtra(INTENT_TAG_CAR_ID);
        // The title shown is the name extra passed to startActivity.
        initTitleBar(getIntent().getStringExtra(INTENT_TAG_CAR_NAME));
        tvVehicle = findViewById(R.id.tvVehicle);
        tvLongitude = findViewById(R.id.tvLongitude);
        tvLatitude = findViewById(R.id.tvLatitude);
        tvAddress = findViewById(R.id.tvAddress);
        tvTime = findViewById(R.id.tvTime);
    }

    @Override
    protected void initData() {
        CarManageSubmitBean submitBean = new CarManageSubmitBean();
        submitBean.id = carId;
        // The body carries only the id. The token reaches the server through the header that the
        // Http client adds.
        Http.getHttpService().getLocationAndML(submitBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<CarManageLocationAndMLBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Network and parsing errors are dropped without a message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<CarManageLocationAndMLBean> result) {
                        CarManageLocationAndMLBean data = result.getData();
                        // Both checks must pass before any view is touched, so a 200 with no data
                        // changes nothing.
                        if (result.getCode() == 200 && data != null) {
                            tvVehicle.setText(data.title);
                            // Each value is shown as it arrives; a null field shows as empty text.
                            tvLongitude.setText(data.longitude);
                            tvLatitude.setText(data.latitude);
                            tvAddress.setText(data.address);
                            tvTime.setText(data.time);
                        } else if (result.getCode() == 403) {
                            loginElsewhere();
                        }
                    }
                });
    }
}
