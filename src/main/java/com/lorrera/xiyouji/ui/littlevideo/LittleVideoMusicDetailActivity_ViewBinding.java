/*
 * Ties LittleVideoMusicDetailActivity to its layout for ButterKnife. The constructor looks up each
 * view by id, stores it in the activity's matching field, and attaches click listeners that
 * forward to the activity's onClick. The four clickable views are also kept here so unbind can
 * remove their listeners. unbind then clears all fields and listeners. A missing view or a view of
 * the wrong type fails during construction, and unbind may be called only once.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.tablayout.XTabLayout;
import com.lorrera.xiyouji.view.RoundImageView;

public class LittleVideoMusicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private LittleVideoMusicDetailActivity target;

  private View ivCollectView;
  private View tvCollectView;
  private View rlCollectView;
  /**
   * Exists only in this object because the activity has no field for its back button, yet unbind
   * still has to remove its listener.
   */
  private View lButtonView;

  @UiThread
  public LittleVideoMusicDetailActivity_ViewBinding(LittleVideoMusicDetailActivity target) {
    // For an activity the search covers the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleVideoMusicDetailActivity_ViewBinding(final LittleVideoMusicDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.headRy = Utils.findRequiredViewAsType(source, R.id.headRy, "field 'headRy'", RelativeLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", XTabLayout.class);
    target.appBarTopic = Utils.findRequiredViewAsType(source, R.id.app_bar_topic, "field 'appBarTopic'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.toolbarLayoutTopic = Utils.findRequiredViewAsType(source, R.id.toolbar_layout_topic, "field 'toolbarLayoutTopic'", CollapsingToolbarLayout.class);
    target.ivMusicImage = Utils.findRequiredViewAsType(source, R.id.iv_music_image, "field 'ivMusicImage'", RoundImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvMusicAuthor = Utils.findRequiredViewAsType(source, R.id.tv_music_author, "field 'tvMusicAuthor'", TextView.class);
    target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
    // Clickable views are looked up untyped first so the same View can both be cast into the field
    // and get the listener.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    // Each click goes through ButterKnife's debouncing listener before being forwarded to the
    // activity's onClick with the clicked view, whose id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onClick'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onClick'");
    target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // LButton has no matching field in the activity, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.LButton, "method 'onClick'");
    lButtonView = view;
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
    LittleVideoMusicDetailActivity target = this.target;
    // A second unbind throws here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, so any of its code that uses them has
    // to run before unbind.
    target.title = null;
    target.headRy = null;
    target.tablayout = null;
    target.appBarTopic = null;
    target.viewpager = null;
    target.toolbarLayoutTopic = null;
    target.ivMusicImage = null;
    target.tvMusicName = null;
    target.tvMusicAuthor = null;
    target.tvUserCount = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.rlCollect = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    lButtonView.setOnClickListener(null);
    lButtonView = null;
  }
}
