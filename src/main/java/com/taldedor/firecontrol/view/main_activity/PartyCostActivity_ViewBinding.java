/*
 * Connects PartyCostActivity's annotated fields and handlers to views in its layout. The
 * constructor finds each required view by id, casts it into the matching activity field, and
 * attaches listeners. A long press on the QR image goes to saveQrcode, and clicks on calculation
 * and mouth go to onClick through a debouncing listener. The views that carry listeners are kept
 * so that unbind can detach them.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.firecontrol.R;

public class PartyCostActivity_ViewBinding implements Unbinder {
  private PartyCostActivity target;

  private View imgQrcodeView;

  private View calculationView;

  private View mouthView;

  @UiThread
  public PartyCostActivity_ViewBinding(PartyCostActivity target) {
    // Uses the activity window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyCostActivity_ViewBinding(final PartyCostActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method so that a missing view produces a readable
    // error.
    view = Utils.findRequiredView(source, R.id.img_qrcode, "field 'img_qrcode' and method 'saveQrcode'");
    target.img_qrcode = Utils.castView(view, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
    imgQrcodeView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.saveQrcode(p0);
      }
    });
    target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.calculation, "field 'calculation' and method 'onClick'");
    target.calculation = Utils.castView(view, R.id.calculation, "field 'calculation'", TextView.class);
    calculationView = view;
    // Clicks pass through DebouncingOnClickListener, which calls doClick and from there the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mouth, "field 'mouth' and method 'onClick'");
    target.mouth = Utils.castView(view, R.id.mouth, "field 'mouth'", TextView.class);
    mouthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyCostActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_qrcode = null;
    target.total_money = null;
    target.money = null;
    target.calculation = null;
    target.mouth = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // handlers.
    imgQrcodeView.setOnLongClickListener(null);
    imgQrcodeView = null;
    calculationView.setOnClickListener(null);
    calculationView = null;
    mouthView.setOnClickListener(null);
    mouthView = null;
  }
}
