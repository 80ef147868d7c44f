/*
 * Contact list response; PickContactsActivity shows msg when data is null.
 */
package com.taldedor.firecontrol.bean;

import com.calrira.bean.SelectBean;

import java.util.List;

public class AllLinkmanBean {
    public int code;
    public String msg;
    public List<SelectBean> data;
}
