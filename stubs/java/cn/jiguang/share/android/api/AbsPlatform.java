/*
 * Stand-in for the JShare SDK's AbsPlatform (cn.jiguang.share.android.api), which no registry here
 * serves. It only hands back the context given to JShareInterface.init.
 */
package cn.jiguang.share.android.api;

import android.content.Context;

public abstract class AbsPlatform {
    static Context context;

    /** The context passed to {@link JShareInterface#init(Context)}. */
    public static Context getApplicationContext() {
        return context;
    }
}
