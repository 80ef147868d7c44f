package com.calrira.timeselector;

/**
 * Text helpers.
 */
public class TextUtil {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
