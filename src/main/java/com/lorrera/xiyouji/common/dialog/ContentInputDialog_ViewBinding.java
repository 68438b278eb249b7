/*
 * Connects a ContentInputDialog to its views. The constructor fills the dialog's EditText and
 * title fields, and routes taps on the close icon, the dimmed background and the send button into
 * the dialog's single onClick, which branches on the view id. Listeners are debounced, and the
 * three clickable views are kept here so unbind can detach them. ContentInputDialog triggers
 * unbind from dismiss.
 */
package com.lorrera.xiyouji.common.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class ContentInputDialog_ViewBinding implements Unbinder {
  private ContentInputDialog target;

  private View ivCloseSendView;

  private View vFilterBgView;

  private View tvSendView;

  @UiThread
  public ContentInputDialog_ViewBinding(ContentInputDialog target) {
    // The decor view is used as the root, so the dialog's content view must already be set for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentInputDialog_ViewBinding(final ContentInputDialog target, View source) {
    this.target = target;

    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // These three views have no fields in the dialog; holding them here is the only way unbind can
    // reach them.
    view = Utils.findRequiredView(source, R.id.iv_close_send, "method 'onClick'");
    ivCloseSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_filter_bg, "method 'onClick'");
    vFilterBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentInputDialog target = this.target;
    // A second call throws; the dialog avoids this by nulling its unbinder after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputContent = null;
    target.tvTitle = null;

    ivCloseSendView.setOnClickListener(null);
    ivCloseSendView = null;
    vFilterBgView.setOnClickListener(null);
    vFilterBgView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
