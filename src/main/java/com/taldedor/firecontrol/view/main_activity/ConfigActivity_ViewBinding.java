/*
 * Binds ConfigActivity's tv_api field to the TextView with id tv_api. The view is looked up in the
 * decor view unless another source view is given.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldedor.firecontrol.R;

public class ConfigActivity_ViewBinding implements Unbinder {
  private ConfigActivity target;

  @UiThread
  public ConfigActivity_ViewBinding(ConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigActivity_ViewBinding(ConfigActivity target, View source) {
    this.target = target;

    target.tv_api = Utils.findRequiredViewAsType(source, R.id.tv_api, "field 'tv_api'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigActivity target = this.target;
    // A second unbind() throws, because target is cleared on the first; unbind also sets tv_api
    // back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_api = null;
  }
}
