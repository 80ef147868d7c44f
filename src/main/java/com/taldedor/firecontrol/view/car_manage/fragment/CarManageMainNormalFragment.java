/*
 * Tab for state code "1", loaded and listed by CarManageMainListFragment.
 */
package com.taldedor.firecontrol.view.car_manage.fragment;

/**
 * 备勤车辆
 */
public class CarManageMainNormalFragment extends CarManageMainListFragment {

    @Override
    protected String getVehicleState() {
        return "1";
    }
}
