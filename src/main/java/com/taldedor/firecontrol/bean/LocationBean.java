package com.taldedor.firecontrol.bean;

/**
 * RxBus event with the device's city; code 0 means the location was found.
 */
public class LocationBean {
    public int code;
    public String city;
}
