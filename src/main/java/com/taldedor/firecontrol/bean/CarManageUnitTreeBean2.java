package com.taldedor.firecontrol.bean;

import java.util.List;

/**
 * Vehicle counts by state, and the units with their vehicles in the requested state.
 */
public class CarManageUnitTreeBean2 {
    public int totleNum;
    public int beiQinNum;
    public int disableNum;
    public int ingNum;
    public List<CarManageUnitWithCarBean> datas;
}
