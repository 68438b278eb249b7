/*
 * Finds the clip row's thumbnail and duration views in source and assigns them to the adapter's
 * fields; unbind clears both fields and the target, and throws if called twice. No listeners are
 * set, so there is nothing to detach.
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
 * Binds one local clip's row (the row view is the source).
 */
public class LittleVideoChooseItemAdapter_ViewBinding implements Unbinder {
  private LittleVideoChooseItemAdapter target;

  @UiThread
  public LittleVideoChooseItemAdapter_ViewBinding(LittleVideoChooseItemAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the row or the view has another
    // type.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoChooseItemAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvDuration = null;
  }
}
