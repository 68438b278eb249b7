/*
 * Connects XYPerformDetailActivity's annotated fields and its onClick handler to views under a
 * given root; the one-argument constructor uses the window's decor view as that root. Each
 * required id is looked up and type-checked. The three clickable views are kept so unbind can
 * detach their listeners after clearing the fields.
 */
package com.lorrera.xiyouji.ui.perform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltero.view.banner.BannerLayout;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.ExpandableTextView;

public class XYPerformDetailActivity_ViewBinding implements Unbinder {
  private XYPerformDetailActivity target;

  /**
   * Held only so unbind can remove the listener installed on it.
   */
  private View lButtonView;

  private View okBtnView;

  private View tvCommitView;

  @UiThread
  public XYPerformDetailActivity_ViewBinding(XYPerformDetailActivity target) {
    // Must run after setContentView, since a missing required id makes the lookup throw
    // IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XYPerformDetailActivity_ViewBinding(final XYPerformDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the id is absent or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.LButton, "field 'LButton' and method 'onClick'");
    target.LButton = Utils.castView(view, R.id.LButton, "field 'LButton'", Button.class);
    lButtonView = view;
    // DebouncingOnClickListener ignores a click arriving while an earlier debounced click is still
    // pending, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'onClick'");
    target.okBtn = Utils.castView(view, R.id.okBtn, "field 'okBtn'", TextView.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.blImg = Utils.findRequiredViewAsType(source, R.id.bl_img, "field 'blImg'", BannerLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'tvDurationTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", ExpandableTextView.class);
    target.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'tvActor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XYPerformDetailActivity target = this.target;
    // A second unbind throws instead of silently succeeding, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LButton = null;
    target.title = null;
    target.okBtn = null;
    target.blImg = null;
    target.tvTitle = null;
    target.tvStartTime = null;
    target.tvDurationTime = null;
    target.tvPrice = null;
    target.etDescribe = null;
    target.tvActor = null;
    target.tvCommit = null;

    // Listeners are removed because they capture the activity, which the views would otherwise
    // keep referenced.
    lButtonView.setOnClickListener(null);
    lButtonView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
