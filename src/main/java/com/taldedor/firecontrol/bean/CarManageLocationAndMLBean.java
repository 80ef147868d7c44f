/*
 * A titled position with longitude, latitude, address and time, all as strings.
 */
package com.taldedor.firecontrol.bean;

public class CarManageLocationAndMLBean {
    public String title;
    public String longitude;
    public String latitude;
    public String address;
    public String time;
}
