/*
 * Deletes the internal and external cache directories recursively and reports whether every
 * deletion succeeded.
 */
package com.taldedor.firecontrol.util;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes the internal and external cache directories; true when both are gone.
     */
    public static boolean clearAllCache(Context context) {
        boolean ok = deleteDir(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            // The external cache directory can be null, for example when external storage is
            // absent; then only the internal result counts.
            ok &= deleteDir(external);
        }
        return ok;
    }

    /**
     * Works depth-first, deleting children before the directory itself. The first child that
     * cannot be removed stops the walk with false. A file that is already gone counts as deleted.
     */
    private static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteDir(child)) {
                    return false;
                }
            }
        }
        return dir.delete() || !dir.exists();
    }
}
