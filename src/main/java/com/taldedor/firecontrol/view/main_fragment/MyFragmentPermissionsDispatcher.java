/*
 * Routes permission results back to the fragment: request code 0 runs target.call() only when
 * PermissionUtils accepts the grant results, and any other code does nothing.
 */
package com.taldedor.firecontrol.view.main_fragment;

import permissions.dispatcher.PermissionUtils;

final class MyFragmentPermissionsDispatcher {
  private static final int REQUEST_CALL = 0;

  private MyFragmentPermissionsDispatcher() {
  }

  static void onRequestPermissionsResult(MyFragment target, int requestCode, int[] grantResults) {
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
