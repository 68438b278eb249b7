/*
 * Connects XYBrowseVideoFragment's annotated fields to views in its inflated layout and routes
 * taps on the clear and delete texts to its onClick. The constructor does every lookup at once and
 * fails if a required view is missing. unbind reverses this by nulling the fields and removing the
 * listeners, and it may run only once.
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

public class XYBrowseVideoFragment_ViewBinding implements Unbinder {
  private XYBrowseVideoFragment target;

  /**
   * Kept so unbind can detach the click listener from the clear view later.
   */
  private View view2131297679;

  private View view2131297702;

  @UiThread
  public XYBrowseVideoFragment_ViewBinding(final XYBrowseVideoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the error message
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    view2131297679 = view;
    // Both clickable views forward to the same onClick, which tells them apart by view id; the
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view2131297702 = view;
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
    XYBrowseVideoFragment target = this.target;
    // A second call throws, which is why the fragment nulls its unbinder after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.iv_empty = null;
    target.tvClear = null;
    target.tvDelete = null;
    target.rlDelete = null;

    view2131297679.setOnClickListener(null);
    view2131297679 = null;
    view2131297702.setOnClickListener(null);
    view2131297702 = null;
  }
}
