/*
 * Connects the fragment's annotated fields to views found by id in the inflated layout, and routes
 * clicks on the clear and delete texts to the fragment's onClick. The constructor does every
 * lookup and fails if a required view is missing or has the wrong type. unbind nulls those fields
 * and removes the click listeners, and it may be called only once per binding.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class XYBrowseHeadFragment_ViewBinding implements Unbinder {
  private XYBrowseHeadFragment target;

  /**
   * Kept so that unbind can detach the listeners from these views after the fragment's fields are
   * cleared.
   */
  private View tvClearView;
  private View tvDeleteView;

  @UiThread
  public XYBrowseHeadFragment_ViewBinding(final XYBrowseHeadFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    View view;
    // Looked up once as a plain View, so one reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XYBrowseHeadFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.iv_empty = null;
    target.tvClear = null;
    target.tvDelete = null;
    target.rlDelete = null;

    // Removing the listeners drops the references to target that the anonymous listeners hold.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
