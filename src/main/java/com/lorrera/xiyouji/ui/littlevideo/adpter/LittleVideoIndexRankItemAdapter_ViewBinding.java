/*
 * Binds and clears ivImage and tvLikeCount of LittleVideoIndexRankItemAdapter against one row
 * view. Each lookup throws if the id is absent or the view has another type.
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

public class LittleVideoIndexRankItemAdapter_ViewBinding implements Unbinder {
  private LittleVideoIndexRankItemAdapter target;

  @UiThread
  public LittleVideoIndexRankItemAdapter_ViewBinding(LittleVideoIndexRankItemAdapter target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoIndexRankItemAdapter target = this.target;
    // Throws on a repeated unbind, because the first call nulled target. The fields are then
    // nulled so the adapter stops holding the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvLikeCount = null;
  }
}
