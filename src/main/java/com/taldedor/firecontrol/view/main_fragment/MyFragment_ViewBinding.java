/*
 * Connects MyFragment's layout to its fields and click handlers. The constructor looks up each
 * view by id under the given root and stores it in the fragment's field. For clickable views it
 * also keeps its own reference and sets a debounced listener that calls the matching fragment
 * method. unbind reverses both steps: it nulls the fragment's fields, then removes each listener.
 * It can run only once.
 */
package com.taldedor.firecontrol.view.main_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.firecontrol.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null value marks the binding as spent.
   */
  private MyFragment target;

  /**
   * These references exist only so that unbind can remove the listeners. The phone-number,
   * password and photo views have no fragment field, so nothing else holds them.
   */
  private View btnMyFragmentExitView;

  private View llMyInfoView;

  private View llMyPartyCostView;

  private View llMySettingView;

  private View llMyAboutView;

  private View llMyDeviceView;

  private View llClearCacheView;

  private View rlPhoneNumView;

  private View rlAlertPwdView;

  private View updatePhotoView;

  /**
   * Annotated to run on the UI thread. Every lookup is a required one, so a layout that lacks any
   * of these ids makes the constructor throw, and the quoted description names the missing field
   * or method.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found as a plain View, cast to the
    // field's type, then given its listener.
    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_my_fragment_exit, "field 'btnMyFragmentExit' and method 'onBtnMyFragmentExitClicked'");
    // castView fails with the quoted description if the view at this id is not a Button.
    target.btnMyFragmentExit = Utils.castView(view, R.id.btn_my_fragment_exit, "field 'btnMyFragmentExit'", Button.class);
    btnMyFragmentExitView = view;
    // The debouncing listener ignores further clicks until the main looper runs its re-enable
    // post, so a fast double tap calls onBtnMyFragmentExitClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMyFragmentExitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_info, "field 'llMyInfo' and method 'onLlMyInfoClicked'");
    target.llMyInfo = Utils.castView(view, R.id.ll_my_info, "field 'llMyInfo'", LinearLayout.class);
    llMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMyInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_party_cost, "field 'llMyPartyCost' and method 'onLlMyPartyCostClicked'");
    target.llMyPartyCost = Utils.castView(view, R.id.ll_my_party_cost, "field 'llMyPartyCost'", LinearLayout.class);
    llMyPartyCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMyPartyCostClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_setting, "field 'llMySetting' and method 'onLlMySettingClicked'");
    target.llMySetting = Utils.castView(view, R.id.ll_my_setting, "field 'llMySetting'", LinearLayout.class);
    llMySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMySettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_about, "field 'llMyAbout' and method 'onLlMyAboutClicked'");
    target.llMyAbout = Utils.castView(view, R.id.ll_my_about, "field 'llMyAbout'", LinearLayout.class);
    llMyAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMyAboutClicked();
      }
    });
    // This row's click goes to bindDevice, not to a method named after the row.
    view = Utils.findRequiredView(source, R.id.ll_my_device, "field 'llMyDevice' and method 'bindDevice'");
    target.llMyDevice = Utils.castView(view, R.id.ll_my_device, "field 'llMyDevice'", LinearLayout.class);
    llMyDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindDevice();
      }
    });
    target.tv_politics_status = Utils.findRequiredViewAsType(source, R.id.tv_politics_status, "field 'tv_politics_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llClearCache, "field 'llClearCache' and method 'onClearCacheClicked'");
    target.llClearCache = Utils.castView(view, R.id.llClearCache, "field 'llClearCache'", LinearLayout.class);
    llClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClicked();
      }
    });
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tvPost, "field 'tvPost'", TextView.class);
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tvLogo, "field 'tvLogo'", TextView.class);
    // viewRedPoint is bound as a plain View, so any view type in the layout passes here.
    target.viewRedPoint = Utils.findRequiredViewAsType(source, R.id.viewRedPoint, "field 'viewRedPoint'", View.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    // These three rows have a click handler but no fragment field, so findRequiredView is used
    // without castView.
    view = Utils.findRequiredView(source, R.id.rl_phone_num, "method 'onPhoneNumClick'");
    rlPhoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneNumClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alert_pwd, "method 'alertPwd'");
    rlAlertPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alertPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_photo, "method 'updatePhoto'");
    updatePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // target is checked and cleared before anything else, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the old view tree after unbind.
    target.tv_name = null;
    target.tv_state = null;
    target.ivHeader = null;
    target.btnMyFragmentExit = null;
    target.llMyInfo = null;
    target.llMyPartyCost = null;
    target.llMySetting = null;
    target.llMyAbout = null;
    target.llMyDevice = null;
    target.tv_politics_status = null;
    target.llClearCache = null;
    target.tvPost = null;
    target.tvLogo = null;
    target.viewRedPoint = null;
    target.tv_location = null;

    // Each listener is removed before the reference is dropped, so the views no longer hold
    // closures over the fragment.
    btnMyFragmentExitView.setOnClickListener(null);
    btnMyFragmentExitView = null;
    llMyInfoView.setOnClickListener(null);
    llMyInfoView = null;
    llMyPartyCostView.setOnClickListener(null);
    llMyPartyCostView = null;
    llMySettingView.setOnClickListener(null);
    llMySettingView = null;
    llMyAboutView.setOnClickListener(null);
    llMyAboutView = null;
    llMyDeviceView.setOnClickListener(null);
    llMyDeviceView = null;
    llClearCacheView.setOnClickListener(null);
    llClearCacheView = null;
    rlPhoneNumView.setOnClickListener(null);
    rlPhoneNumView = null;
    rlAlertPwdView.setOnClickListener(null);
    rlAlertPwdView = null;
    updatePhotoView.setOnClickListener(null);
    updatePhotoView = null;
  }
}
