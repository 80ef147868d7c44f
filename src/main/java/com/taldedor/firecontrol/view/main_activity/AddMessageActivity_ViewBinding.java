/*
 * Connects AddMessageActivity's annotated fields to the views in its layout and routes clicks on
 * the add, cancel and receiver views to publish, cancel and addReceiver. The one-argument
 * constructor uses the window's decor view as the root for every lookup. unbind clears the fields
 * and listeners, and it may run only once.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.ui.view.CustomGridView;
import com.calrira.view.TitleBar;

public class AddMessageActivity_ViewBinding implements Unbinder {
  private AddMessageActivity target;

  private View btnAddView;

  private View btnCancelView;

  private View llReceiverLayoutView;

  @UiThread
  public AddMessageActivity_ViewBinding(AddMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMessageActivity_ViewBinding(final AddMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.cgvEnclosureList = Utils.findRequiredViewAsType(source, R.id.cgv_enclosure_list, "field 'cgvEnclosureList'", CustomGridView.class);
    target.etMessageTitle = Utils.findRequiredViewAsType(source, R.id.et_message_title, "field 'etMessageTitle'", EditText.class);
    target.rvParticipantList = Utils.findRequiredViewAsType(source, R.id.rv_receiver_list, "field 'rvParticipantList'", RecyclerView.class);
    target.etMessageContent = Utils.findRequiredViewAsType(source, R.id.et_message_content, "field 'etMessageContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'publish'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    // The view is kept so unbind can remove its listener later.
    btnAddView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so one double tap does not call publish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
    target.spinner_type = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinner_type'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receiver_layout, "method 'addReceiver'");
    llReceiverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addReceiver();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMessageActivity target = this.target;
    // A null target means unbind already ran, so a second call fails rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.cgvEnclosureList = null;
    target.etMessageTitle = null;
    target.rvParticipantList = null;
    target.etMessageContent = null;
    target.btn_add = null;
    target.spinner_type = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    llReceiverLayoutView.setOnClickListener(null);
    llReceiverLayoutView = null;
  }
}
