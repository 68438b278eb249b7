/*
 * Looks up each view of the publish screen in source, stores it on the target's fields and wires
 * the clickable ones to target.onClick through DebouncingOnClickListener. Each clickable view is
 * also kept in a field here so unbind can detach its listener. The one-argument constructor uses
 * the window's decor view as source, so the layout must already be set when binding.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

/**
 * Binds the publish screen's views; back, the cover, the terms check, the type choice, draft
 * and publish go to onClick. The cover's id is the number written in the @OnClick (pinned in
 * public_app.xml).
 */
public class LittleVideoPublisherActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws IllegalStateException.
   */
  private LittleVideoPublisherActivity target;

  /**
   * These six fields keep the clickable views only so unbind can clear their listeners; draft and
   * publish exist only here, since the target has no field for them.
   */
  private View view2131296408;

  private View view2131296915;

  private View view2131298390;

  private View view2131298391;

  private View view2131298393;

  private View view2131298394;

  @UiThread
  public LittleVideoPublisherActivity_ViewBinding(LittleVideoPublisherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleVideoPublisherActivity_ViewBinding(final LittleVideoPublisherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", TextView.class);
    view2131296408 = view;
    // DebouncingOnClickListener drops clicks that follow too closely, and all six clickable views
    // forward to the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_bg, "field 'ivVideoBg' and method 'onClick'");
    target.ivVideoBg = Utils.castView(view, R.id.iv_video_bg, "field 'ivVideoBg'", ImageView.class);
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text field gets no listener, so it is not kept for unbind.
    target.etEditText = Utils.findRequiredViewAsType(source, R.id.et_edit_text, "field 'etEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    view2131298390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_type, "field 'tvChooseType' and method 'onClick'");
    target.tvChooseType = Utils.castView(view, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
    view2131298391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The type container is bound as a field only, with no click listener.
    target.llChooseWeiXiType = Utils.findRequiredViewAsType(source, R.id.ll_choose_wei_xi_type, "field 'llChooseWeiXiType'", LinearLayout.class);
    // Draft and publish have no field on the target; only their click is bound.
    view = Utils.findRequiredView(source, R.id.tv_draft_btn, "method 'onClick'");
    view2131298393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_btn, "method 'onClick'");
    view2131298394 = view;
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
    LittleVideoPublisherActivity target = this.target;
    // unbind works once: it clears the target first, then nulls each target field it set, then
    // detaches every listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.ivVideoBg = null;
    target.etEditText = null;
    target.tvCheck = null;
    target.tvChooseType = null;
    target.llChooseWeiXiType = null;

    // Detaching the listeners stops the anonymous listeners, which hold the target, from keeping
    // it reachable through the views.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131298390.setOnClickListener(null);
    view2131298390 = null;
    view2131298391.setOnClickListener(null);
    view2131298391 = null;
    view2131298393.setOnClickListener(null);
    view2131298393 = null;
    view2131298394.setOnClickListener(null);
    view2131298394 = null;
  }
}
