/*
 * Asks the Android system about this app: whether an intent's activity sits in the newest running
 * task, and the installed versionCode.
 */
package com.taldedor.firecontrol.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public class AppUtils {

    /**
     * Whether the activity the intent names is already in this task's stack.
     */
    public static boolean isRuning(Context context, Intent intent) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the most recent task, so only that task's base and
        // top activities are compared with the intent's component.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (intent.getComponent().equals(task.baseActivity) || intent.getComponent().equals(task.topActivity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This app's versionCode.
     */
    public static int getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields 0 instead of an exception.
            return 0;
        }
    }
}
