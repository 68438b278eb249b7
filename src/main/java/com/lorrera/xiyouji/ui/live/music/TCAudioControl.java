/*
 * Binds a live-stream audio panel, inflated from live_audio_ctrl, to a LiveHelper so that taps and
 * slider moves reach its live pusher and player. Reverb buttons, the microphone and
 * background-music volume sliders, the play/pause button, the play-mode toggle and the music list
 * all go through the one onClick and onProgressChanged pair. The helper calls back through the
 * BgmView methods to report start, progress and completion of background music. This panel redraws
 * its own controls in response. setLiveHelper must be called before the panel is used, since
 * picking a track or finishing one calls the helper without a null check.
 */
package com.lorrera.xiyouji.ui.live.music;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.ui.live.model.BGMMusicInfo;
import com.lorrera.xiyouji.ui.live.presenters.LiveHelper;
import com.lorrera.xiyouji.ui.live.presenters.viewinterface.BgmView;
import com.lorrera.xiyouji.utils.TimeUtil;

/**
 * Acts as its own seek-bar, click and BgmView listener, so each callback tells controls apart by
 * view id.
 */
public class TCAudioControl extends LinearLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, BgmView {
  public static final int REQUESTCODE = 0x01;
  /**
   * Play-mode codes cycled by the mode button; only the toast and icon change with them here.
   */
  public final static int BGM_RANDOM = 0X01;   // 随机播放
  public final static int BGM_LOOP = 0X03;    //顺序播放
  public final static int BGM_SINGLE = 0X02;    //单曲循环
  public static final String TAG = "TCAudioControl";
  /**
   * Held as BaseActivity for its toast helper and fragment manager.
   */
  BaseActivity mContext;
  private TextView music_name;
  private TextView singer_name;
  private TextView mTextViewMusicTime;
  private SeekBar music_progress;
  private SeekBar mMicVolumeSeekBar;
  private SeekBar mBGMVolumeSeekBar;
  private ImageView iv_play_img_btn;
  private Button mBtnReverb1;
  private Button mBtnReverb2;
  private Button mBtnReverb3;
  private Button mBtnReverb4;
  private Button mBtnReverb5;
  private Button mBtnReverb6;
  private Button mBtnReverbDefalult;
  /**
   * Reverb button currently highlighted; it is reset to the plain style before another one is
   * highlighted.
   */
  private Button mlastBtnReverb;
  private ImageView iv_bgm_mode;
  /**
   * Starts at 2, which equals BGM_SINGLE.
   */
  private int cur_bmg_mode = 2;
  private TextView iv_list;
  private ImageView iv_music_image;
  /**
   * Last track chosen from the list; the play button and completion callback replay it, and it
   * stays null until the first pick.
   */
  BGMMusicInfo lastBGMMusicInfo = null;
  /**
   * Built on first list tap and reused afterwards, so its callback is created only once.
   */
  private MusicListDialogFragment musicListDialogFragment;
  private LiveHelper mLiveHelper;
  /**
   * The context must be a BaseActivity or the cast throws; both constructors inflate the layout
   * into this view before init looks up children.
   */
  public TCAudioControl(Context context) {
    super(context);
    mContext = (BaseActivity) context;
    LayoutInflater.from(context).inflate(R.layout.live_audio_ctrl, this);
    init();
  }

  public TCAudioControl(Context context, AttributeSet attr) {
    super(context, attr);
    mContext = (BaseActivity) context;
    LayoutInflater.from(context).inflate(R.layout.live_audio_ctrl, this);
    init();
  }

  /**
   * May be null until set; the reverb, volume and play paths skip their work while it is null.
   */
  public void setLiveHelper(LiveHelper helper) {
    mLiveHelper = helper;
  }

  public final Activity getActivity() {
    return mContext;
  }

