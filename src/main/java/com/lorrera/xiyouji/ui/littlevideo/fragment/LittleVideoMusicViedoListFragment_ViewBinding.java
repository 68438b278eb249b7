/*
 * Connects a LittleVideoMusicViedoListFragment's RecyclerView, root LinearLayout and
 * SwipeRefreshLayout fields to views in the given root view, and nulls them on unbind so the
 * fragment holds no views afterwards. Unbind works once; a later call throws.
 */
package com.lorrera.xiyouji.ui.littlevideo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

/**
 * Binds the list, its refresh layout and the root from fragment_list_refresh.
 */
public class LittleVideoMusicViedoListFragment_ViewBinding implements Unbinder {
  private LittleVideoMusicViedoListFragment target;

  @UiThread
  public LittleVideoMusicViedoListFragment_ViewBinding(LittleVideoMusicViedoListFragment target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // ll_root must be a LinearLayout in this layout; any other view type or a missing id makes
    // findRequiredViewAsType throw.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoMusicViedoListFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.llRoot = null;
    target.swipeRefreshLayout = null;
  }
}
