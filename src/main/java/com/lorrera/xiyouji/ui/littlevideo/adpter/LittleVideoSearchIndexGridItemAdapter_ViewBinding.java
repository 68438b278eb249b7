/*
 * Looks up iv_image and tv_like_count in a row view, stores them in
 * LittleVideoSearchIndexGridItemAdapter's fields, and releases them on unbind. A lookup throws if
 * either id is absent from the source view or names a view of another type.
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

public class LittleVideoSearchIndexGridItemAdapter_ViewBinding implements Unbinder {
  private LittleVideoSearchIndexGridItemAdapter target;

  @UiThread
  public LittleVideoSearchIndexGridItemAdapter_ViewBinding(
      LittleVideoSearchIndexGridItemAdapter target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoSearchIndexGridItemAdapter target = this.target;
    // The first unbind nulls target, so calling it again throws here. The fields are then nulled
    // so the adapter no longer keeps this row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvLikeCount = null;
  }
}
