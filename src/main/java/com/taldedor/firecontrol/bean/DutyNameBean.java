package com.taldedor.firecontrol.bean;

/**
 * One name in a duty roster's name list (NameAdapter): the person's id and name.
 */
public class DutyNameBean {
    public String eId;
    public String eName;

    public DutyNameBean(String id, String title) {
        this.eId = id;
        this.eName = title;
    }
}
