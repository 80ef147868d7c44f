package com.taldedor.firecontrol;

import com.taldedor.firecontrol.bean.PermissionBean;

public class Constants {

    /**
     * The signed-in user's permissions, set on login and cleared on logout.
     */
    public static PermissionBean permissionBean;
}