  /**
   * Must run after inflation, since every findViewById here reads the inflated children.
   */
  public void init() {
    mMicVolumeSeekBar = (SeekBar) findViewById(R.id.seekBar_voice_volume);
    mMicVolumeSeekBar.setOnSeekBarChangeListener(this);
    mBGMVolumeSeekBar = (SeekBar) findViewById(R.id.seekBar_bgm_volume);
    mBGMVolumeSeekBar.setOnSeekBarChangeListener(this);
    music_progress = (SeekBar) findViewById(R.id.music_progress);
    music_progress.setOnSeekBarChangeListener(this);
    //默认
    mBtnReverbDefalult = (Button) findViewById(R.id.btn_reverb_default);
    mBtnReverbDefalult.setOnClickListener(this);
    mBtnReverb1 = (Button) findViewById(R.id.btn_reverb_1);
    mBtnReverb1.setOnClickListener(this);
    mBtnReverb2 = (Button) findViewById(R.id.btn_reverb_2);
    mBtnReverb2.setOnClickListener(this);
    mBtnReverb3 = (Button) findViewById(R.id.btn_reverb_3);
    mBtnReverb3.setOnClickListener(this);
    mBtnReverb4 = (Button) findViewById(R.id.btn_reverb_4);
    mBtnReverb4.setOnClickListener(this);
    mBtnReverb5 = (Button) findViewById(R.id.btn_reverb_5);
    mBtnReverb5.setOnClickListener(this);
    mBtnReverb6 = (Button) findViewById(R.id.btn_reverb_6);
    mBtnReverb6.setOnClickListener(this);

    iv_play_img_btn = (ImageView) findViewById(R.id.iv_play_img_btn);
    iv_play_img_btn.setOnClickListener(this);

    // Default reverb counts as selected at start, so the first reverb tap has a button to
    // un-highlight.
    mlastBtnReverb = mBtnReverbDefalult;
    iv_bgm_mode = (ImageView) findViewById(R.id.iv_bgm_mode);
    iv_bgm_mode.setOnClickListener(this);
    iv_list = (TextView) findViewById(R.id.iv_list);
    iv_list.setOnClickListener(this);
    iv_music_image = (ImageView) findViewById(R.id.iv_music_image);
    music_name = (TextView) findViewById(R.id.music_name);
    singer_name = (TextView) findViewById(R.id.singer_name);
    mTextViewMusicTime = (TextView) findViewById(R.id.music_total_time);
    WindowManager wm = (WindowManager) getContext()
        .getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getHeight();
  }

