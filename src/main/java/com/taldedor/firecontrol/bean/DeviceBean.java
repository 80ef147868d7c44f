/*
 * Status code, message, and a list of devices given by IMEI, type and creation time.
 */
package com.taldedor.firecontrol.bean;

import java.util.List;

/**
 * Devices bound to the account.
 */
public class DeviceBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String imei;
        public String type;
        public String createTime;
    }
}
