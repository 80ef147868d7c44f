/*
 * Writes error-level log lines under the one fixed tag.
 */
package com.calrira.util;

import android.util.Log;

/**
 * Log lines.
 */
public class L {

    private static final String TAG = "calrira";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
