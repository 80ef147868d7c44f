package com.taldedor.firecontrol.bean;

/**
 * JSON request body of the vehicle calls.
 */
public class Submit {
    /** "1": count only the monitored vehicles. */
    public String onlyList;
    /** "2": vehicles in normal service (not waiting for repair). */
    public String groupType;
    /** "0" disabled, "1" standby, "2" out. */
    public String vehicleState;
    public String companyId;
    /** 1: skip, 0: don't. */
    public int isJump;
    public String veId;
}
