/*
 * ButterKnife view binding for LittleVideoChooseActivity. The constructor looks up the required
 * views under a root view, stores them in the activity's fields, and gives btn_next and ll_back
 * debounced click listeners that both call the activity's onClick. unbind reverses this work: it
 * clears the fields, removes both listeners, and drops its hold on the activity.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class LittleVideoChooseActivity_ViewBinding implements Unbinder {
  private LittleVideoChooseActivity target;

  /**
   * Holds the clickable view so that unbind can detach its listener.
   */
  private View view2131296431;

  private View view2131297012;

  @UiThread
  public LittleVideoChooseActivity_ViewBinding(LittleVideoChooseActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleVideoChooseActivity_ViewBinding(final LittleVideoChooseActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.selectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_menu_recycler_view, "field 'selectedRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131297012 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoChooseActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnNext = null;
    target.selectedRecyclerView = null;

    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131297012.setOnClickListener(null);
    view2131297012 = null;
  }
}
