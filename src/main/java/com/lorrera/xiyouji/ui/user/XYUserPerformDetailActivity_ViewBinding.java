/*
 * Connects XYUserPerformDetailActivity's bound fields and its click handler to the views of its
 * layout. The constructor finds each view by id under a root view, checks its type and stores it
 * in the matching field of target. The four clickable views also get a listener that forwards to
 * onViewClicked, and they are kept in the *View fields. unbind reverses this once: it clears every
 * field it set and removes the listeners, and a second call throws.
 */
package com.lorrera.xiyouji.ui.user;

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

public class XYUserPerformDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private XYUserPerformDetailActivity target;

  /**
   * These four are kept only so unbind can detach their click listeners.
   */
  private View LButtonView;
  private View tvCommitView;
  private View okBtnView;
  private View deleteView;

  @UiThread
  public XYUserPerformDetailActivity_ViewBinding(XYUserPerformDetailActivity target) {
    // The window's decor view is used as root so lookups search the whole activity layout; the
    // activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XYUserPerformDetailActivity_ViewBinding(final XYUserPerformDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming this field and method if the id is absent,
    // rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.LButton, "field 'LButton' and method 'onViewClicked'");
    target.LButton = Utils.castView(view, R.id.LButton, "field 'LButton'", Button.class);
    LButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before the first is handled, so one
    // rapid double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.blReviewImg = Utils.findRequiredViewAsType(source, R.id.bl_review_img, "field 'blReviewImg'", BannerLayout.class);
    target.tvReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_review_title, "field 'tvReviewTitle'", TextView.class);
    target.tvReviewStartTime = Utils.findRequiredViewAsType(source, R.id.tv_review_start_time, "field 'tvReviewStartTime'", TextView.class);
    target.tvReviewDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_review_duration_time, "field 'tvReviewDurationTime'", TextView.class);
    target.tvReviewPrice = Utils.findRequiredViewAsType(source, R.id.tv_review_price, "field 'tvReviewPrice'", TextView.class);
    target.etReviewDescribe = Utils.findRequiredViewAsType(source, R.id.et_review_describe, "field 'etReviewDescribe'", ExpandableTextView.class);
    target.tvReviewActor = Utils.findRequiredViewAsType(source, R.id.tv_review_actor, "field 'tvReviewActor'", TextView.class);
    target.tvReviewReason = Utils.findRequiredViewAsType(source, R.id.tv_review_reason, "field 'tvReviewReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.okBtn, "field 'okBtn'", TextView.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // EButton is looked up and type-checked but gets no click listener.
    target.EButton = Utils.findRequiredViewAsType(source, R.id.EButton, "field 'EButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XYUserPerformDetailActivity target = this.target;
    // target is read and cleared before anything else, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.LButton = null;
    target.title = null;
    target.blReviewImg = null;
    target.tvReviewTitle = null;
    target.tvReviewStartTime = null;
    target.tvReviewDurationTime = null;
    target.tvReviewPrice = null;
    target.etReviewDescribe = null;
    target.tvReviewActor = null;
    target.tvReviewReason = null;
    target.tvCommit = null;
    target.okBtn = null;
    target.EButton = null;
    target.delete = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable after unbind.
    LButtonView.setOnClickListener(null);
    LButtonView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
