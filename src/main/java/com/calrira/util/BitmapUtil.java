/*
 * Makes a downscaled JPEG copy of an image file in the app's cache directory through
 * BaseLibApp.context, so the application must already have been created.
 */
package com.calrira.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrira.base.BaseLibApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Writes a smaller JPEG of the picture at path (longest side at most 1280 px) into the cache
     * directory and returns its path.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads the picture's size without allocating its pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until the longest side fits: for a 4000×3000 picture, 4000/2 is
        // 2000 and 4000/4 is 1000, so sampleSize ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        // The file is named after the source file, so compressing a picture with the same name
        // again overwrites the earlier copy.
        File out = new File(BaseLibApp.context.getCacheDir(), "compress_" + new File(path).getName() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        return out.getAbsolutePath();
    }
}
