/*
 * Response that carries only a status code and a message, with getters.
 */
package com.taldedor.firecontrol.bean;

public class BaseBean {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
