/*
 * Serializable contact record, so a list of them can travel as an Intent extra; the picker
 * compares contacts by id only and shows the name and department name.
 */
package com.calrira.bean;

import java.io.Serializable;

/**
 * A selectable person (contact) and the department it belongs to.
 */
public class SelectBean implements Serializable {

    /**
     * The key of the picker's checked set; two beans with the same id count as one choice.
     */
    private String id;
    private String name;
    private String deptid;
    private String deptname;

    public SelectBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }
}
