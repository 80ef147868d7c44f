/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), which no registry here serves.
 * It pushes nothing: it only logs its calls, so a run can see them.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i(TAG, "setAlias " + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.i(TAG, "deleteAlias " + sequence);
    }

    public static void setBadgeNumber(Context context, int num) {
        Log.i(TAG, "setBadgeNumber " + num);
    }
}
