/*
 * Binds the views of the video effect editing screen to fields of the activity and sends clicks on
 * five of them to the activity's onClick. The constructor looks up each view by resource id under
 * a root view, casts it and assigns it to the target's field. For each clickable view it also
 * keeps the raw view in this binder, so unbind can later detach the listener. unbind clears the
 * target's fields, removes the click listeners and drops those references; a second call throws.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.littlevideo.widget.common.VideoProgressView;

public class LittleVideoEditEffectActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null marks the bindings as cleared, which is how unbind detects a
   * repeated call.
   */
  private LittleVideoEditEffectActivity target;

  /**
   * Kept only so unbind can reach the views that got click listeners and remove them.
   */
  private View tvBackView;
  private View tvOkView;
  private View ivPlayView;
  private View tvNormalEffectView;
  private View tvTimeEffectView;

  @UiThread
  public LittleVideoEditEffectActivity_ViewBinding(LittleVideoEditEffectActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleVideoEditEffectActivity_ViewBinding(final LittleVideoEditEffectActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails when no view with this id exists under source; the description string names the field
    // and method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The debouncing listener drops further clicks until its posted reset runs, so a rapid double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share one handler, so onClick must tell them apart by the id of
        // v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Combines lookup and cast for views without a click handler, so no raw reference is kept for
    // them.
    target.mVideoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.editer_fl_video_player, "field 'mVideoPlayerLayout'", FrameLayout.class);
    target.editerLayoutPlayer = Utils.findRequiredViewAsType(source, R.id.editer_layout_player, "field 'editerLayoutPlayer'", FrameLayout.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layoutControl'", RelativeLayout.class);
    target.mVideoProgressView = Utils.findRequiredViewAsType(source, R.id.editer_video_progress_view, "field 'mVideoProgressView'", VideoProgressView.class);
    target.editerRlVideoProgress = Utils.findRequiredViewAsType(source, R.id.editer_rl_video_progress, "field 'editerRlVideoProgress'", RelativeLayout.class);
    target.flEditerFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_editer_fragment_container, "field 'flEditerFragmentContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_normal_effect, "field 'tvNormalEffect' and method 'onClick'");
    target.tvNormalEffect = Utils.castView(view, R.id.tv_normal_effect, "field 'tvNormalEffect'", TextView.class);
    tvNormalEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_effect, "field 'tvTimeEffect' and method 'onClick'");
    target.tvTimeEffect = Utils.castView(view, R.id.tv_time_effect, "field 'tvTimeEffect'", TextView.class);
    tvTimeEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoEditEffectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call to unbind hits the check above.
    this.target = null;

    target.tvBack = null;
    target.tvOk = null;
    target.mVideoPlayerLayout = null;
    target.editerLayoutPlayer = null;
    target.tvCurrentTime = null;
    target.mIvPlay = null;
    target.layoutControl = null;
    target.mVideoProgressView = null;
    target.editerRlVideoProgress = null;
    target.flEditerFragmentContainer = null;
    target.tvNormalEffect = null;
    target.tvTimeEffect = null;

    // Removing the listener drops the anonymous class, which holds the captured activity through
    // target.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvNormalEffectView.setOnClickListener(null);
    tvNormalEffectView = null;
    tvTimeEffectView.setOnClickListener(null);
    tvTimeEffectView = null;
  }
}
