/*
 * Base of the vehicle-state tabs: each subclass only names a state code, and this class fetches
 * the vehicles in that state and shows them in one flat list. initView builds the RecyclerView
 * with an adapter over carList, initData calls getData, and the response refills carList in place.
 * The query also reads companyId and mIsJump from the hosting activity, so the fragment must be
 * attached to a CarManageMainActivity.
 */
package com.taldedor.firecontrol.view.car_manage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.BaseHttpResult;
import com.taldedor.firecontrol.bean.CarManageUnitTreeBean2;
import com.taldedor.firecontrol.bean.CarManageUnitWithCarBean;
import com.taldedor.firecontrol.bean.Submit;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.car_manage.activity.CarManageMainActivity;
import com.taldedor.firecontrol.view.car_manage.adapter.CarManageUnit1Adapter;
import com.taldedor.firecontrol.view.main_activity.BaseActivity;
import com.taldedor.firecontrol.view.main_fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared body of the three tabs of CarManageMainActivity: loads the vehicles of one state for the
 * host's company and lists them, all units' vehicles in one list.
 */
abstract class CarManageMainListFragment extends BaseFragment {

    private RecyclerView rvCar;
    private CarManageUnit1Adapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled rather than replaced; a
     * new list would not reach the adapter.
     */
    private List<CarManageUnitWithCarBean.DatasBeanX> carList = new ArrayList<>();

    /**
     * 车辆状态（0：禁勤，1：备勤，2：出动）
     */
    protected abstract String getVehicleState();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_manage_main_list;
    }

    @Override
    protected void initView() {
        rvCar = view.findViewById(R.id.rvCar);
        rvCar.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CarManageUnit1Adapter(getContext(), carList);
        rvCar.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * 获取车辆列表. Same filters as the host's counters, with this tab's state.
     */
    private void getData() {
        // The cast throws ClassCastException under any other host, and it needs the fragment
        // attached, since getActivity() is null otherwise.
        CarManageMainActivity activity = (CarManageMainActivity) getActivity();
        Submit submit = new Submit();
        submit.onlyList = "1";
        submit.groupType = "2";
        submit.vehicleState = getVehicleState();
        submit.companyId = activity.companyId;
        submit.isJump = activity.mIsJump;
        Http.getHttpService().getVehicleGroup21(submit).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseHttpResult<CarManageUnitTreeBean2>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(getContext(), "数据加载失败");
            }

            @Override
            public void onNext(BaseHttpResult<CarManageUnitTreeBean2> baseHttpResult) {
                if (baseHttpResult != null && baseHttpResult.getCode() == 200) {
                    // Clearing happens on every 200, so a 200 with null data empties the list.
                    carList.clear();
                    CarManageUnitTreeBean2 bean = baseHttpResult.getData();
                    if (bean != null && bean.datas != null) {
                        // Units are flattened in response order: units with vehicles [a, b] and
                        // [c] give the list a, b, c. A unit whose datas is null adds nothing.
                        for (CarManageUnitWithCarBean unit : bean.datas) {
                            if (unit.datas != null) {
                                carList.addAll(unit.datas);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (baseHttpResult != null && baseHttpResult.getCode() == 403) {
                    BaseActivity.loginElsewhere();
                } else {
                    // A null result or any code other than 200 or 403 keeps the old list and only
                    // shows a toast.
                    ToastUtils.showToast(getContext(), "无数据");
                }
            }
        });
    }
}
