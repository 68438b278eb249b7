/*
 * Connects a LittleVideoListFragment's RecyclerView and SwipeRefreshLayout fields to views inside
 * a given root view, and nulls them again on unbind. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.lorrera.xiyouji.ui.littlevideo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

/**
 * Binds the list and its refresh layout from fragment_list_refresh.
 */
public class LittleVideoListFragment_ViewBinding implements Unbinder {
  private LittleVideoListFragment target;

  @UiThread
  public LittleVideoListFragment_ViewBinding(LittleVideoListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a bad layout fails here rather than leaving a null field.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoListFragment target = this.target;
    // The first unbind already nulled target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.swipeRefreshLayout = null;
  }
}
