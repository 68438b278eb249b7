/*
 * Connects XYCollectHeadFragment to its inflated view. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and routes clicks on the clear and delete views to
 * the fragment's onClick. unbind undoes this and may run only once per instance.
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

public class XYCollectHeadFragment_ViewBinding implements Unbinder {
  private XYCollectHeadFragment target;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  private View tvClearView;
  private View tvDeleteView;

  @UiThread
  public XYCollectHeadFragment_ViewBinding(final XYCollectHeadFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong view type throws at once and never leaves
    // a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not start two
    // confirmation popups.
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
    XYCollectHeadFragment target = this.target;
    // A second unbind throws; the fragment nulls its unbinder after the first call, so it never
    // makes a second one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.iv_empty = null;
    target.tvClear = null;
    target.tvDelete = null;
    target.rlDelete = null;

    // Removing the listeners stops the released views from holding a reference back to the
    // fragment.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
