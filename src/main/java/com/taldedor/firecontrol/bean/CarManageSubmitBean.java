package com.taldedor.firecontrol.bean;

/**
 * JSON request body with a vehicle id and, for an update, its new state.
 */
public class CarManageSubmitBean {
    public String id;
    public String state;
}
