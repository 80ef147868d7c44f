package com.taldedor.firecontrol.bean;

public class QrCodeBean {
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
        /** Path of the QR code picture, relative to the file host. */
        public String code;

        public String getCode() {
            return code;
        }
    }
}
