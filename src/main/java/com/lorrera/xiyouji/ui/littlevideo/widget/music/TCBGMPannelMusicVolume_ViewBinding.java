/*
 * Binding helper that looks up the two seek bars by id in a source view and writes them into the
 * target panel's fields, and clears them again on unbind. A lookup that fails stops construction
 * with an exception.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.xw.repo.BubbleSeekBar;

public class TCBGMPannelMusicVolume_ViewBinding implements Unbinder {
  private TCBGMPannelMusicVolume target;

  @UiThread
  public TCBGMPannelMusicVolume_ViewBinding(TCBGMPannelMusicVolume target) {
    // Uses the panel itself as the view to search.
    this(target, target);
  }

  @UiThread
  public TCBGMPannelMusicVolume_ViewBinding(TCBGMPannelMusicVolume target, View source) {
    this.target = target;

    target.bsbBgmSeekBar = Utils.findRequiredViewAsType(source, R.id.bsb_bgm_seek_bar, "field 'bsbBgmSeekBar'", BubbleSeekBar.class);
    target.bsbVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.bsb_video_seek_bar, "field 'bsbVideoSeekBar'", BubbleSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TCBGMPannelMusicVolume target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bsbBgmSeekBar = null;
    target.bsbVideoSeekBar = null;
  }
}
