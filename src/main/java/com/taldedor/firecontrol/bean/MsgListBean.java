package com.taldedor.firecontrol.bean;

/**
 * One message category of /api/officeMsg/list.
 */
public class MsgListBean {
    public String typeName;
    public int type;
}
