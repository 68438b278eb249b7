/*
 * Connects TCBGMPannelMusicCut to its views through ButterKnife. The constructor fills the panel's
 * start-time label and scroll track and forwards confirm-button clicks to the panel's onClick.
 * unbind undoes all of this once.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class TCBGMPannelMusicCut_ViewBinding implements Unbinder {
  private TCBGMPannelMusicCut target;

  private View btnConfirmView;

  @UiThread
  public TCBGMPannelMusicCut_ViewBinding(TCBGMPannelMusicCut target) {
    this(target, target);
  }

  @UiThread
  public TCBGMPannelMusicCut_ViewBinding(final TCBGMPannelMusicCut target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and its message
    // names the field.
    target.tvBgmStartTime = Utils.findRequiredViewAsType(source, R.id.tv_bgm_start_time, "field 'tvBgmStartTime'", TextView.class);
    target.bgmScrollTrack = Utils.findRequiredViewAsType(source, R.id.bgm_scroll_track, "field 'bgmScrollTrack'", ScrollTrackView.class);
    view = Utils.findRequiredView(source, R.id.btn_bgm_confirm, "method 'onClick'");
    btnConfirmView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before passing one to
    // the panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TCBGMPannelMusicCut target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBgmStartTime = null;
    target.bgmScrollTrack = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
