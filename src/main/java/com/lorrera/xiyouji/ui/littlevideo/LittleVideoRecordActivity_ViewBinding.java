/*
 * Connects the video-record activity to its layout with ButterKnife. The constructor looks up each
 * required view by id in a source view tree, casts it and stores it in the matching field of the
 * target activity. For each clickable view it also installs a debouncing listener that forwards to
 * the activity's single onClick(View), and it keeps its own reference to that view. unbind()
 * reverses all of this in one pass: it drops the target, nulls every bound field on the activity
 * and detaches every listener. The call order is to construct once after the layout exists, then
 * unbind once; a second unbind throws.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.ui.littlevideo.widget.beautysetting.BeautySettingPannel;
import com.lorrera.xiyouji.ui.littlevideo.widget.music.TCBGMPannelMusicCut;
import com.lorrera.xiyouji.ui.littlevideo.widget.time.RecordDownCountDownPannel;
import com.lorrera.xiyouji.ui.littlevideo.widget.videorecord.ComposeRecordBtn;
import com.lorrera.xiyouji.ui.littlevideo.widget.videorecord.RecordProgressView;

/**
 * Binder for one activity instance; unbind leaves it unusable, so each new binding needs a new
 * instance.
 */
public class LittleVideoRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null state to detect a repeated call.
   */
  private LittleVideoRecordActivity target;

  /**
   * Each ...ClickView field keeps the clicked view apart from the activity's field for the same
   * view, so unbind can still reach the view after it has nulled the activity's fields.
   */
  private View tvMusicSelectClickView;

  private View llBackClickView;

  private View llRecordLeftPanelClickView;

  private View ivBeautyStyleImageClickView;

  private View ivBeautyStyleNameClickView;

  private View ivBtnDeleteLastPartClickView;

  private View ivBtnNextStepClickView;

  private View llLocalVideoClickView;

  private View ivSwitchCameraClickView;

  private View tvSwitchCameraClickView;

  private View llSwitchCameraClickView;

  private View ivSpeedSettingClickView;

  private View tvSpeedSettingClickView;

  private View llSpeedSettingClickView;

  private View ivCountDownSettingClickView;

  private View tvCountDownSettingClickView;

  private View llCountDownSettingClickView;

  private View ivCutMusicClickView;

  private View tvCutMusicClickView;

  private View llCutMusicClickView;

  private View ivFlashSettingClickView;

  private View tvFlashSettingClickView;

  private View llFlashSettingClickView;

  /**
   * Binds against the whole window, with the decor view as the root searched for every id. The
   * activity's content view must already be set, or the first required lookup throws.
   */
  @UiThread
  public LittleVideoRecordActivity_ViewBinding(LittleVideoRecordActivity target) {
    // Delegates to the two-argument form, so both entry points share the same lookups and listener
    // wiring.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source tree must contain every id below. If a view is missing or has the wrong class, the
   * ButterKnife helpers throw, and the description string passed with each lookup names the field,
   * and where set the method, in that error. The target is final because the anonymous listeners
   * capture it.
   */
  @UiThread
  public LittleVideoRecordActivity_ViewBinding(final LittleVideoRecordActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view between its lookup, its cast and its
    // listener setup.
    View view;
    // Views without listeners use findRequiredViewAsType, which does the lookup and the class
    // check in one call.
    target.flLayoutTop = Utils.findRequiredViewAsType(source, R.id.fl_layout_top, "field 'flLayoutTop'", FrameLayout.class);
    // Clickable views take two steps. A plain lookup, whose error text names both the field and
    // onClick, is followed by castView for the typed field, so the untyped View can also be kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.tv_music_select, "field 'tvMusicSelect' and method 'onClick'");
    target.tvMusicSelect = Utils.castView(view, R.id.tv_music_select, "field 'tvMusicSelect'", TextView.class);
    // Saved for unbind, which nulls the activity's field before it removes listeners.
    tvMusicSelectClickView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another; its flag is
    // shared by all such listeners and reset on the next main-thread pass. A quick double tap on
    // any of these controls therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same target.onClick with the tapped view,
        // so the activity must tell the controls apart from that argument alone, for example by
        // its id.
        target.onClick(v);
      }
    });
    // The back row's field is backLL rather than a name taken from its id; the description strings
    // follow the field name, not the id.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'backLL' and method 'onClick'");
    target.backLL = Utils.castView(view, R.id.ll_back, "field 'backLL'", LinearLayout.class);
    llBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Recording progress view, preview snapshot image, video view and mask below are bound as
    // typed fields only, with no listener.
    target.mRecordProgressView = Utils.findRequiredViewAsType(source, R.id.rpv_record_progress_view, "field 'mRecordProgressView'", RecordProgressView.class);
    target.mIvSnapshotPhoto = Utils.findRequiredViewAsType(source, R.id.iv_snapshot_photo, "field 'mIvSnapshotPhoto'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TXCloudVideoView.class);
    target.mMaskLayout = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'mMaskLayout'", FrameLayout.class);
    target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_record_filter, "field 'mTvFilter'", TextView.class);
    target.mLayoutRecordModeSelectGroup = Utils.findRequiredViewAsType(source, R.id.ll_layout_record_mode_selector_group, "field 'mLayoutRecordModeSelectGroup'", LinearLayout.class);
    target.mLayoutRecordModeSelect = Utils.findRequiredViewAsType(source, R.id.ll_layout_record_mode_selector, "field 'mLayoutRecordModeSelect'", LinearLayout.class);
    target.mTextTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'mTextTakePhoto'", TextView.class);
    target.mTextClickStart = Utils.findRequiredViewAsType(source, R.id.tv_click_shot, "field 'mTextClickStart'", TextView.class);
    target.mTextTouchShot = Utils.findRequiredViewAsType(source, R.id.tv_touch_shot, "field 'mTextTouchShot'", TextView.class);
    target.mRecordRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_record_layout, "field 'mRecordRelativeLayout'", RelativeLayout.class);
    // The left panel container is itself clickable. Its field is typed LinearLayout, so changing
    // it to another container class in the layout would make castView throw.
    view = Utils.findRequiredView(source, R.id.ll_record_left_panel, "field 'mLayoutLeftPanel' and method 'onClick'");
    target.mLayoutLeftPanel = Utils.castView(view, R.id.ll_record_left_panel, "field 'mLayoutLeftPanel'", LinearLayout.class);
    llRecordLeftPanelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Typed as CircleImageView, and castView checks the runtime class, so the layout must use that
    // class or a subclass.
    view = Utils.findRequiredView(source, R.id.iv_beauty_style_image, "field 'ivBeautyStyleImage' and method 'onClick'");
    target.ivBeautyStyleImage = Utils.castView(view, R.id.iv_beauty_style_image, "field 'ivBeautyStyleImage'", CircleImageView.class);
    ivBeautyStyleImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cast to TextView; if this view's class changes in the layout, this line must change with it,
    // or binding throws.
    view = Utils.findRequiredView(source, R.id.iv_beauty_style_name, "field 'ivBeautyStyleName' and method 'onClick'");
    target.ivBeautyStyleName = Utils.castView(view, R.id.iv_beauty_style_name, "field 'ivBeautyStyleName'", TextView.class);
    ivBeautyStyleNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The record button and right panel get no listener here, so taps on them never reach onClick
    // through this binder.
    target.mComposeRecordBtn = Utils.findRequiredViewAsType(source, R.id.crb_compose_record_btn, "field 'mComposeRecordBtn'", ComposeRecordBtn.class);
    target.mLayoutRightPanel = Utils.findRequiredViewAsType(source, R.id.ll_record_right_panel, "field 'mLayoutRightPanel'", LinearLayout.class);
    // Unlike the right panel bound just above, the delete-last-part control forwards taps to
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_btn_delete_last_part, "field 'mIvDeleteLastPart' and method 'onClick'");
    target.mIvDeleteLastPart = Utils.castView(view, R.id.iv_btn_delete_last_part, "field 'mIvDeleteLastPart'", ImageView.class);
    ivBtnDeleteLastPartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cast to TextView, so this view is a text view in the layout even though its id starts with
    // iv.
    view = Utils.findRequiredView(source, R.id.iv_btn_next_step, "field 'ivBtnNextStep' and method 'onClick'");
    target.ivBtnNextStep = Utils.castView(view, R.id.iv_btn_next_step, "field 'ivBtnNextStep'", TextView.class);
    ivBtnNextStepClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local-video row forwards taps too, and its untyped reference is kept for unbind like the
    // others.
    view = Utils.findRequiredView(source, R.id.ll_local_video, "field 'llLocalVideo' and method 'onClick'");
    target.llLocalVideo = Utils.castView(view, R.id.ll_local_video, "field 'llLocalVideo'", LinearLayout.class);
    llLocalVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The speed radio group and its five buttons are plain fields. No check-change or click
    // listener is attached here, so any handling of the selection is set up by the activity
    // itself.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_record_speed, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbSloweset = Utils.findRequiredViewAsType(source, R.id.rb_slowest, "field 'mRbSloweset'", RadioButton.class);
    target.mRbSlow = Utils.findRequiredViewAsType(source, R.id.rb_slow, "field 'mRbSlow'", RadioButton.class);
    target.mRbNormal = Utils.findRequiredViewAsType(source, R.id.rb_normal, "field 'mRbNormal'", RadioButton.class);
    target.mRbFast = Utils.findRequiredViewAsType(source, R.id.rb_fast, "field 'mRbFast'", RadioButton.class);
    target.mRbFastest = Utils.findRequiredViewAsType(source, R.id.rb_fastest, "field 'mRbFastest'", RadioButton.class);
    // Typed LinearLayout although its id starts with rl; the cast follows the class used in the
    // layout, not the id.
    target.mLayoutRightToolBar = Utils.findRequiredViewAsType(source, R.id.rl_layout_right_toolbar, "field 'mLayoutRightToolBar'", LinearLayout.class);
    // Each toolbar control (camera switch, speed, countdown, music cut, flash) binds three views:
    // icon, label and enclosing row. All three forward to onClick, so onClick may receive any of
    // those three ids from one row.
    view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'ivSwitchCamera' and method 'onClick'");
    target.ivSwitchCamera = Utils.castView(view, R.id.iv_switch_camera, "field 'ivSwitchCamera'", ImageView.class);
    ivSwitchCameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_camera, "field 'tvSwitchCamera' and method 'onClick'");
    target.tvSwitchCamera = Utils.castView(view, R.id.tv_switch_camera, "field 'tvSwitchCamera'", TextView.class);
    tvSwitchCameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Enclosing row for the camera switch. A tap on the icon or label goes to that child's own
    // listener, because a clickable child consumes the touch before its parent sees it.
    view = Utils.findRequiredView(source, R.id.ll_switch_camera, "field 'llSwitchCamera' and method 'onClick'");
    target.llSwitchCamera = Utils.castView(view, R.id.ll_switch_camera, "field 'llSwitchCamera'", LinearLayout.class);
    llSwitchCameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Speed setting uses the same icon, label and row triple as the camera switch.
    view = Utils.findRequiredView(source, R.id.iv_speed_setting, "field 'ivSpeedSetting' and method 'onClick'");
    target.ivSpeedSetting = Utils.castView(view, R.id.iv_speed_setting, "field 'ivSpeedSetting'", ImageView.class);
    ivSpeedSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed_setting, "field 'tvSpeedSetting' and method 'onClick'");
    target.tvSpeedSetting = Utils.castView(view, R.id.tv_speed_setting, "field 'tvSpeedSetting'", TextView.class);
    tvSpeedSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The speed row's listener fires only for taps outside its clickable icon and label.
    view = Utils.findRequiredView(source, R.id.ll_speed_setting, "field 'llSpeedSetting' and method 'onClick'");
    target.llSpeedSetting = Utils.castView(view, R.id.ll_speed_setting, "field 'llSpeedSetting'", LinearLayout.class);
    llSpeedSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Countdown setting follows the same three-view pattern, each view kept in its own ClickView
    // field.
    view = Utils.findRequiredView(source, R.id.iv_count_down_setting, "field 'ivCountDownSetting' and method 'onClick'");
    target.ivCountDownSetting = Utils.castView(view, R.id.iv_count_down_setting, "field 'ivCountDownSetting'", ImageView.class);
    ivCountDownSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_down_setting, "field 'tvCountDownSetting' and method 'onClick'");
    target.tvCountDownSetting = Utils.castView(view, R.id.tv_count_down_setting, "field 'tvCountDownSetting'", TextView.class);
    tvCountDownSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_count_down_setting, "field 'llCountDownSetting' and method 'onClick'");
    target.llCountDownSetting = Utils.castView(view, R.id.ll_count_down_setting, "field 'llCountDownSetting'", LinearLayout.class);
    llCountDownSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Music-cut icon, label and row are wired the same way; all three forward to onClick.
    view = Utils.findRequiredView(source, R.id.iv_cut_music, "field 'ivCutMusic' and method 'onClick'");
    target.ivCutMusic = Utils.castView(view, R.id.iv_cut_music, "field 'ivCutMusic'", ImageView.class);
    ivCutMusicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cut_music, "field 'tvCutMusic' and method 'onClick'");
    target.tvCutMusic = Utils.castView(view, R.id.tv_cut_music, "field 'tvCutMusic'", TextView.class);
    tvCutMusicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cut_music, "field 'llCutMusic' and method 'onClick'");
    target.llCutMusic = Utils.castView(view, R.id.ll_cut_music, "field 'llCutMusic'", LinearLayout.class);
    llCutMusicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Flash setting is the last triple; its three views end the clickable bindings.
    view = Utils.findRequiredView(source, R.id.iv_flash_setting, "field 'ivFlashSetting' and method 'onClick'");
    target.ivFlashSetting = Utils.castView(view, R.id.iv_flash_setting, "field 'ivFlashSetting'", ImageView.class);
    ivFlashSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flash_setting, "field 'tvFlashSetting' and method 'onClick'");
    target.tvFlashSetting = Utils.castView(view, R.id.tv_flash_setting, "field 'tvFlashSetting'", TextView.class);
    tvFlashSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_flash_setting, "field 'llFlashSetting' and method 'onClick'");
    target.llFlashSetting = Utils.castView(view, R.id.ll_flash_setting, "field 'llFlashSetting'", LinearLayout.class);
    llFlashSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The music pannel and beauty pannel are project widgets bound as fields only; their classes
    // must match the layout for the casts to pass.
    target.mTCBGMPannel = Utils.findRequiredViewAsType(source, R.id.tc_record_bgm_pannel, "field 'mTCBGMPannel'", TCBGMPannelMusicCut.class);
    target.mBeautyPannelView = Utils.findRequiredViewAsType(source, R.id.bsp_beauty_pannel, "field 'mBeautyPannelView'", BeautySettingPannel.class);
    // The countdown pannel, countdown text and its container close the bindings, all without
    // listeners.
    target.sbRecordCountDownTimePannel = Utils.findRequiredViewAsType(source, R.id.sb_record_count_down_time, "field 'sbRecordCountDownTimePannel'", RecordDownCountDownPannel.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.rlCountDown = Utils.findRequiredViewAsType(source, R.id.rl_count_down, "field 'rlCountDown'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the method clear the field first and still reach the activity's fields
    // afterwards.
    LittleVideoRecordActivity target = this.target;
    // A repeated call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind throws even if the rest of this method did not finish.
    this.target = null;

    // Nulling the activity's fields lets the view tree be released while the activity object lives
    // on; any later use of these fields by the activity gives a NullPointerException.
    target.flLayoutTop = null;
    target.tvMusicSelect = null;
    target.backLL = null;
    target.mRecordProgressView = null;
    target.mIvSnapshotPhoto = null;
    target.mVideoView = null;
    target.mMaskLayout = null;
    target.mTvFilter = null;
    target.mLayoutRecordModeSelectGroup = null;
    target.mLayoutRecordModeSelect = null;
    target.mTextTakePhoto = null;
    target.mTextClickStart = null;
    target.mTextTouchShot = null;
    target.mRecordRelativeLayout = null;
    target.mLayoutLeftPanel = null;
    target.ivBeautyStyleImage = null;
    target.ivBeautyStyleName = null;
    target.mComposeRecordBtn = null;
    target.mLayoutRightPanel = null;
    target.mIvDeleteLastPart = null;
    target.ivBtnNextStep = null;
    target.llLocalVideo = null;
    target.mRadioGroup = null;
    target.mRbSloweset = null;
    target.mRbSlow = null;
    target.mRbNormal = null;
    target.mRbFast = null;
    target.mRbFastest = null;
    target.mLayoutRightToolBar = null;
    target.ivSwitchCamera = null;
    target.tvSwitchCamera = null;
    target.llSwitchCamera = null;
    target.ivSpeedSetting = null;
    target.tvSpeedSetting = null;
    target.llSpeedSetting = null;
    target.ivCountDownSetting = null;
    target.tvCountDownSetting = null;
    target.llCountDownSetting = null;
    target.ivCutMusic = null;
    target.tvCutMusic = null;
    target.llCutMusic = null;
    target.ivFlashSetting = null;
    target.tvFlashSetting = null;
    target.llFlashSetting = null;
    target.mTCBGMPannel = null;
    target.mBeautyPannelView = null;
    target.sbRecordCountDownTimePannel = null;
    target.tvCountDown = null;
    target.rlCountDown = null;

    // The listeners still hold the constructor's final target parameter, which unbind cannot
    // clear. Detaching them is what stops a late click from calling onClick on an unbound
    // activity.
    tvMusicSelectClickView.setOnClickListener(null);
    tvMusicSelectClickView = null;
    // Each setOnClickListener call in the constructor has exactly one matching removal here,
    // followed by dropping the saved view.
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    llRecordLeftPanelClickView.setOnClickListener(null);
    llRecordLeftPanelClickView = null;
    ivBeautyStyleImageClickView.setOnClickListener(null);
    ivBeautyStyleImageClickView = null;
    ivBeautyStyleNameClickView.setOnClickListener(null);
    ivBeautyStyleNameClickView = null;
    ivBtnDeleteLastPartClickView.setOnClickListener(null);
    ivBtnDeleteLastPartClickView = null;
    ivBtnNextStepClickView.setOnClickListener(null);
    ivBtnNextStepClickView = null;
    llLocalVideoClickView.setOnClickListener(null);
    llLocalVideoClickView = null;
    ivSwitchCameraClickView.setOnClickListener(null);
    ivSwitchCameraClickView = null;
    tvSwitchCameraClickView.setOnClickListener(null);
    tvSwitchCameraClickView = null;
    llSwitchCameraClickView.setOnClickListener(null);
    llSwitchCameraClickView = null;
    ivSpeedSettingClickView.setOnClickListener(null);
    ivSpeedSettingClickView = null;
    tvSpeedSettingClickView.setOnClickListener(null);
    tvSpeedSettingClickView = null;
    llSpeedSettingClickView.setOnClickListener(null);
    llSpeedSettingClickView = null;
    ivCountDownSettingClickView.setOnClickListener(null);
    ivCountDownSettingClickView = null;
    tvCountDownSettingClickView.setOnClickListener(null);
    tvCountDownSettingClickView = null;
    llCountDownSettingClickView.setOnClickListener(null);
    llCountDownSettingClickView = null;
    ivCutMusicClickView.setOnClickListener(null);
    ivCutMusicClickView = null;
    tvCutMusicClickView.setOnClickListener(null);
    tvCutMusicClickView = null;
    llCutMusicClickView.setOnClickListener(null);
    llCutMusicClickView = null;
    ivFlashSettingClickView.setOnClickListener(null);
    ivFlashSettingClickView = null;
    tvFlashSettingClickView.setOnClickListener(null);
    tvFlashSettingClickView = null;
    // Last removal pair. Adding a clickable binding needs a ClickView field, a listener in the
    // constructor and a matching pair of lines here.
    llFlashSettingClickView.setOnClickListener(null);
    llFlashSettingClickView = null;
  }
}
