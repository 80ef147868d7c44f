/*
 * Tab for state code "2", loaded and listed by CarManageMainListFragment.
 */
package com.taldedor.firecontrol.view.car_manage.fragment;

/**
 * 出动车辆
 */
public class CarManageMainUseFragment extends CarManageMainListFragment {

    @Override
    protected String getVehicleState() {
        return "2";
    }
}
