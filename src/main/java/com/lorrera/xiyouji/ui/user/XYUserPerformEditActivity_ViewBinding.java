/*
 * Connects XYUserPerformEditActivity's bound fields to views in a layout and sends taps on
 * LButton, RButton and ll_review_start_time to its onViewClicked. The constructor looks up each
 * required view, casts it to the field's type, and attaches a debounced click listener to the
 * three clickable ones. unbind reverses this by clearing the fields and detaching those listeners,
 * and it may run only once per binding.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.MyGridView;

public class XYUserPerformEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private XYUserPerformEditActivity target;

  /**
   * The clickable views are kept apart from the fields so unbind can remove their listeners even
   * after the fields are cleared.
   */
  private View lButtonView;
  private View rButtonView;
  private View llStartTimeView;

  @UiThread
  public XYUserPerformEditActivity_ViewBinding(XYUserPerformEditActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XYUserPerformEditActivity_ViewBinding(final XYUserPerformEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.LButton, "field 'LButton' and method 'onViewClicked'");
    target.LButton = Utils.castView(view, R.id.LButton, "field 'LButton'", Button.class);
    lButtonView = view;
    // ButterKnife's debouncing listener drops further taps that arrive before the first one is
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.RButton, "field 'RButton' and method 'onViewClicked'");
    target.RButton = Utils.castView(view, R.id.RButton, "field 'RButton'", Button.class);
    rButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgNum = Utils.findRequiredViewAsType(source, R.id.img_num, "field 'imgNum'", TextView.class);
    target.gvReviewImg = Utils.findRequiredViewAsType(source, R.id.gv_review_img, "field 'gvReviewImg'", MyGridView.class);
    target.etReviewTitle = Utils.findRequiredViewAsType(source, R.id.et_review_title, "field 'etReviewTitle'", EditText.class);
    target.etReviewDescribe = Utils.findRequiredViewAsType(source, R.id.et_review_describe, "field 'etReviewDescribe'", EditText.class);
    target.etReviewActor = Utils.findRequiredViewAsType(source, R.id.et_review_actor, "field 'etReviewActor'", EditText.class);
    target.etReviewPrice = Utils.findRequiredViewAsType(source, R.id.et_review_price, "field 'etReviewPrice'", EditText.class);
    target.tvReviewStartTime = Utils.findRequiredViewAsType(source, R.id.tv_review_start_time, "field 'tvReviewStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_review_start_time, "field 'llReviewStartTime' and method 'onViewClicked'");
    target.llReviewStartTime = Utils.castView(view, R.id.ll_review_start_time, "field 'llReviewStartTime'", LinearLayout.class);
    llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etReviewDurationTime = Utils.findRequiredViewAsType(source, R.id.et_review_duration_time, "field 'etReviewDurationTime'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XYUserPerformEditActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references after unbinding.
    target.LButton = null;
    target.title = null;
    target.RButton = null;
    target.imgNum = null;
    target.gvReviewImg = null;
    target.etReviewTitle = null;
    target.etReviewDescribe = null;
    target.etReviewActor = null;
    target.etReviewPrice = null;
    target.tvReviewStartTime = null;
    target.llReviewStartTime = null;
    target.etReviewDurationTime = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    lButtonView.setOnClickListener(null);
    lButtonView = null;
    rButtonView.setOnClickListener(null);
    rButtonView = null;
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
  }
}
