/*
 * Fills the three view fields of LittleVideoIndexListItemAdapter from one item layout and clears
 * them again. ButterKnife.bind in the adapter's convert creates it, with the row's itemView as
 * source.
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

public class LittleVideoIndexListItemAdapter_ViewBinding implements Unbinder {
  private LittleVideoIndexListItemAdapter target;

  @UiThread
  public LittleVideoIndexListItemAdapter_ViewBinding(LittleVideoIndexListItemAdapter target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes these lookups throw rather than leave a
    // field null.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoIndexListItemAdapter target = this.target;
    // A second unbind call fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
    target.ivImage = null;
    target.tvLikeCount = null;
  }
}
