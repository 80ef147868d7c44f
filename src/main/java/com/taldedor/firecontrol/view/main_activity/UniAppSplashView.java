/*
 * Supplies the mini-program SDK with its launch splash: each call builds a new, empty FrameLayout
 * with a white background.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import io.dcloud.feature.sdk.Interfaces.IDCUniMPAppSplashView;

/**
 * Splash shown while a mini-program starts: a plain white view.
 */
public class UniAppSplashView implements IDCUniMPAppSplashView {

    @Override
    public View getSplashView(Context context) {
        FrameLayout splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.WHITE);
        return splashView;
    }
}
