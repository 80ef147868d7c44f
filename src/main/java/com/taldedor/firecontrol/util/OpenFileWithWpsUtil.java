package com.taldedor.firecontrol.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Opens a file with the WPS Office app.
 */
public class OpenFileWithWpsUtil {

    public static final String WPS_PACKAGE = "cn.wps.moffice_eng";

    public static boolean isInstalled() {
        return MapUtil.isInstalled(WPS_PACKAGE);
    }

    /**
     * Hands the file to WPS through this app's FileProvider, whose authority is packageName + ".fileprovider".
     */
    public static void openFile(Context context, String path, String packageName) {
        Uri uri = FileProvider.getUriForFile(context, packageName + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/*");
        intent.setPackage(WPS_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
