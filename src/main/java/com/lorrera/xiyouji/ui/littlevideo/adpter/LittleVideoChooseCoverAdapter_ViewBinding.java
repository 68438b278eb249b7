/*
 * Sets the cover adapter's ivThumb to the iv_thumb view found under the given row view, and nulls
 * that field in unbind. Each per-row bind creates a new instance, which replaces ivThumb.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class LittleVideoChooseCoverAdapter_ViewBinding implements Unbinder {
  private LittleVideoChooseCoverAdapter target;

  @UiThread
  public LittleVideoChooseCoverAdapter_ViewBinding(LittleVideoChooseCoverAdapter target,
      View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoChooseCoverAdapter target = this.target;
    // A second unbind on the same instance throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
  }
}
