/*
 * Finds the six views that LittleVideoRankListItemAdapter fills per row, stores them in its fields
 * and nulls them again on unbind. The ids looked up here must exist in the layout passed as
 * source. They must also match the ids the adapter registers for child clicks: tv_vote,
 * iv_bg_image and tv_nick_name.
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

public class LittleVideoRankListItemAdapter_ViewBinding implements Unbinder {
  private LittleVideoRankListItemAdapter target;

  @UiThread
  public LittleVideoRankListItemAdapter_ViewBinding(LittleVideoRankListItemAdapter target,
      View source) {
    this.target = target;

    // The quoted field names appear only in the exception thrown when a view is missing or of the
    // wrong class.
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.ivBgImage = Utils.findRequiredViewAsType(source, R.id.iv_bg_image, "field 'ivBgImage'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvVote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVote'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoRankListItemAdapter target = this.target;
    // target is nulled first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRanking = null;
    target.ivBgImage = null;
    target.tvNickName = null;
    target.tvVote = null;
    target.tvPlayCount = null;
    target.tvTag = null;
  }
}
