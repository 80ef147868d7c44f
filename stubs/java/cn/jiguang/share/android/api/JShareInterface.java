/*
 * Stand-in for the JShare SDK (cn.jiguang.share.android.api.JShareInterface), which no registry
 * here serves. It shares nothing: it logs its calls and reports every share as complete.
 */
package cn.jiguang.share.android.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class JShareInterface {
    private static final String TAG = "JShareInterface";

    /** Keeps the context for {@link AbsPlatform#getApplicationContext()}. */
    public static void init(Context context) {
        AbsPlatform.context = context;
        Log.i(TAG, "init");
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Log.i(TAG, "share to " + platformName + ": type " + params.shareType
                + ", title " + params.title + ", file " + params.filePath);
        listener.onComplete(new Platform(), 0, new HashMap<String, Object>());
    }
}
