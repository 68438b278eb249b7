/*
 * Assigns the chosen row's icon and duration views from source to the adapter's fields; both must
 * exist in the row layout with the stated types, or binding throws.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

/**
 * Binds one chosen clip's row (the row view is the source).
 */
public class LittleVideoChooseSelectedItemAdapter_ViewBinding implements Unbinder {
  private LittleVideoChooseSelectedItemAdapter target;

  @UiThread
  public LittleVideoChooseSelectedItemAdapter_ViewBinding(LittleVideoChooseSelectedItemAdapter target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoChooseSelectedItemAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind finds null and throws instead of
    // clearing again.
    this.target = null;

    target.ivIcon = null;
    target.tvDuration = null;
  }
}
