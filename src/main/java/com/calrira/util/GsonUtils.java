/*
 * Serialises objects to JSON through one shared, reusable Gson instance.
 */
package com.calrira.util;

import com.google.gson.Gson;

/**
 * JSON helpers.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
