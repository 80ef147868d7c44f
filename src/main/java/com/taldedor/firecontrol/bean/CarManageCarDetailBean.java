/*
 * Details of one vehicle, all held as strings, including a video address and the address of its
 * preview image.
 */
package com.taldedor.firecontrol.bean;

public class CarManageCarDetailBean {
    public String id;
    public String title;
    public String carNumber;
    /** "0" disabled, "1" standby, "2" in use. */
    public String state;
    public String veTypeName;
    public String uses;
    public String method;
    public String ratedWater;
    public String ratedFoam;
    public String highAltitude;
    public String videoUrl;
    public String videoImgUrl;
}