  @Override
  public void onClick(View v) {
    // Each reverb case passes its index, from 0 for default to 6, to setReverb.
    switch (v.getId()) {
      case R.id.btn_reverb_default: //默认
        // Both helper and pusher are checked, so reverb is skipped before streaming starts but the
        // highlight still moves.
        if (mLiveHelper != null && mLiveHelper.getLivePusher() != null) {
          mLiveHelper.getLivePusher().setReverb(0);
        }
        // Tapping the selected button again resets it and highlights it once more, so it stays
        // highlighted.
        mlastBtnReverb.setBackgroundResource(R.drawable.round_button_2);
        mlastBtnReverb.setTextColor(getResources().getColor(R.color.black9));
        mBtnReverbDefalult.setBackgroundResource(R.drawable.round_button_3);
        mBtnReverbDefalult.setTextColor(getResources().getColor(R.color.white));
        mlastBtnReverb = mBtnReverbDefalult;
        break;
      case R.id.btn_reverb_1:
        if (mLiveHelper != null && mLiveHelper.getLivePusher() != null) {
          mLiveHelper.getLivePusher().setReverb(1);
        }
        mlastBtnReverb.setBackgroundResource(R.drawable.round_button_2);
        mlastBtnReverb.setTextColor(getResources().getColor(R.color.black9));
        mBtnReverb1.setBackgroundResource(R.drawable.round_button_3);
        mBtnReverb1.setTextColor(getResources().getColor(R.color.white));
        mlastBtnReverb = mBtnReverb1;
        break;
      case R.id.btn_reverb_2:
        if (mLiveHelper != null && mLiveHelper.getLivePusher() != null) {
          mLiveHelper.getLivePusher().setReverb(2);
        }
        mlastBtnReverb.setBackgroundResource(R.drawable.round_button_2);
        mlastBtnReverb.setTextColor(getResources().getColor(R.color.black9));
        mBtnReverb2.setBackgroundResource(R.drawable.round_button_3);
        mBtnReverb2.setTextColor(getResources().getColor(R.color.white));
        mlastBtnReverb = mBtnReverb2;
        break;
      case R.id.btn_reverb_3:
        if (mLiveHelper != null && mLiveHelper.getLivePusher() != null) {
          mLiveHelper.getLivePusher().setReverb(3);
        }
        mlastBtnReverb.setBackgroundResource(R.drawable.round_button_2);
        mlastBtnReverb.setTextColor(getResources().getColor(R.color.black9));
        mBtnReverb3.setBackgroundResource(R.drawable.round_button_3);
        mBtnReverb3.setTextColor(getResources().getColor(R.color.white));
        mlastBtnReverb = mBtnReverb3;
        break;
      case R.id.btn_reverb_4:
        if (mLiveHelper != null && mLiveHelper.getLivePusher() != null) {
          mLiveHelper.getLivePusher().setReverb(4);
        }
        mlastBtnReverb.setBackgroundResource(R.drawable.round_button_2);
        mlastBtnReverb.setTextColor(getResources().getColor(R.color.black9));
        mBtnReverb4.setBackgroundResource(R.drawable.round_button_3);
        mBtnReverb4.setTextColor(getResources().getColor(R.color.white));
        mlastBtnReverb = mBtnReverb4;
        break;
      case R.id.btn_reverb_5:
        if (mLiveHelper != null && mLiveHelper.getLivePusher() != null) {
          mLiveHelper.getLivePusher().setReverb(5);
        }
        mlastBtnReverb.setBackgroundResource(R.drawable.round_button_2);
        mlastBtnReverb.setTextColor(getResources().getColor(R.color.black9));
        mBtnReverb5.setBackgroundResource(R.drawable.round_button_3);
        mBtnReverb5.setTextColor(getResources().getColor(R.color.white));
        mlastBtnReverb = mBtnReverb5;
        break;
      case R.id.btn_reverb_6:
        if (mLiveHelper != null && mLiveHelper.getLivePusher() != null) {
          mLiveHelper.getLivePusher().setReverb(6);
        }
        mlastBtnReverb.setBackgroundResource(R.drawable.round_button_2);
        mlastBtnReverb.setTextColor(getResources().getColor(R.color.black9));
        mBtnReverb6.setBackgroundResource(R.drawable.round_button_3);
        mBtnReverb6.setTextColor(getResources().getColor(R.color.white));
        mlastBtnReverb = mBtnReverb6;
        break;
      case R.id.iv_play_img_btn:
        if (mLiveHelper != null) {
          // While music is playing, switchPauseBGM toggles pause and its returned flag picks the
          // icon.
          if (mLiveHelper.isbIsStartPlayerBgm()) { //在播放就切换暂停
            if (mLiveHelper.switchPauseBGM()) {
              iv_play_img_btn.setBackgroundResource(R.drawable.x_bgm_stop);
            } else {
              iv_play_img_btn.setBackgroundResource(R.drawable.x_bgm_play);
            }
          } else { //不在播放
            // With nothing playing, replays the last chosen file; before any pick the tap does
            // nothing.
            if (lastBGMMusicInfo != null) {
              mLiveHelper.playBGM(lastBGMMusicInfo.getLocalPath());
              iv_play_img_btn.setBackgroundResource(R.drawable.x_bgm_stop);
            }
          }
        }
        break;
      case R.id.iv_bgm_mode:
        // Cycles single, then loop, then random, then back to single; from the initial value 2 the
        // first tap selects loop.
        switch (cur_bmg_mode) {
          case BGM_RANDOM: //随机播放
            cur_bmg_mode = BGM_SINGLE;
            ((BaseActivity) getActivity()).show("单曲循环");
            iv_bgm_mode.setBackgroundResource(R.drawable.l_b_bgm_single);
            break;
          case BGM_SINGLE: //单曲循环
            cur_bmg_mode = BGM_LOOP;
            ((BaseActivity) getActivity()).show("顺序播放");
            iv_bgm_mode.setBackgroundResource(R.drawable.l_b_bgm_loop);
            break;
          case BGM_LOOP: //顺序播放
            cur_bmg_mode = BGM_RANDOM;
            ((BaseActivity) getActivity()).show("随机播放");
            iv_bgm_mode.setBackgroundResource(R.drawable.l_b_bgm_random);
            break;
        }
        break;
      case R.id.iv_list:
        if (musicListDialogFragment == null) {
          musicListDialogFragment = new MusicListDialogFragment(mContext, new MusicListDialogFragment.OnCallBackListener() {
            @Override
            public void onSelectPlayBgm(BGMMusicInfo musicInfo) {
              lastBGMMusicInfo = musicInfo;
              mContext.show("开始播放");
              // Uses mLiveHelper without a null check, so the helper must be set before a track is
              // picked.
              mLiveHelper.playBGM(musicInfo.getLocalPath());
              iv_play_img_btn.setBackgroundResource(R.drawable.x_bgm_stop);
              ImageLoaderUtil.load(mContext, iv_music_image, musicInfo.getMusic_img(), R.drawable.x_music_head);
              music_name.setText(musicInfo.getMusic_name());
              singer_name.setText(musicInfo.getMusic_author());
              // Time text is reset here and replaced by the first progress notification.
              mTextViewMusicTime.setText("00:00/00:00");
            }
          });
        }
        // Shows the same fragment instance each time, under an empty tag.
        musicListDialogFragment.show(mContext.getSupportFragmentManager(), "");
        break;
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    switch (seekBar.getId()) {
      case R.id.seekBar_voice_volume: //mic
        if (mLiveHelper != null && mLiveHelper.getLivePusher() != null) {
          mLiveHelper.getLivePusher().setMicVolume(i / (float) 100);
        }
        break;
      case R.id.seekBar_bgm_volume: //bgm
        if (mLiveHelper != null && mLiveHelper.getLivePusher() != null) {
          mLiveHelper.getLivePusher().setBGMVolume(i / (float) 100);
        }
        break;
      case R.id.music_progress:
        if (mLiveHelper != null) {
          mLiveHelper.getLivePusher();
        }
        break;
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onBGMStartNotify() {
    // Playback has started, so the button shows the stop drawable.
    iv_play_img_btn.setBackgroundResource(R.drawable.x_bgm_stop);
  }

  @Override
  public void onBGMProgressNotify(long curPtsMS, long durationMS) {
    // Computes the percentage in float before the int cast. For example, 30000 ms of 120000 ms
    // gives 0.25 × 100 = 25.
    music_progress.setProgress((int) ((float) curPtsMS / (float) durationMS * 100));
    // Shows elapsed and total time joined by a slash, each formatted by TimeUtil.
    String str = TimeUtil.getMMSSTimeStr(curPtsMS) + "/" + TimeUtil.getMMSSTimeStr(durationMS);
    mTextViewMusicTime.setText(str);
  }

  @Override
  public void onBGMCompleteNotify() {
    iv_play_img_btn.setBackgroundResource(R.drawable.x_bgm_play);
    // Stops the current player before replaying, and mLiveHelper must be non-null here.
    mLiveHelper.stopPlay(true);
    // Replays the last chosen track, so finished music starts again from the start; if none was
    // chosen the play icon remains.
    if (lastBGMMusicInfo != null) {
      mLiveHelper.playBGM(lastBGMMusicInfo.getLocalPath());
      iv_play_img_btn.setBackgroundResource(R.drawable.x_bgm_stop);
    }
  }
}
