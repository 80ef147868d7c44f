/*
 * Runs AddMessageActivity.call() only after both storage permissions are held. callWithCheck runs
 * it at once if they are, and otherwise requests them under code 0. The activity must pass its
 * permission result to onRequestPermissionsResult, which runs call() only when every permission
 * was granted.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddMessageActivityPermissionsDispatcher {
  private static final int REQUEST_CALL = 0;

  private static final String[] PERMISSION_CALL = new String[] {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};

  private AddMessageActivityPermissionsDispatcher() {
  }

  static void callWithCheck(AddMessageActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
      target.call();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
    }
  }

  static void onRequestPermissionsResult(AddMessageActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.call();
      }
      break;
      default:
      break;
    }
  }
}
