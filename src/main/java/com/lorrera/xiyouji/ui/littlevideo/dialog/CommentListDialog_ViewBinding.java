/*
 * Connects CommentListDialog's annotated view fields and its onClick handler to views found by id
 * under a root view, and undoes both on unbind.
 */
package com.lorrera.xiyouji.ui.littlevideo.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class CommentListDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; it is set to null by unbind, which marks the bindings as cleared.
   */
  private CommentListDialog target;

  /**
   * Views that carry click listeners, kept so unbind can detach them.
   */
  private View view2131297054;

  private View view2131296819;

  @UiThread
  public CommentListDialog_ViewBinding(CommentListDialog target) {
    // Uses the dialog window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListDialog_ViewBinding(final CommentListDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent under source or the view has a different type.
    target.tvHeadText = Utils.findRequiredViewAsType(source, R.id.tv_head_text, "field 'tvHeadText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // ll_root is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onClick'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
    view2131297054 = view;
    // The debouncing listener forwards clicks to the dialog's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131296819 = view;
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
    CommentListDialog target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadText = null;
    target.recyclerView = null;
    target.etComment = null;
    target.swipeRefreshLayout = null;
    target.llRoot = null;

    // Listeners are detached so the views no longer hold a reference back to the dialog.
    view2131297054.setOnClickListener(null);
    view2131297054 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
  }
}
