package com.taldedor.firecontrol.bean;

import java.util.List;

/**
 * One page of a vehicle search; total counts every match.
 */
public class CarManageSearchBean {
    public int total;
    public List<CarManageUnitWithCarBean.DatasBeanX> datas;
}
