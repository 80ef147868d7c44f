/*
 * Reads and writes boolean and string values in the private SharedPreferences file named "config".
 */
package com.taldedor.firecontrol.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and values kept in one SharedPreferences file.
 */
public class PrefUtils {

    public static final String PREF_NAME = "config";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key has never been set.
     */
    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        // apply() writes to disk in the background, but the next read in this process sees the new
        // value at once.
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setPrefString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
