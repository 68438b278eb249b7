/*
 * Assigns the grid adapter's image and like-count fields from views found inside the given cell
 * view, and each construction re-points them at that cell. unbind nulls both fields and throws if
 * it is called a second time on the same binding.
 */
package com.lorrera.xiyouji.ui.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class UserLittleVideoGridItemAdapter_ViewBinding implements Unbinder {
  private UserLittleVideoGridItemAdapter target;

  @UiThread
  public UserLittleVideoGridItemAdapter_ViewBinding(UserLittleVideoGridItemAdapter target,
      View source) {
    this.target = target;

    // Throws if the cell layout lacks this id or the view found is not of the requested class.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLittleVideoGridItemAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvLikeCount = null;
  }
}
