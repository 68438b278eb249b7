/*
 * Binds the video editor screen's views into LittleVideoEditerActivity and routes eight clickable
 * views to the activity's single onClick, then undoes both on unbind. The constructor looks up
 * each view by id under source, casts it to the field's type and stores it on the target. Views
 * that are also click sources are kept in private fields so unbind can still reach them after the
 * target's fields are nulled. Every listener forwards the clicked view itself, so onClick must
 * tell the controls apart by view id. A binding can be unbound only once; a second unbind throws
 * IllegalStateException.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.littlevideo.widget.beautysetting.BeautySettingPannel;
import com.lorrera.xiyouji.ui.littlevideo.widget.music.TCBGMPannelMusicCut;
import com.lorrera.xiyouji.ui.littlevideo.widget.music.TCBGMPannelMusicVolume;

public class LittleVideoEditerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there uses this to detect a second call.
   */
  private LittleVideoEditerActivity target;

  /**
   * These click-source references outlive the target fields, so listeners can be detached after
   * the fields are cleared.
   */
  private View clickBackView;

  private View clickBgmCutView;

  private View clickBgmAdjustView;

  private View clickBgmSelectView;

  private View clickEffectView;

  private View clickFilterView;

  private View clickCoverView;

  private View clickCompleteView;

  @UiThread
  public LittleVideoEditerActivity_ViewBinding(LittleVideoEditerActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleVideoEditerActivity_ViewBinding(final LittleVideoEditerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted text only names the field in that error.
    target.mVideoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.editer_fl_video, "field 'mVideoPlayerLayout'", FrameLayout.class);
    // Looked up once as a plain View and then cast, because the same instance serves as both the
    // field value and the click source.
    view = Utils.findRequiredView(source, R.id.ll_editer_back, "field 'llEditerBack' and method 'onClick'");
    target.llEditerBack = Utils.castView(view, R.id.ll_editer_back, "field 'llEditerBack'", LinearLayout.class);
    clickBackView = view;
    // The debouncing listener drops further clicks on debounced views until the main thread
    // re-enables clicking, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bgm_cut, "field 'tvBgmCut' and method 'onClick'");
    target.tvBgmCut = Utils.castView(view, R.id.tv_bgm_cut, "field 'tvBgmCut'", TextView.class);
    clickBgmCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bgm_adjust, "field 'tvBgmAdjust' and method 'onClick'");
    target.tvBgmAdjust = Utils.castView(view, R.id.tv_bgm_adjust, "field 'tvBgmAdjust'", TextView.class);
    clickBgmAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bgm_select, "field 'tvBgmSelect' and method 'onClick'");
    target.tvBgmSelect = Utils.castView(view, R.id.tv_bgm_select, "field 'tvBgmSelect'", TextView.class);
    clickBgmSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views: bound as fields with no listener attached.
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", FrameLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.layoutPublishSuccess = Utils.findRequiredViewAsType(source, R.id.layout_publish_success, "field 'layoutPublishSuccess'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_effect, "field 'tvEffect' and method 'onClick'");
    target.tvEffect = Utils.castView(view, R.id.tv_effect, "field 'tvEffect'", TextView.class);
    clickEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onClick'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    clickFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cover, "field 'tvCover' and method 'onClick'");
    target.tvCover = Utils.castView(view, R.id.tv_cover, "field 'tvCover'", TextView.class);
    clickCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", TextView.class);
    clickCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These panels are cast to their own classes, so the layout must declare views of exactly
    // those types or subclasses.
    target.tcRecordBgmPannel = Utils.findRequiredViewAsType(source, R.id.tc_record_bgm_pannel, "field 'tcRecordBgmPannel'", TCBGMPannelMusicCut.class);
    target.llBottomToolBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tool_bar, "field 'llBottomToolBar'", LinearLayout.class);
    target.tcRecordEditVolumePannel = Utils.findRequiredViewAsType(source, R.id.tc_record_edit_volume_pannel, "field 'tcRecordEditVolumePannel'", TCBGMPannelMusicVolume.class);
    target.flMask = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'flMask'", FrameLayout.class);
    target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_record_filter, "field 'mTvFilter'", TextView.class);
    target.mBeautyPannelView = Utils.findRequiredViewAsType(source, R.id.bsp_beauty_pannel, "field 'mBeautyPannelView'", BeautySettingPannel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoEditerActivity target = this.target;
    // Guards against unbinding twice; target is read into a local first so fields can still be
    // cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from holding views after unbinding.
    target.mVideoPlayerLayout = null;
    target.llEditerBack = null;
    target.tvBgmCut = null;
    target.tvBgmAdjust = null;
    target.tvBgmSelect = null;
    target.layoutBack = null;
    target.ivLogo = null;
    target.tvResult = null;
    target.layoutPublishSuccess = null;
    target.tvEffect = null;
    target.tvFilter = null;
    target.tvCover = null;
    target.btnComplete = null;
    target.tcRecordBgmPannel = null;
    target.llBottomToolBar = null;
    target.tcRecordEditVolumePannel = null;
    target.flMask = null;
    target.mTvFilter = null;
    target.mBeautyPannelView = null;

    // Listeners are removed through the saved views so later clicks cannot call into the unbound
    // activity.
    clickBackView.setOnClickListener(null);
    clickBackView = null;
    clickBgmCutView.setOnClickListener(null);
    clickBgmCutView = null;
    clickBgmAdjustView.setOnClickListener(null);
    clickBgmAdjustView = null;
    clickBgmSelectView.setOnClickListener(null);
    clickBgmSelectView = null;
    clickEffectView.setOnClickListener(null);
    clickEffectView = null;
    clickFilterView.setOnClickListener(null);
    clickFilterView = null;
    clickCoverView.setOnClickListener(null);
    clickCoverView = null;
    clickCompleteView.setOnClickListener(null);
    clickCompleteView = null;
  }
}
