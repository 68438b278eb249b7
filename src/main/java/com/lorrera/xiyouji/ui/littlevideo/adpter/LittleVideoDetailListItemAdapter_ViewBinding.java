/*
 * Connects a LittleVideoDetailListItemAdapter to the thirteen views of one item layout and later
 * releases them. The constructor looks up each view by id inside source and stores it straight
 * into the target's package-visible fields. unbind then drops the target and sets every one of
 * those fields to null. Construction must come before unbind, and unbind may run only once per
 * instance.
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
import com.lorrera.xiyouji.common.videoview.MyJZVideoPlayer;
import com.lorrera.xiyouji.common.view.CircleImageView;

public class LittleVideoDetailListItemAdapter_ViewBinding implements Unbinder {
  /**
   * Adapter whose fields are filled here. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private LittleVideoDetailListItemAdapter target;

  @UiThread
  public LittleVideoDetailListItemAdapter_ViewBinding(LittleVideoDetailListItemAdapter target,
      View source) {
    this.target = target;

    // Each lookup searches only the source view's subtree. If an id is missing or the view has a
    // different class, the call throws, and the quoted field name goes into the error message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tvMatch'", TextView.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    // The layout must use MyJZVideoPlayer or a subclass at this id, or the typed lookup fails.
    target.jzVideoPlayer = Utils.findRequiredViewAsType(source, R.id.jz_video_player, "field 'jzVideoPlayer'", MyJZVideoPlayer.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoDetailListItemAdapter target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind fails here instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvMusicName = null;
    target.tvTitle = null;
    target.ivHeadImage = null;
    target.tvNickName = null;
    target.tvMatch = null;
    target.tvScreen = null;
    target.ivLike = null;
    target.tvLike = null;
    target.tvComment = null;
    target.tvShare = null;
    target.jzVideoPlayer = null;
    target.tvAttention = null;
  }
}
