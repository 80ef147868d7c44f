/*
 * Stand-in for the DCloud uni-app mini-program SDK's Interfaces (io.dcloud.feature.sdk), which
 * DCloud ships only as AAR files outside any registry here. Only the splash-view interface.
 */
package io.dcloud.feature.sdk;

import android.content.Context;
import android.view.View;

public class Interfaces {

    /** The splash shown while a mini-program starts; its class is passed to DCUniMPSDK.startApp. */
    public interface IDCUniMPAppSplashView {
        View getSplashView(Context context);
    }
}
