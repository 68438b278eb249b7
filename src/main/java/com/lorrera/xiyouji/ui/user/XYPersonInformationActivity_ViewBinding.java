/*
 * Connects XYPersonInformationActivity's annotated fields to the views of its layout and routes
 * taps on five views to its onClick. The constructor finds each view by id, casts it to the
 * field's type and attaches a debouncing click listener, keeping the clicked views in fields.
 * unbind later nulls the activity's fields and removes those listeners, and it may run only once
 * per binding.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.tablayout.XTabLayout;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.common.view.ExpandableTextView;

public class XYPersonInformationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private XYPersonInformationActivity target;

  /**
   * The five views given click listeners, kept so unbind can remove them; iv_back, ll_attention
   * and ll_fans have no field on the activity and are held only here.
   */
  private View tvGuanzhuView;
  private View chatView;
  private View ivBackView;
  private View llAttentionView;
  private View llFansView;

  @UiThread
  public XYPersonInformationActivity_ViewBinding(XYPersonInformationActivity target) {
    // Binding against the decor view searches the whole window, so it must run after
    // setContentView has filled it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XYPersonInformationActivity_ViewBinding(final XYPersonInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.toolbarLayoutTopic = Utils.findRequiredViewAsType(source, R.id.toolbar_layout_topic, "field 'toolbarLayoutTopic'", CollapsingToolbarLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", XTabLayout.class);
    target.appBarTopic = Utils.findRequiredViewAsType(source, R.id.app_bar_topic, "field 'appBarTopic'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_guanzhu is both a field and a click source, so it is found once, cast for the field, then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tvGuanzhu' and method 'onClick'");
    target.tvGuanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    tvGuanzhuView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not, for instance,
    // send two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGuanzhuCount = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu_count, "field 'tvGuanzhuCount'", TextView.class);
    target.tvFansCoungt = Utils.findRequiredViewAsType(source, R.id.tv_fans_coungt, "field 'tvFansCoungt'", TextView.class);
    // tvAttention is bound for the field only; no click is routed from it.
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", ExpandableTextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.idStickynavlayoutTopview = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chat, "field 'chat' and method 'onClick'");
    target.chat = Utils.castView(view, R.id.chat, "field 'chat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All five listeners call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attention, "method 'onClick'");
    llAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    llFansView = view;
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
    XYPersonInformationActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later use of them in the activity
    // meets null.
    target.toolbarLayoutTopic = null;
    target.tablayout = null;
    target.appBarTopic = null;
    target.viewpager = null;
    target.ivBg = null;
    target.tvTitle = null;
    target.tvGuanzhu = null;
    target.tvGuanzhuCount = null;
    target.tvFansCoungt = null;
    target.tvAttention = null;
    target.tvDes = null;
    target.ivHead = null;
    target.idStickynavlayoutTopview = null;
    target.chat = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    tvGuanzhuView.setOnClickListener(null);
    tvGuanzhuView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llAttentionView.setOnClickListener(null);
    llAttentionView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
  }
}
