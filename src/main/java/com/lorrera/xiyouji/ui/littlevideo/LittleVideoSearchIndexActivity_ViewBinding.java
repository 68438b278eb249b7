/*
 * Connects LittleVideoSearchIndexActivity's view fields and click handler to views found under a
 * layout root, and undoes that wiring in unbind. The one-argument constructor uses the activity
 * window's decor view as the root. tv_search and iv_back both forward clicks to the activity's
 * onClick through DebouncingOnClickListener, which suppresses rapid repeated clicks.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class LittleVideoSearchIndexActivity_ViewBinding implements Unbinder {
  private LittleVideoSearchIndexActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners; iv_back has no field on
   * the activity.
   */
  private View tvSearchView;

  private View ivBackView;

  @UiThread
  public LittleVideoSearchIndexActivity_ViewBinding(
      LittleVideoSearchIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleVideoSearchIndexActivity_ViewBinding(
      final LittleVideoSearchIndexActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // tv_search is looked up once and serves as both the bound field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'rvRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    LittleVideoSearchIndexActivity target = this.target;
    // Unbind works only once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;
    target.rvRecyclerView = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops the inner classes' references to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
