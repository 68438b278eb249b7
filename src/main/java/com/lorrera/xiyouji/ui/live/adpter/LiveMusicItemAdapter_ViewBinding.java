/*
 * Connects LiveMusicItemAdapter's annotated view fields to the views of one row. The constructor
 * looks each field up by id in source and assigns it, and unbind sets them all back to null.
 * ButterKnife.bind in the adapter's convert creates one of these on each call.
 */
package com.lorrera.xiyouji.ui.live.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class LiveMusicItemAdapter_ViewBinding implements Unbinder {
  private LiveMusicItemAdapter target;

  @UiThread
  public LiveMusicItemAdapter_ViewBinding(LiveMusicItemAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a row layout lacking any of these six views fails at bind time.
    target.ivMusicImage = Utils.findRequiredViewAsType(source, R.id.iv_music_image, "field 'ivMusicImage'", ImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
    target.tvMusicTime = Utils.findRequiredViewAsType(source, R.id.tv_music_time, "field 'tvMusicTime'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMusicItemAdapter target = this.target;
    // A second unbind on the same binding throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusicImage = null;
    target.tvMusicName = null;
    target.tvAnchorName = null;
    target.tvMusicTime = null;
    target.ivCollect = null;
    target.llRoot = null;
  }
}
