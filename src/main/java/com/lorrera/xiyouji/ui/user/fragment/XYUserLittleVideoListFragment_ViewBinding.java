/*
 * Connects the little-video list fragment to its layout by looking up its three views by id and
 * storing them in the fragment's fields. unbind then clears those fields. Only one unbind is
 * allowed per binding, which is why the fragment nulls its Unbinder after calling it.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class XYUserLittleVideoListFragment_ViewBinding implements Unbinder {
  private XYUserLittleVideoListFragment target;

  @UiThread
  public XYUserLittleVideoListFragment_ViewBinding(XYUserLittleVideoListFragment target,
      View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a layout missing one of these ids fails when
    // binding instead of leaving a null field.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XYUserLittleVideoListFragment target = this.target;
    // A second unbind throws, because the target reference is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.refresh = null;
    target.ivEmpty = null;
  }
}
