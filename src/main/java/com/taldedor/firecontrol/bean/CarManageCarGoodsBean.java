package com.taldedor.firecontrol.bean;

/**
 * One equipment item carried by a vehicle.
 */
public class CarManageCarGoodsBean {
    public String name;
    public String imgUrl;
}
