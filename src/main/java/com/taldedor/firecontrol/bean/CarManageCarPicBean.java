/*
 * Holds a single picture address as a string and nothing else.
 */
package com.taldedor.firecontrol.bean;

public class CarManageCarPicBean {
    public String imgUrl;
}
