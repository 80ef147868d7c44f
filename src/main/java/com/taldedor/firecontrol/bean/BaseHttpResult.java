package com.taldedor.firecontrol.bean;

/**
 * Common response wrapper: code, message and a payload of type T.
 */
public class BaseHttpResult<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
