/*
 * Wires MainActivity's title bar views and the "My" radio button to its fields, looking them up
 * under a given root view, and sends clicks on the finish text to tv_finish. The one-argument
 * constructor uses the activity's decor view as the root. Each lookup is required, so a missing id
 * or a wrong type fails at construction. unbind clears the fields and the listener and throws if
 * it is called twice.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.firecontrol.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tvFinishView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.topTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_title_layout, "field 'topTitleLayout'", RelativeLayout.class);
    target.rbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rbMy'", RadioButton.class);
    // tv_finish is both a bound field and the click target. Its view is also kept in tvFinishView
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'tv_finish'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_finish();
      }
    });
    // The remaining views are only assigned to fields, with no listeners attached.
    target.icon_message = Utils.findRequiredViewAsType(source, R.id.icon_message, "field 'icon_message'", ImageView.class);
    target.icon_refresh = Utils.findRequiredViewAsType(source, R.id.icon_refresh, "field 'icon_refresh'", ImageView.class);
    target.main_notice_count = Utils.findRequiredViewAsType(source, R.id.main_notice_count, "field 'main_notice_count'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled first, so a repeated unbind throws rather than clearing already-null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleLayout = null;
    target.rbMy = null;
    target.tv_finish = null;
    target.icon_message = null;
    target.icon_refresh = null;
    target.main_notice_count = null;
    target.tvTitle = null;

    // Detaching the listener stops a late click from calling tv_finish after the fields are
    // cleared.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
