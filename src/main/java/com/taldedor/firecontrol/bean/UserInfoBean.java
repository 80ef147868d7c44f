/*
 * A plain holder of two public strings, a user's state and name.
 */
package com.taldedor.firecontrol.bean;

public class UserInfoBean {
    public String user_state;
    public String name;
}
