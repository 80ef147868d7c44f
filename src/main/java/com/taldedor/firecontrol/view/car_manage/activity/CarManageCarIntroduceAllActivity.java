/*
 * Shows one of three full views of a vehicle, chosen by an index passed in the intent: its
 * parameters as text, its usage notes as text, or its equipment as a four-column grid.
 * startActivity packs the index and the vehicle id. initView reads them back, sets the matching
 * title and prepares the views. initData sends one request for the chosen view. Each response is
 * handled on the main thread: code 200 with data fills the screen, 403 calls loginElsewhere, and
 * any other code or a network error leaves the screen unfilled.
 */
package com.taldedor.firecontrol.view.car_manage.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calrira.helper.UserHelper;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.BaseHttpResult;
import com.taldedor.firecontrol.bean.CarManageCarDetailBean;
import com.taldedor.firecontrol.bean.CarManageCarGoodsBean;
import com.taldedor.firecontrol.bean.CarManageCarParamBean;
import com.taldedor.firecontrol.bean.Submit;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.view.car_manage.adapter.CarManageCarDetailGoodsAdapter;
import com.taldedor.firecontrol.view.main_activity.BaseActivity;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述： 查看全部：index 0 车辆配置，1 使用介绍，2 车载器材
 */
public class CarManageCarIntroduceAllActivity extends BaseActivity {
    /**
     * Extra keys shared by startActivity and initView; both must use the same strings.
     */
    private static final String INTENT_TAG_INDEX = "IntentTagIndex";
    private static final String INTENT_TAG_CAR_ID = "IntentTagCarId";
    /**
     * Titles are looked up by index, so callers must pass 0, 1 or 2; any other value throws when
     * the title is read.
     */
    private static final String[] TITLES = {"车辆配置", "使用介绍", "车载器材"};

    private TextView tvContent;
    private RecyclerView rvGoods;

    private int index;
    private String carId;

    public static void startActivity(Context context, int index, String carId) {
        Intent intent = new Intent();
        intent.setClass(context, CarManageCarIntroduceAllActivity.class);
        intent.putExtra(INTENT_TAG_INDEX, index);
        intent.putExtra(INTENT_TAG_CAR_ID, carId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_manage_car_introduce_all;
    }

    @Override
    protected void initView() {
        // A missing index defaults to 0, the parameter view.
        index = getIntent().getIntExtra(INTENT_TAG_INDEX, 0);
        carId = getIntent().getStringExtra(INTENT_TAG_CAR_ID);
        initTitleBar(TITLES[index]);
        tvContent = findViewById(R.id.tvContent);
        rvGoods = findViewById(R.id.rvGoods);
        // The grid is set up for every index, but only the equipment load fills it.
        rvGoods.setLayoutManager(new GridLayoutManager(context, 4));
    }

    @Override
    protected void initData() {
        // Any index other than 0 and 1 loads the equipment.
        if (index == 0) {
            loadParams();
        } else if (index == 1) {
            loadUseIntroduce();
        } else {
            loadGoods();
        }
    }

    /**
     * Every parameter, one "name：value" line each.
     */
    private void loadParams() {
        // The token is passed as an argument here, and the Http client also sends it as a header.
        Http.getHttpService().getCarParamsByCarId(UserHelper.getToken(), carId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<List<CarManageCarParamBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped, so the text stays as laid out.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<List<CarManageCarParamBean>> result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            StringBuilder builder = new StringBuilder();
                            for (CarManageCarParamBean paramBean : result.getData()) {
                                // For example, parameters (Length, 8 m) and (Seats, 6) build
                                // "Length：8 m\nSeats：6\n". The separator is a full-width colon.
                                builder.append(paramBean.name).append("：").append(paramBean.value).append("\n");
                            }
                            // trim() removes the newline after the last line.
                            tvContent.setText(builder.toString().trim());
                        } else if (result.getCode() == 403) {
                            loginElsewhere();
                        }
                    }
                });
    }

    /**
     * The usage notes are the detail's method field.
     */
    private void loadUseIntroduce() {
        Http.getHttpService().getVehicleDetailById(UserHelper.getToken(), carId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<CarManageCarDetailBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<CarManageCarDetailBean> result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            // Only the detail's method field is shown. Other fields of the detail
                            // are not used on this screen.
                            tvContent.setText(result.getData().method);
                        } else if (result.getCode() == 403) {
                            loginElsewhere();
                        }
                    }
                });
    }

    /**
     * Every equipment item, in the same grid as the detail.
     */
    private void loadGoods() {
        // Unlike the other two loads, the equipment request sends a JSON body that carries only
        // veId. The token goes in the client's header.
        Submit submit = new Submit();
        submit.veId = carId;
        Http.getHttpService().getCarGoodsByCarId(submit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<List<CarManageCarGoodsBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<List<CarManageCarGoodsBean>> result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            // Each response gets a new adapter over the list the server returned;
                            // no list is kept by the activity.
                            rvGoods.setAdapter(new CarManageCarDetailGoodsAdapter(context, result.getData()));
                        } else if (result.getCode() == 403) {
                            loginElsewhere();
                        }
                    }
                });
    }
}
