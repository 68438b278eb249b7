/*
 * Binds LittleVideoIndexActivity's annotated views by id under source, routes its three clickable
 * views to the activity's onClick, and clears both on unbind. The more-ranking row and the add
 * button only receive clicks, so they get no target field. They are held only in private fields so
 * unbind can remove their listeners. A lookup throws when a required id is missing or the view has
 * another type, and a second unbind throws IllegalStateException.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.tablayout.XTabLayout;
import com.lorrera.xiyouji.common.view.MyAdvertLayout;

public class LittleVideoIndexActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check there uses this to refuse a second call.
   */
  private LittleVideoIndexActivity target;

  private View clickSearchView;

  private View clickCate1MoreView;

  private View clickAddView;

  @UiThread
  public LittleVideoIndexActivity_ViewBinding(LittleVideoIndexActivity target) {
    // Uses the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleVideoIndexActivity_ViewBinding(final LittleVideoIndexActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.alAdvertLayout = Utils.findRequiredViewAsType(source, R.id.al_advert_layout, "field 'alAdvertLayout'", MyAdvertLayout.class);
    target.rvRecyclerViewCate1 = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView_cate1, "field 'rvRecyclerViewCate1'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The search button is both a field and a click source, so the view found once serves both.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", TextView.class);
    clickSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarLayoutTopic = Utils.findRequiredViewAsType(source, R.id.toolbar_layout_topic, "field 'toolbarLayoutTopic'", CollapsingToolbarLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", XTabLayout.class);
    target.appBarTopic = Utils.findRequiredViewAsType(source, R.id.app_bar_topic, "field 'appBarTopic'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Click source only: the text names the handler method for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.rl_cate1_more, "method 'onClick'");
    clickCate1MoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    clickAddView = view;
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
    LittleVideoIndexActivity target = this.target;
    // Guards against unbinding twice; the local copy keeps the target reachable while its fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.alAdvertLayout = null;
    target.rvRecyclerViewCate1 = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.toolbarLayoutTopic = null;
    target.tablayout = null;
    target.appBarTopic = null;
    target.viewpager = null;

    // Listeners are detached through the saved views so clicks after unbind no longer reach the
    // activity.
    clickSearchView.setOnClickListener(null);
    clickSearchView = null;
    clickCate1MoreView.setOnClickListener(null);
    clickCate1MoreView = null;
    clickAddView.setOnClickListener(null);
    clickAddView = null;
  }
}
