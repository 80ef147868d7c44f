package com.taldedor.firecontrol.bean;

public class PartyCostBean {
    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** The fee with two decimals, or "-1" when no wage bracket fits. */
        public String price;

        public String getPrice() {
            return price;
        }
    }
}
