/*
 * Wires the choose-cover activity's views to its fields and sends clicks on its two text buttons
 * to the activity's single onClick handler. The two-argument constructor looks up each required
 * view by id under the given root, casts it and assigns it to the activity; the one-argument form
 * uses the window's decor view as that root. unbind clears the fields and both click listeners,
 * and it may run only once.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.littlevideo.widget.imagePicker.ChoiceCover;

public class LittleVideoChooseCoverActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards is what marks the bindings as cleared.
   */
  private LittleVideoChooseCoverActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own field is nulled.
   */
  private View tvBackView;
  private View tvOkView;

  @UiThread
  public LittleVideoChooseCoverActivity_ViewBinding(LittleVideoChooseCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleVideoChooseCoverActivity_ViewBinding(final LittleVideoChooseCoverActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string only appears in the failure message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The debouncing wrapper drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ccChooseView = Utils.findRequiredViewAsType(source, R.id.cc_choose_view, "field 'ccChooseView'", ChoiceCover.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoChooseCoverActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvOk = null;
    target.ivImage = null;
    target.ccChooseView = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
