/*
 * Tab for state code "0", loaded and listed by CarManageMainListFragment.
 */
package com.taldedor.firecontrol.view.car_manage.fragment;

/**
 * 禁勤车辆
 */
public class CarManageMainNoUseFragment extends CarManageMainListFragment {

    @Override
    protected String getVehicleState() {
        return "0";
    }
}
