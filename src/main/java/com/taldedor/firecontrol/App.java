package com.taldedor.firecontrol;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

import com.calrira.base.BaseLibApp;

/**
 * The application: BaseLibApp keeps the static {@code context}; here the push and share SDKs are
 * started. Bugly is never initialised.
 */
public class App extends BaseLibApp {

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.init(this);
        JShareInterface.init(this);
    }

    /**
     * Clears the launcher badge through the push SDK.
     */
    public static void setBadgeNumber() {
        JPushInterface.setBadgeNumber(context, 0);
    }
}
