/*
 * Tells whether each of three map apps is installed by looking up its package name with the
 * application's PackageManager.
 */
package com.taldedor.firecontrol.util;

import android.content.pm.PackageManager;

import com.taldedor.firecontrol.App;

/**
 * Which map apps are installed.
 */
public class MapUtil {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    /**
     * Package-private, so other util classes can reuse the check. NameNotFoundException means the
     * package is not installed.
     */
    static boolean isInstalled(String packageName) {
        try {
            App.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
