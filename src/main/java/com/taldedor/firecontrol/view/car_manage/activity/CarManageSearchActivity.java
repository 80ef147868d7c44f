/*
 * Lets the user search vehicles by keyword and lists the first page of matches. carList is shared
 * by the activity and its adapter: initView hands that same list to the adapter, and each
 * successful search clears and refills it in place, then notifies the adapter. A tap on the search
 * text starts the request. An empty keyword stops with a toast. A 200 fills the list and shows the
 * no-data label when the list is empty. 403 calls loginElsewhere, other codes show a toast, and an
 * error shows a load-failure toast.
 */
package com.taldedor.firecontrol.view.car_manage.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrira.helper.UserHelper;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.BaseHttpResult;
import com.taldedor.firecontrol.bean.CarManageSearchBean;
import com.taldedor.firecontrol.bean.CarManageUnitWithCarBean;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.car_manage.adapter.CarManageUnit1Adapter;
import com.taldedor.firecontrol.view.main_activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车辆搜索：按关键字查询车辆，结果点击进入详情
 */
public class CarManageSearchActivity extends BaseActivity {

    private EditText etKeyword;
    private TextView tvSearch;
    private TextView tvNoData;
    private RecyclerView rvSearch;
    private CarManageUnit1Adapter adapter;
    /**
     * Shared with the adapter. Change it in place and never reassign it, or the adapter will keep
     * showing the old list.
     */
    private List<CarManageUnitWithCarBean.DatasBeanX> carList = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CarManageSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_manage_search_layout;
    }

    @Override
    protected void initView() {
        initTitleBar("车辆搜索");
        etKeyword = findViewById(R.id.etKeyword);
        tvSearch = findViewById(R.id.tvSearch);
        tvNoData = findViewById(R.id.tvNoData);
        rvSearch = findViewById(R.id.rvSearch);
        rvSearch.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CarManageUnit1Adapter(context, carList);
        rvSearch.setAdapter(adapter);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Nothing loads on start; the list stays empty until the first search.
     */
    @Override
    protected void initData() {
    }

    /**
     * 按关键字搜索车辆（第1页，20条）
     */
    private void search() {
        // trim() makes a keyword of spaces alone count as empty, so "  " is rejected below.
        String keyword = etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索关键字");
            return;
        }
        // Always requests page 1 with 20 rows; no later page is ever requested.
        Http.getHttpService().getVehicleSearchByKeyword(UserHelper.getToken(), keyword, 1, 20).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseHttpResult<CarManageSearchBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showToast("数据加载失败");
            }

            @Override
            public void onNext(BaseHttpResult<CarManageSearchBean> baseHttpResult) {
                if (baseHttpResult != null && baseHttpResult.getCode() == 200) {
                    // The list is cleared before the null checks, so a 200 without datas removes
                    // the old results and shows the no-data label.
                    carList.clear();
                    CarManageSearchBean bean = baseHttpResult.getData();
                    if (bean != null && bean.datas != null) {
                        carList.addAll(bean.datas);
                    }
                    adapter.notifyDataSetChanged();
                    // The label's visibility follows the list after every successful search.
                    tvNoData.setVisibility(carList.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (baseHttpResult != null && baseHttpResult.getCode() == 403) {
                    loginElsewhere();
                } else {
                    // Any other code, or a null result, leaves the previous results on screen.
                    ToastUtils.showToast(context, "无数据");
                }
            }
        });
    }
}
