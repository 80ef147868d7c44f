package com.calrira.base;

import android.app.Application;
import android.content.Context;

/**
 * Application of the helper library: keeps this app's context for the library's static helpers
 * (UserHelper's overloads without a Context).
 */
public class BaseLibApp extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
