/*
 * Binds the weixi type activity's title and list fields and sends debounced clicks on the LButton
 * view to its onClick. Lookups are rooted at the decor view unless a root is given. unbind nulls
 * the fields, detaches the listener and throws if called again.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class LittleVideoChooseWeiXiTypeActivity_ViewBinding implements Unbinder {
  private LittleVideoChooseWeiXiTypeActivity target;

  /**
   * LButton has no activity field, so this reference is the only way unbind can reach it.
   */
  private View viewLButton;

  @UiThread
  public LittleVideoChooseWeiXiTypeActivity_ViewBinding(LittleVideoChooseWeiXiTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleVideoChooseWeiXiTypeActivity_ViewBinding(
      final LittleVideoChooseWeiXiTypeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // The description string only feeds the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.LButton, "method 'onClick'");
    viewLButton = view;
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
    LittleVideoChooseWeiXiTypeActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycleview = null;

    viewLButton.setOnClickListener(null);
    viewLButton = null;
  }
}
