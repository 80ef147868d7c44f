/*
 * Stand-in for the DCloud uni-app mini-program host (io.dcloud.feature.sdk.DCUniMPSDK), which
 * DCloud ships only as AAR files outside any registry here. It runs no mini-program: startApp logs
 * the app id, page and arguments, and remembers the last call in public fields for a run or a test.
 */
package io.dcloud.feature.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;

public class DCUniMPSDK {
    private static final String TAG = "DCUniMPSDK";
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    /** The last startApp call. */
    public String lastAppId;
    public String lastPage;
    public JSONObject lastArguments;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void startApp(Context context, String appId,
                         Class<? extends Interfaces.IDCUniMPAppSplashView> splashClass,
                         String pagePath, JSONObject arguments) throws Exception {
        lastAppId = appId;
        lastPage = pagePath;
        lastArguments = arguments;
        Log.i(TAG, "startApp " + appId + " page " + pagePath + " arguments " + arguments);
    }

    /** Where the mini-programs would be unpacked. */
    public String getAppBasePath(Context context) {
        return new File(context.getFilesDir(), "apps").getPath();
    }
}
