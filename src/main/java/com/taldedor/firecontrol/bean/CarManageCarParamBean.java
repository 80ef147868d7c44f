/*
 * A name and value pair, with both parts held as strings.
 */
package com.taldedor.firecontrol.bean;

public class CarManageCarParamBean {
    public String name;
    public String value;
}
