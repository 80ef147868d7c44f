package com.taldedor.firecontrol.bean;

/**
 * Feature flags derived from the login's permission codes.
 */
public class PermissionBean {
    public boolean applyLeave;
    public boolean addFixRecord;
    public boolean clockManager;
    public boolean dispatchCar;
}
