/*
 * Runs a camera screen that records a short video in pauseable segments with a TXUGCRecord
 * recorder, then passes the joined result to LittleVideoEditerActivity. The ComposeRecordBtn
 * callbacks drive startRecord, pauseRecord, resumeRecord and stopRecord. These share the
 * mRecording and mPause flags, swap which toolbars are visible, and keep the delete and next
 * buttons in line with the recorder's segment list. stopRecord makes the recorder call
 * onRecordComplete, which opens the editor. Recording progress comes from onRecordProgress and
 * from a 100 ms patch handler that fills the gaps between reports; both feed the same minimum and
 * maximum duration checks. One-finger swipes on the mask layer blend between adjacent filters and
 * pinches zoom the camera, while the beauty, background music and countdown panels take over the
 * screen while shown.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.util.FrameworkUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoJoiner;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.ui.littlevideo.widget.beautysetting.BeautySettingPannel;
import com.lorrera.xiyouji.ui.littlevideo.widget.music.TCBGMPannelMusicCut;
import com.lorrera.xiyouji.ui.littlevideo.widget.time.RecordDownCountDownPannel;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.TCVideoEditerWrapper;
import com.lorrera.xiyouji.ui.littlevideo.widget.videorecord.ComposeRecordBtn;
import com.lorrera.xiyouji.ui.littlevideo.widget.videorecord.RecordProgressView;
import com.lorrera.xiyouji.ui.live.model.BGMMusicInfo;
import com.lorrera.xiyouji.ui.live.music.MusicListDialogFragment;

/**
 * 视频录制
 */
public class LittleVideoRecordActivity extends BaseActivity
        implements View.OnClickListener, BeautySettingPannel.IOnBeautyParamsChangeListener,
        TXRecordCommon.ITXVideoRecordListener, View.OnTouchListener, GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener {

    private static final String TAG = "LittleVideoRecordActivity";
    private static final int MAX_DURATION = 30;

    /**
     * 本地视频文件夹
     */
    @BindView(R.id.ll_local_video)
    LinearLayout llLocalVideo;
    /**
     * 切换摄像头
     */
    @BindView(R.id.ll_switch_camera)
    LinearLayout llSwitchCamera;
    @BindView(R.id.iv_switch_camera)
    ImageView ivSwitchCamera;
    @BindView(R.id.tv_switch_camera)
    TextView tvSwitchCamera;
    /**
     * 闪光灯
     */
    @BindView(R.id.ll_flash_setting)
    LinearLayout llFlashSetting;
    @BindView(R.id.iv_flash_setting)
    ImageView ivFlashSetting;
    @BindView(R.id.tv_flash_setting)
    TextView tvFlashSetting;
    /**
     * 切换倍速录像
     */
    @BindView(R.id.ll_speed_setting)
    LinearLayout llSpeedSetting;
    @BindView(R.id.iv_speed_setting)
    ImageView ivSpeedSetting;
    @BindView(R.id.tv_speed_setting)
    TextView tvSpeedSetting;
    /**
     * Speed selector. Its checked button sets mRecordSpeed from 0 (slowest) to 4 (fastest). The
     * value only reaches the recorder when recording starts or resumes, or when a music preview
     * ends.
     */
    @BindView(R.id.rg_record_speed)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_fast)
    RadioButton mRbFast;
    @BindView(R.id.rb_fastest)
    RadioButton mRbFastest;
    @BindView(R.id.rb_normal)
    RadioButton mRbNormal;
    @BindView(R.id.rb_slow)
    RadioButton mRbSlow;
    @BindView(R.id.rb_slowest)
    RadioButton mRbSloweset;
    /**
     * 倒计时录制
     */
    @BindView(R.id.ll_count_down_setting)
    LinearLayout llCountDownSetting;
    @BindView(R.id.iv_count_down_setting)
    ImageView ivCountDownSetting;
    @BindView(R.id.tv_count_down_setting)
    TextView tvCountDownSetting;
    /**
     * 倒计时录制面板
     */
    @BindView(R.id.rl_count_down)
    RelativeLayout rlCountDown;
    /**
     * Countdown panel. Its callback in initEvents receives the chosen number of seconds and starts
     * the three-second on-screen countdown.
     */
    @BindView(R.id.sb_record_count_down_time)
    RecordDownCountDownPannel sbRecordCountDownTimePannel;
    /**
     * 音乐 剪辑
     */
    @BindView(R.id.iv_cut_music)
    ImageView ivCutMusic;
    @BindView(R.id.tv_cut_music)
    TextView tvCutMusic;
    @BindView(R.id.ll_cut_music)
    LinearLayout llCutMusic;
    @BindView(R.id.tv_music_select)
    TextView tvMusicSelect;
    /**
     * BGMPannel
     */
    @BindView(R.id.tc_record_bgm_pannel)
    TCBGMPannelMusicCut mTCBGMPannel;
    /**
     * 删除最后一个分段
     */
    @BindView(R.id.iv_btn_delete_last_part)
    ImageView mIvDeleteLastPart;
    /**
     * 分段录制进度条
     */
    @BindView(R.id.rpv_record_progress_view)
    RecordProgressView mRecordProgressView;
    /**
     * 拍照后的缩略图
     */
    @BindView(R.id.iv_snapshot_photo)
    ImageView mIvSnapshotPhoto;
    /* 录制相关 */
    private int mRecordSpeed = 2; //录制速度

    /**
     * Read from the "type" intent extra in initData; it stays 3 when there is no intent or no
     * extra.
     */
    private int mRecordType = 3; // 默认小视频录制

    @BindView(R.id.rl_layout_right_toolbar)
    LinearLayout mLayoutRightToolBar;

    private RelativeLayout mRlAspectSelect;
    @BindView(R.id.fl_layout_top)
    FrameLayout flLayoutTop;

    @BindView(R.id.ll_layout_record_mode_selector)
    LinearLayout mLayoutRecordModeSelect;
    @BindView(R.id.ll_layout_record_mode_selector_group)
    LinearLayout mLayoutRecordModeSelectGroup;

    private ImageView mIvScale;
    private ImageView mIvAspectSelectFirst;
    private ImageView mIvAspectSelectSecond;

    private TXCloudVideoView mVideoViewFollowShotRecord;
    private FrameLayout mVideoViewPlay; //跟拍预览view，需要达成和VideoView一样的效果
    private ScaleGestureDetector mScaleGestureDetector;

    private String mFollowShotVideoPath; //跟拍上一个视频文件路径
    private String mFollowShotVideoOutputPath; //跟拍合成的视频文件路径
    private String mRecordVideoPath;      //录制的结果视频文件路径
    private int mFollowShotVideoFps; //跟拍视频帧率
    private int mFollowShotAudioSampleRateType;
    private long mFollowShotVideoDuration;

    private TXVideoJoiner mTXVideoJoiner;
    private TXVideoEditer mTXVideoEditer;
    private HandlerThread mHandlerThread;

    /**
     * 返回
     */
    @BindView(R.id.ll_back)
    LinearLayout backLL;

    /**
     * 美颜设置
     */
    @BindView(R.id.bsp_beauty_pannel)
    BeautySettingPannel mBeautyPannelView;
    @BindView(R.id.iv_btn_next_step)
    TextView ivBtnNextStep;

    @BindView(R.id.iv_beauty_style_image)
    CircleImageView ivBeautyStyleImage;
    @BindView(R.id.iv_beauty_style_name)
    TextView ivBeautyStyleName;

    /**
     * 录制模式：点击拍照、点击拍摄、触摸拍摄
     */
    @BindView(R.id.tv_click_shot)
    TextView mTextClickStart;
    @BindView(R.id.tv_take_photo)
    TextView mTextTakePhoto;
    @BindView(R.id.tv_touch_shot)
    TextView mTextTouchShot;
    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;

    // 手势识别
    private GestureDetector mGestureDetector;
    /**
     * Shared recorder obtained through TXUGCRecord.getInstance with the application context. It is
     * null until startCameraPreview or startRecord runs, and onDestroy releases it and sets it
     * back to null.
     */
    private TXUGCRecord mTXCameraRecord;
    /**
     * Zoom position accumulated across pinch events and clamped to 0..1 in onScale, then scaled by
     * the camera's maximum zoom. mLastScaleFactor keeps the detector's previous factor so that
     * only the change since the last event is added.
     */
    private float mScaleFactor; //缩放因子
    private float mLastScaleFactor; //上一次的缩放因子

    // 录制界面布局
    @BindView(R.id.crb_compose_record_btn)
    ComposeRecordBtn mComposeRecordBtn;
    @BindView(R.id.rl_record_layout)
    RelativeLayout mRecordRelativeLayout;
    @BindView(R.id.ll_record_right_panel)
    LinearLayout mLayoutRightPanel;
    @BindView(R.id.ll_record_left_panel)  //开始后隐藏效果
    LinearLayout mLayoutLeftPanel;
    /**
     * 倒计时
     */
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    /**
     * Exit animation replayed on the countdown digit once per second; countDownHandler resets it
     * before each start so it can run again from the beginning.
     */
    private Animation animation;

    //录制参数
    private boolean mFront = true;
    /**
     * Mirrors the torch state for the flash button icon. Switching camera and onStop force it back
     * to false.
     */
    private boolean mIsTorchOpen = false;
    /**
     * Background music window in milliseconds, 0 to 30000 by default. The BGM panel updates it,
     * startRecord plays from it, and startPreprocess copies it into lastBGMMusicInfo as the cut
     * times for the editor.
     */
    private long mBGMStartTime = 0; //bgm 开始时间
    private long mBgmEndTime = 30 * 1000;//bgm 结束时间
    private int mBgmPosition = -1; //选中bgm位置
    private String mBGMPath; //BGM路径
    private String mBGMName; //BGM名字
    /**
     * Path last handed to playback by startRecord or resumeRecord. resumeRecord compares it with
     * mBGMPath: the same path resumes the music, a different one restarts it from 0.
     */
    private String mBGMPlayingPath; //正在播放的BGM路径
    /**
     * Starts as the duration from the picked music info. startRecord replaces it with the value
     * setBGM returns, and resumeRecord uses it as the end time when it restarts new music from 0.
     */
    private int mBGMDuration; //BGM时长
    /**
     * Filled by the countdown panel as seconds times 1000, e.g. 10 s gives 10000. onRecordProgress
     * pauses recording once reported progress reaches it and then resets it to 0, so 0 means no
     * such limit.
     */
    private long mCountDownTime = 0; //倒计时多长时间开始录制

    /**
     * Music item last picked in the music dialog. startPreprocess fills in its cut start and end
     * times and sends it to the editor. It stays null if no music was ever picked.
     */
    private BGMMusicInfo lastBGMMusicInfo;

    //录制状态
    private boolean mRecording = false; //标记位，是否正在录制
    /**
     * Keeps startCameraPreview from starting a second preview. onStop, onDestroy and
     * onConfigurationChanged clear it so that the next call really restarts the preview.
     */
    private boolean mStartPreview = false;
    ////////////////////////滤镜设置 begin///////////////////////
    @BindView(R.id.tv_record_filter)
    TextView mTvFilter;

    private ValueAnimator mFilterAnimator;
    private BeautySettingPannel.BeautyParams mBeautyParams = new BeautySettingPannel.BeautyParams(); //美颜参数
    /**
     * Index of the filter currently applied. Beauty panel key 5 sets it, and a committed swipe in
     * doFilterAnimator changes it by one. onScroll keeps swipes inside 0..filter_list.size()-1,
     * and the index is also sent to the editor.
     */
    private int mCurrentIndex = 0;
    /**
     * Share of the preview given to the left filter of the pair being blended, passed as the last
     * argument of the two-filter setFilter. 1 shows only mLeftBitmap, 0 only mRightBitmap.
     */
    private float mLeftBitmapRatio;
    /**
     * Finger travel from the start of the swipe divided by the mask width. A value of 0.2 or more
     * at release commits the switch to the neighbouring filter.
     */
    private float mMoveRatio;
    /**
     * Set only when onScroll actually blends filters, and cleared on each onDown. onTouch starts
     * the snap animation on ACTION_UP only while it is set, so a plain tap never animates.
     */
    private boolean mStartScroll;
    private boolean mMoveRight;
    private Bitmap mLeftBitmap;
    private Bitmap mRightBitmap;
    /**
     * True while a committed switch animates. When the animator reaches an end it triggers the
     * filter-name fade and is cleared.
     */
    private boolean mIsNeedChange;
    /**
     * Blocks onScroll while a snap or name animation runs. It is cleared when the text fade ends
     * or, for a snap-back, when the animator reaches its end value.
     */
    private boolean mIsDoingAnimator;

    /**
     * Indices of the left and right filters in the blended pair. The mLast copies remember which
     * bitmaps are already loaded; their initial -1 forces the first lookup.
     */
    private int mLeftIndex = 0;
    private int mRightIndex = 1;
    private int mLastLeftIndex = -1;
    private int mLastRightIndex = -1;
    private boolean mTouchFocus = true;
    //////////////////// 滤镜设置 end //////////////////////////

    //Audio
    private AudioManager mAudioManager;
    /**
     * Created once in requestAudioFocus and reused, so abandonAudioFocus passes the same listener
     * object that was registered.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;
    private boolean mAspectSelectShow = false; //是否显示比例选择
    //手势遮罩层
    @BindView(R.id.fl_mask)
    FrameLayout mMaskLayout;

    /**
     * True while a started recording is paused. Together with mRecording it gives three states:
     * not started, recording, and paused.
     */
    private boolean mPause = false;
    /**
     * Two-tap delete. The first tap on the delete button only highlights the last segment and sets
     * this flag; the second tap deletes that segment. resumeRecord clears it.
     */
    private boolean isSelected = false;
    /**
     * Duration limits in milliseconds, 5 s and 30 s. They go into the recorder config and the
     * progress view, and the next-button and auto-pause checks divide them by 1000.
     */
    private int mMinDuration = 5 * 1000;
    private int mMaxDuration = 30 * 1000;

    //录制参数
    private int mHomeOrientation = 1;
    private int mRenderRotation = 0;

    private final int MSG_LOAD_VIDEO_INFO = 1000;

    private boolean isReadyJoin = false; //拍摄过程中的视频是否已经合成好
    /**
     * what codes posted to mMyHandler after a snapshot.
     */
    private static final int MSG_TAKE_PHOTO_SUCCESS = 1;
    private static final int MSG_TAKE_PHOTO_FAIL = 2;
    /**
     * Shutter sound player. It is created on the first photo taken while the notification volume
     * is not zero, and released in onDestroy.
     */
    private MediaPlayer mShootMediaPlayer = null; // 快门的声音
    /**
     * Created with no Looper argument while the activity is constructed, so it handles messages on
     * that thread's looper. The snapshot callback posts here so the thumbnail animation runs on
     * the thread that owns the views.
     */
    private MyHandler mMyHandler = new MyHandler();
    /**
     * Guards onTakePhotoStart against overlapping snapshots. showSnapshotPhoto clears it when its
     * thumbnail animation ends.
     */
    private boolean mIsTakingPhoto = false;
    private TXVideoEditConstants.TXVideoInfo recordVideoInfo;
    private TXVideoEditConstants.TXVideoInfo followVideoInfo;


    /**
     * Builds the initial screen before any segment exists: full screen, screen kept on, filter
     * thumbnail for index 0, a 30 s music panel that starts hidden, progress limits set, and
     * click-to-shoot as the selected mode.
     */
    @Override
    protected void initViews() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A window feature must be requested before setContentView; the framework refuses feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.little_video_record_activity);
        ButterKnife.bind(this);

        // Starting state with no segments: the local video entry is shown, and delete and next are
        // hidden. pauseRecord and deleteLastPart return to the same layout when the segment list
        // becomes empty.
        llLocalVideo.setVisibility(View.VISIBLE);
        mIvDeleteLastPart.setVisibility(View.GONE);
        ivBtnNextStep.setVisibility(View.GONE);
        ivBeautyStyleImage.setImageBitmap(this.mBeautyPannelView.getFilterBitmapByIndex(mLeftIndex));
        llCutMusic.setVisibility(View.GONE);
        // Gives the music panel a 30 s length and a start at 0 until a real track is picked and
        // its length replaces this.
        mTCBGMPannel.setBgmDuration(30);
        mTCBGMPannel.updateBGMStartTime(0);

        // The progress view receives the same millisecond limits as the recorder config, so its
        // minimum mark and full bar match the 5 s and 30 s checks.
        mRecordProgressView.setMaxDuration(this.mMaxDuration);
        mRecordProgressView.setMinDuration(this.mMinDuration);

        mRadioGroup.setVisibility(View.VISIBLE);
        mTextTakePhoto.setVisibility(View.VISIBLE);

        // Both detectors are fed from onTouch on the mask layer: one pointer goes to the gesture
        // detector for filter swipes and taps, two or more go to the scale detector for zoom.
        mGestureDetector = new GestureDetector(this, this);
        mScaleGestureDetector = new ScaleGestureDetector(this, this);

        mBeautyPannelView.setMode(false);
        // Normal speed matches the mRecordSpeed default of 2. It gets the middle background here
        // because the group's listener is the only other place backgrounds are set.
        mRbNormal.setChecked(true);
        mRbNormal.setBackgroundResource(R.drawable.record_mid_bg);

        // Click-to-shoot matches the mode selector's starting position. The offsets in
        // mRecordModeSelectTextsOnClickListener assume exactly one of the three mode texts is
        // selected.
        mTextClickStart.setSelected(true);
        animation = AnimationUtils.loadAnimation(this, R.anim.count_down_exit);

        hideBgmPannel();
    }

    @Override
    protected void initEvents() {
        // All three mode labels share one listener, which moves the label strip and sets the
        // record button's mode.
        mTextTakePhoto.setOnClickListener(mRecordModeSelectTextsOnClickListener);
        mTextClickStart.setOnClickListener(mRecordModeSelectTextsOnClickListener);
        mTextTouchShot.setOnClickListener(mRecordModeSelectTextsOnClickListener);

        // All touch on the preview goes through this mask layer, whose onTouch always consumes the
        // event.
        mMaskLayout.setOnTouchListener(this);
        //滤镜设置
        mBeautyPannelView.setBeautyParamsChangeListener(this); //设置美颜变化监听

        //速度
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the checked button to mRecordSpeed: fastest 4, fast 3, normal 2, slow 1,
                // slowest 0. Only the checked button keeps a background; the two end buttons use
                // the left and right drawables.
                switch (checkedId) {
                    case R.id.rb_fastest:
                        mRbFastest.setBackground(getDrawable(R.drawable.record_right_bg));
                        mRbFast.setBackground(null);
                        mRbNormal.setBackground(null);
                        mRbSlow.setBackground(null);
                        mRbSloweset.setBackground(null);
                        mRecordSpeed = 4;
                        break;
                    case R.id.rb_fast:
                        mRbFast.setBackground(getDrawable(R.drawable.record_mid_bg));
                        mRbFastest.setBackground(null);
                        mRbNormal.setBackground(null);
                        mRbSlow.setBackground(null);
                        mRbSloweset.setBackground(null);
                        mRecordSpeed = 3;
                        break;
                    case R.id.rb_normal:
                        mRbNormal.setBackground(getDrawable(R.drawable.record_mid_bg));
                        mRbFastest.setBackground(null);
                        mRbFast.setBackground(null);
                        mRbSlow.setBackground(null);
                        mRbSloweset.setBackground(null);
                        mRecordSpeed = 2;
                        break;
                    case R.id.rb_slow:
                        mRbSlow.setBackground(getDrawable(R.drawable.record_mid_bg));
                        mRbFastest.setBackground(null);
                        mRbFast.setBackground(null);
                        mRbNormal.setBackground(null);
                        mRbSloweset.setBackground(null);
                        mRecordSpeed = 1;
                        break;
                    case R.id.rb_slowest:
                        mRbSloweset.setBackground(getDrawable(R.drawable.record_left_bg));
                        mRbFastest.setBackground(null);
                        mRbFast.setBackground(null);
                        mRbNormal.setBackground(null);
                        mRbSlow.setBackground(null);
                        mRecordSpeed = 0;
                        break;
                }
            }
        });

        //bgm编辑器
        mTCBGMPannel.setOnBGMChangeListener(new TCBGMPannelMusicCut.BGMChangeListener() {
            @Override
            public void onBGMVolumChanged(float volume) {
                // Volume changes from the panel go straight to the recorder and are not stored, so
                // they only apply while a recorder exists.
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setBGMVolume(volume);
                }
            }

            @Override
            public void onBGMTimeChanged(long startTime, long endTime) {
                // The window is stored only when a recorder exists, and playback jumps to the new
                // range at once.
                if (mTXCameraRecord != null) {
                    mBGMStartTime = startTime;
                    mBgmEndTime = endTime;
                    mTXCameraRecord.playBGMFromTime((int) startTime, (int) endTime);
                }
            }

            @Override
            public void onBGMTestListenStart(long startTime, long endTime) {
                // Test listening only runs while the panel is visible. The current preview is
                // stopped first so two previews never overlap.
                if (mTCBGMPannel.getVisibility() == View.VISIBLE) {
                    stopPreviewBGM();
                    previewBGM(startTime, endTime);
                }
            }

            @Override
            public void onBGMTestListenEnd() {

            }

            @Override
            public void onClickConfirm(long startTime, long endTime) {
                // Confirming keeps the window that startRecord later plays from, closes the panel,
                // and stops the preview; stopping the preview puts the recording speed back.
                mBGMStartTime = startTime;
                mBgmEndTime = endTime;
                hideBgmPannel();
                stopPreviewBGM();
            }
        });

        //录制
        mComposeRecordBtn.setOnRecordButtonListener(new ComposeRecordBtn.IRecordButtonListener() {
            @Override
            public void onRecordStart() {
                if (mAspectSelectShow) {
                    mAspectSelectShow = !mAspectSelectShow;
                }
                // getDuration reports milliseconds, so this compares the total of all segments
                // with 30000. At or above it no new recording starts.
                if (mTXCameraRecord.getPartsManager().getDuration() >= mMaxDuration) {
                    show("最多只能录制30秒的视频");
                } else if (!mRecording || mTXCameraRecord.getPartsManager().getPartsPathList().size() == 0) {
                    TXCLog.i(TAG, "startRecord");
                    mTXCameraRecord.setRecordSpeed(mRecordSpeed);
                    startRecord();
                } else if (mPause) {
                    TXCLog.i(TAG, "resumeRecord");
                    resumeRecord();
                }
            }

            @Override
            public void onRecordPause() {
                // Only an unpaused recording is paused, so repeated pause callbacks don't pause
                // twice.
                if (mRecording && !mPause) {
                    TXCLog.i(TAG, "pauseRecord");
                    pauseRecord();
                }
            }

            @Override
            public void onTakePhotoStart() {
                // A second tap while a photo is still animating is ignored.
                if (mIsTakingPhoto) {
                    return;
                }
                mIsTakingPhoto = true;
                AudioManager volMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // The shutter sound plays only when the notification stream volume is not zero.
                // MediaPlayer.create returns null if it can't load the file, hence the second null
                // check.
                if (volMgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                    if (mShootMediaPlayer == null) {
                        mShootMediaPlayer = MediaPlayer.create(LittleVideoRecordActivity.this,
                                Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
                    }
                    if (mShootMediaPlayer != null) {
                        mShootMediaPlayer.start();
                    }
                }
                // The snapshot callback stores the bitmap in the MediaStore under a title made
                // from the current time in milliseconds, then hands it to mMyHandler to show the
                // thumbnail.
                mTXCameraRecord.snapshot(new TXRecordCommon.ITXSnapshotListener() {
                    @Override
                    public void onSnapshot(Bitmap bmp) {
                        String temp = System.currentTimeMillis() + ".jpg";
                        MediaStore.Images.Media.insertImage(getContentResolver(), bmp, temp, null);
                        Message msg = new Message();
                        msg.what = MSG_TAKE_PHOTO_SUCCESS;
                        msg.obj = bmp;
                        mMyHandler.sendMessage(msg);
                    }
                });
            }

            @Override
            public void onTakePhotoFinish() {

            }
        });

        //倒计时录制面板

        sbRecordCountDownTimePannel.setOnRecordDownCountCallbackListener((seconds) -> {
            //监听进度----相当于回调
            rlCountDown.setVisibility(View.VISIBLE);
            // The chosen seconds become a recording length limit in milliseconds, e.g. 15 gives
            // 15000, which onRecordProgress checks.
            mCountDownTime = seconds * 1000;
            hideCountDownPannel();
            countDownHandler.removeCallbacks(null);
            // The on-screen countdown always shows 3, 2, 1 whatever length was chosen. Each
            // message 0 that countDownHandler handles shows one digit and schedules the next one a
            // second later.
            countDownSecs = 3;
            countDownHandler.sendEmptyMessage(0);
            // Hides every control while the digits show; the false call at the end of the
            // countdown starts recording.
            playTimerAnimation(true);
        });
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "type" extra also gives 3, the same value as when there is no intent.
            mRecordType = intent.getIntExtra("type", 3);
        } else {
            mRecordType = 3;
        }

    }

    /**
     * 录制模式切换
     */
    private View.OnClickListener mRecordModeSelectTextsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on the already selected mode does nothing, so the strip never moves twice for
            // the same mode.
            if (v.isSelected()) {
                return;
            }
            // Shift of the label strip as a fraction of its width. The strip holds photo, click
            // and touch from left to right, so it moves right to centre a label further left.
            // Example: click to touch gives -1/3, and photo to touch gives -2/3.
            float distance = 0;
            switch (v.getId()) {
                case R.id.tv_take_photo:
                    if (mTextClickStart.isSelected()) {
                        distance = 1.0f / 3;
                    } else if (mTextTouchShot.isSelected()) {
                        distance = 2.0f / 3;
                    }
                    mTextTakePhoto.setSelected(true);
                    mTextClickStart.setSelected(false);
                    mTextTouchShot.setSelected(false);
                    mComposeRecordBtn.setRecordMode(1);
                    break;
                case R.id.tv_click_shot:
                    //点击模式
                    if (mTextTakePhoto.isSelected()) {
                        distance = -1.0f / 3;
                    } else if (mTextTouchShot.isSelected()) {
                        distance = 1.0f / 3;
                    }
                    mTextTakePhoto.setSelected(false);
                    mTextClickStart.setSelected(true);
                    mTextTouchShot.setSelected(false);
                    mComposeRecordBtn.setRecordMode(2);
                    break;
                case R.id.tv_touch_shot:
                    if (mTextTakePhoto.isSelected()) {
                        distance = -2.0f / 3;
                    } else if (mTextClickStart.isSelected()) {
                        distance = -1.0f / 3;
                    }
                    mTextTakePhoto.setSelected(false);
                    mTextClickStart.setSelected(false);
                    mTextTouchShot.setSelected(true);
                    mComposeRecordBtn.setRecordMode(3);
                    break;
            }

            float currentTranslationX = mLayoutRecordModeSelectGroup.getTranslationX();
            // Adds the shift to the current translation, e.g. a 900 px strip at 0 moving from
            // click to touch ends at -300.
            float finalTranslationX = currentTranslationX + distance * (mLayoutRecordModeSelectGroup.getWidth());
            //view，属性，目前的 投影已经距离，最终的投影距离
            ObjectAnimator animator = ObjectAnimator.ofFloat(mLayoutRecordModeSelectGroup, "translationX",
                    currentTranslationX, finalTranslationX);
            animator.setDuration(400);
            animator.start();
        }
    };


    @Override
    @OnClick({R.id.ll_back, R.id.tv_music_select, R.id.tv_flash_setting, R.id.iv_flash_setting,
            R.id.ll_flash_setting, R.id.tv_cut_music, R.id.iv_cut_music, R.id.ll_cut_music,
            R.id.tv_count_down_setting, R.id.iv_count_down_setting, R.id.ll_count_down_setting,
            R.id.tv_speed_setting, R.id.iv_speed_setting, R.id.ll_speed_setting, R.id.tv_switch_camera,
            R.id.iv_switch_camera, R.id.ll_switch_camera, R.id.ll_record_left_panel, R.id.iv_beauty_style_image,
            R.id.iv_beauty_style_name, R.id.iv_btn_delete_last_part, R.id.iv_btn_next_step, R.id.ll_local_video})
    public void onClick(View view) {
        // One handler for all the bound ids. Ids with no case go to the default branch, which
        // forwards them to the music panel while it is visible. Java matches case labels whatever
        // their order, so the default placed in the middle makes no difference.
        switch (view.getId()) {
            case R.id.ll_back:
                back();
                break;
            case R.id.ll_local_video:
                // Uses request code 20001, the same as the editor, so onActivityResult closes this
                // screen on RESULT_OK from either one.
                Intent intent = new Intent(this, LittleVideoChooseActivity.class);
                startActivityForResult(intent, 20001);
                break;

            case R.id.iv_beauty_style_image:
            case R.id.iv_beauty_style_name:
            case R.id.ll_record_left_panel:
                showEffectPannel();
                break;
            // Deleting takes two taps. Music controls are refreshed afterwards because their
            // enabled state depends on whether any segments are left.
            case R.id.iv_btn_delete_last_part:
                deleteLastPart();
                updateBgmSelectEditView();
                break;
            case R.id.iv_btn_next_step:
                // Next step ends recording; the recorder then calls onRecordComplete, which opens
                // the editor.
                stopRecord();
                break;
            default:
                if (mTCBGMPannel != null && mTCBGMPannel.getVisibility() == View.VISIBLE) {
                    mTCBGMPannel.onClick(view);
                }
                break;
            case R.id.iv_count_down_setting:
            case R.id.ll_count_down_setting:
            case R.id.tv_count_down_setting:
                showCountDownPannel();
                break;
            case R.id.ll_switch_camera:
            case R.id.tv_switch_camera:
            case R.id.iv_switch_camera:
                //用户点击切换摄像头
                if (mTXCameraRecord != null) {
                    // Switching camera also turns the torch off, resets the flag and shows the
                    // closed flash icon, so flag, icon and torch stay in step on the new camera.
                    mFront = !mFront;
                    TXCLog.i(TAG, "switchCamera = " + mFront);
                    mTXCameraRecord.switchCamera(mFront);

                    //关闭闪光灯
                    mIsTorchOpen = false;

                    mTXCameraRecord.toggleTorch(mIsTorchOpen);
                    ivFlashSetting.setImageResource(R.drawable.l_v_record_flash_ic_close);

                }
                break;
            case R.id.iv_flash_setting:
            case R.id.ll_flash_setting:
            case R.id.tv_flash_setting:
                //用户点击开关
                if (mIsTorchOpen) {
                    //false，关闭闪光灯
                    mTXCameraRecord.toggleTorch(false);
                    ivFlashSetting.setImageResource(R.drawable.l_v_record_flash_ic_close);
                } else {
                    //true，开启闪光灯
                    mTXCameraRecord.toggleTorch(true);

                    ivFlashSetting.setImageResource(R.drawable.l_v_record_flash_ic_open);
                }
                mIsTorchOpen = !mIsTorchOpen;
                break;
            case R.id.iv_speed_setting:
            case R.id.ll_speed_setting:
            case R.id.tv_speed_setting:
                // The speed group toggles between visible and gone; recording start hides it and a
                // pause shows it again.
                if (mRadioGroup.getVisibility() == View.VISIBLE) {
                    mRadioGroup.setVisibility(View.GONE);
                } else {
                    mRadioGroup.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_cut_music:
            case R.id.tv_cut_music:
            case R.id.ll_cut_music:
                // Opening the music panel hides the beauty panel so the two don't overlap.
                showBgmPannel();
                if (mBeautyPannelView.getVisibility() == View.VISIBLE) {
                    mBeautyPannelView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_music_select:
                // The dialog is built once and reused. Its callback stores the picked music, gives
                // the path to the recorder, resets the panel to the track's length starting at 0,
                // shows the cut button, and dismisses the dialog.
                if (musicListDialogFragment == null)
                    musicListDialogFragment = new MusicListDialogFragment(this, 2, musicInfo -> {
                        lastBGMMusicInfo = musicInfo;
                        tvMusicSelect.setText(musicInfo.getMusic_name() + " - " + musicInfo.getMusic_author());
                        mBGMPath = musicInfo.getLocalPath();
                        mBGMName = musicInfo.getMusic_name();
                        mBGMDuration = musicInfo.getMusic_time();
                        llCutMusic.setVisibility(View.VISIBLE);
                        mTXCameraRecord.setBGM(mBGMPath);
                        mTCBGMPannel.setBgmDuration(this.lastBGMMusicInfo.getMusic_time());
                        mTCBGMPannel.updateBGMStartTime(0);
                        mTCBGMPannel.setBgmDuration(this.lastBGMMusicInfo.getMusic_time());
                        musicListDialogFragment.dismiss();
                    });
                musicListDialogFragment.show(getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * Starts the preview into mVideoView with the 5 to 30 s limits, then reapplies every stored
     * beauty setting. A preview restarted after onStop or a configuration change therefore keeps
     * the chosen effects. The mStartPreview guard makes repeated calls do nothing until a
     * lifecycle method clears it.
     */
    private void startCameraPreview() {

        if (mStartPreview) {
            return;
        }
        mStartPreview = true;
        mTXCameraRecord = TXUGCRecord.getInstance(this.getApplicationContext());
        mTXCameraRecord.setVideoRecordListener(this); //设置录制回调

        TXRecordCommon.TXUGCCustomConfig recordConfig = new TXRecordCommon.TXUGCCustomConfig();
        recordConfig.minDuration = this.mMinDuration;
        recordConfig.maxDuration = this.mMaxDuration;
        recordConfig.isFront = this.mFront;
        recordConfig.needEdit = true;

        mTXCameraRecord.setMute(false);
        mTXCameraRecord.setHomeOrientation(mHomeOrientation);
        mTXCameraRecord.setRenderRotation(mRenderRotation);
        mTXCameraRecord.startCameraCustomPreview(recordConfig, mVideoView);
        mTXCameraRecord.setAspectRatio(this.mCurrentAspectRatio);
        mTXCameraRecord.setBeautyDepth(mBeautyParams.mBeautyStyle, mBeautyParams.mBeautyLevel, mBeautyParams.mWhiteLevel,
                mBeautyParams.mRuddyLevel);
        mTXCameraRecord.setFaceScaleLevel(mBeautyParams.mFaceSlimLevel);
        mTXCameraRecord.setEyeScaleLevel(mBeautyParams.mBigEyeLevel);
        // Filter strength is kept on the panel's scale and divided by 10 for the recorder, e.g. 5
        // becomes 0.5.
        mTXCameraRecord.setSpecialRatio(mBeautyParams.mFilterMixLevel / 10.0f);
        mTXCameraRecord.setFilter(mBeautyParams.mFilterBmp);
        mTXCameraRecord.setGreenScreenFile(mBeautyParams.mGreenFile, true);
        mTXCameraRecord.setMotionTmpl(mBeautyParams.mMotionTmplPath);
        mTXCameraRecord.setFaceShortLevel(mBeautyParams.mFaceShortLevel);
        mTXCameraRecord.setFaceVLevel(mBeautyParams.mFaceVLevel);
        mTXCameraRecord.setChinLevel(mBeautyParams.mChinSlimLevel);
        mTXCameraRecord.setNoseSlimLevel(mBeautyParams.mNoseScaleLevel);

    }

    /**
     * The thumbnail view is reused between photos, so every transform left by the previous
     * animation is reset before the new bitmap is shown.
     */
    private void showSnapshotPhoto(final Bitmap bitmap) {
        mIvSnapshotPhoto.setTranslationX(0);
        mIvSnapshotPhoto.setTranslationY(0);
        mIvSnapshotPhoto.setScaleX(1f);
        mIvSnapshotPhoto.setScaleY(1f);
        // A top-left pivot makes the image shrink toward its top-left corner, so the translation
        // targets below place that corner.
        mIvSnapshotPhoto.setPivotX(0);
        mIvSnapshotPhoto.setPivotY(0);
        mIvSnapshotPhoto.setAlpha(1f);
        mIvSnapshotPhoto.setImageBitmap(bitmap);
        mIvSnapshotPhoto.setVisibility(View.VISIBLE);

        //动画效果,把拍摄的图片缩小后移到右上角
        float screen_width = getResources().getDisplayMetrics().widthPixels;
        //得到原始宽度:
        float raw_width = mIvSnapshotPhoto.getWidth();
        // 缩小后的宽度 80 dp
        float show_width = 80 * getResources().getDisplayMetrics().density;
        //80 * px =raw_width * scale_size
        //最终确定需要缩放的比例
        float scale_size = show_width / raw_width;

        // 设置距离右上方边距 40 dp
        float distance = 40 * getResources().getDisplayMetrics().density;

        // 按照上述配置进行动画
        ObjectAnimator animator_scale_x = ObjectAnimator.ofFloat(mIvSnapshotPhoto, "scaleX", 1f, scale_size);
        ObjectAnimator animator_scale_y = ObjectAnimator.ofFloat(mIvSnapshotPhoto, "scaleY", 1f, scale_size);
        // Moves the left edge so the 80 dp thumbnail ends 40 dp from the right edge. Example: a
        // 1080 px screen at density 3 gives 1080 - 120 - 240 = 720 px, and a view 1080 px wide
        // scales by 240/1080, about 0.22.
        ObjectAnimator animator_translation_x = ObjectAnimator.ofFloat(mIvSnapshotPhoto, "translationX", 0f,
                screen_width - distance - show_width - 0);
        ObjectAnimator animator_translation_y = ObjectAnimator.ofFloat(mIvSnapshotPhoto, "translationY", 0f,
                distance - 0);
        AnimatorSet animation_set = new AnimatorSet();
        animation_set.setDuration(500);
        animation_set.setInterpolator(new DecelerateInterpolator());
        animation_set.play(animator_scale_x).with(animator_scale_y).with(animator_translation_x).with(
                animator_translation_y);


        // 动画播放一半开始渐渐消失.
        ObjectAnimator animator_alpha = ObjectAnimator.ofFloat(mIvSnapshotPhoto, "alpha", 1f, 1f, 0f);
        // The alpha keyframes 1, 1, 0 keep the thumbnail opaque for the first 250 ms of this 500
        // ms set and fade it out in the second half.
        AnimatorSet animator_set_alpha = new AnimatorSet();
        animator_set_alpha.setDuration(500);
        animator_set_alpha.setInterpolator(new LinearInterpolator());
        animator_set_alpha.play(animator_alpha);

        // 先缩放移动，再渐隐
        AnimatorSet animation_set_all = new AnimatorSet();
        // The fade starts only after the 500 ms shrink and move, so the whole effect lasts about
        // one second.
        animation_set_all.play(animation_set);
        animation_set_all.play(animator_set_alpha).after(animation_set);

        animation_set_all.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the sequence ends, the thumbnail is hidden, success is shown, and the photo
                // guard is released for the next shot.
                mIvSnapshotPhoto.setVisibility(View.INVISIBLE);
                Toast.makeText(LittleVideoRecordActivity.this,
                        getResources().getString(R.string.activity_video_record_take_photo_success),
                        Toast.LENGTH_SHORT).show();
                mIsTakingPhoto = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animation_set_all.start();
    }

    /**
     * 更新音乐选择可编辑性
     */
    private void updateBgmSelectEditView() {
        //如果有视频分段，禁用BGM
        if (mTXCameraRecord.getPartsManager().getPartsPathList().size() > 0) {
            // Once any segment exists, the music pick and cut controls are disabled and dimmed to
            // 60% alpha. Deleting every segment restores them to full opacity.
            tvMusicSelect.setEnabled(false);
            tvMusicSelect.setAlpha(0.6f);
            ivCutMusic.setEnabled(false);
            tvCutMusic.setEnabled(false);
            llCutMusic.setEnabled(false);
            llCutMusic.setAlpha(0.6f);
        } else {
            tvMusicSelect.setEnabled(true);
            tvMusicSelect.setAlpha(1.f);
            ivCutMusic.setEnabled(true);
            tvCutMusic.setEnabled(true);
            llCutMusic.setEnabled(true);
            llCutMusic.setAlpha(1.f);
        }
    }

    private void showBgmPannel() {

        // Hides the back button and recording controls while the music panel is open;
        // hideBgmPannel restores the same views, and startShow and stopShow bracket the panel's
        // own display.
        backLL.setVisibility(View.GONE);
        //音乐设置
        mTCBGMPannel.setVisibility(View.VISIBLE);
        mRecordRelativeLayout.setVisibility(View.INVISIBLE);
        mLayoutRecordModeSelect.setVisibility(View.INVISIBLE);
        mLayoutRightToolBar.setVisibility(View.INVISIBLE);
        mTCBGMPannel.startShow();
    }

    private void hideBgmPannel() {
        backLL.setVisibility(View.VISIBLE);
        mTCBGMPannel.setVisibility(View.INVISIBLE);
        mRecordRelativeLayout.setVisibility(View.VISIBLE);
        mLayoutRecordModeSelect.setVisibility(View.VISIBLE);
        mLayoutRightToolBar.setVisibility(View.VISIBLE);
        mTCBGMPannel.stopShow();
    }

    private void showCountDownPannel() {
        // The panel is initialised from the current mCountDownTime, so reopening it shows the last
        // choice.
        sbRecordCountDownTimePannel.setVisibility(View.VISIBLE);
        sbRecordCountDownTimePannel.initProgress(mCountDownTime);
        flLayoutTop.setVisibility(View.GONE);
        mRecordRelativeLayout.setVisibility(View.INVISIBLE);
        mLayoutRecordModeSelect.setVisibility(View.INVISIBLE);
        mLayoutRightToolBar.setVisibility(View.INVISIBLE);
    }

    private void hideCountDownPannel() {
        sbRecordCountDownTimePannel.setVisibility(View.INVISIBLE);
        flLayoutTop.setVisibility(View.VISIBLE);
        mRecordRelativeLayout.setVisibility(View.VISIBLE);
        mLayoutRecordModeSelect.setVisibility(View.VISIBLE);
        mLayoutRightToolBar.setVisibility(View.VISIBLE);
    }

    private void showSoundEffectPannel() {
        backLL.setVisibility(View.INVISIBLE);
        mRecordRelativeLayout.setVisibility(View.INVISIBLE);
        mLayoutRecordModeSelect.setVisibility(View.INVISIBLE);
    }

    private void hideSoundEffectPannel() {
        backLL.setVisibility(View.VISIBLE);
        mRecordRelativeLayout.setVisibility(View.VISIBLE);
        mLayoutRecordModeSelect.setVisibility(View.VISIBLE);
    }

    //美颜显示
    private void showEffectPannel() {
        // The beauty panel covers the recording controls. A single tap on the mask, handled in
        // onSingleTapUp, closes it through hideBeautyPannel.
        backLL.setVisibility(View.INVISIBLE);
        mRecordRelativeLayout.setVisibility(View.INVISIBLE);
        mLayoutRecordModeSelect.setVisibility(View.INVISIBLE);
        mBeautyPannelView.setVisibility(View.VISIBLE);
    }

    private void hideBeautyPannel() {
        backLL.setVisibility(View.VISIBLE);
        mRecordRelativeLayout.setVisibility(View.VISIBLE);
        mLayoutRecordModeSelect.setVisibility(View.VISIBLE);
        mBeautyPannelView.setVisibility(View.GONE);
    }

    private void previewBGM(long startTime, long endTime) {
        // Preview plays the picked music at speed 2, the normal rate, whatever speed is chosen;
        // stopPreviewBGM restores mRecordSpeed. Both do nothing when no music path is set.
        if (!TextUtils.isEmpty(mBGMPath)) {
            mTXCameraRecord.setBGM(mBGMPath);
            mTXCameraRecord.setRecordSpeed(2);
            mTXCameraRecord.playBGMFromTime((int) startTime, (int) endTime);
        }
    }

    private void stopPreviewBGM() {
        if (!TextUtils.isEmpty(mBGMPath)) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.setRecordSpeed(mRecordSpeed);
        }
    }

    private void prepareToDeleteBGM() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.tips)).setCancelable(false)
                .setMessage(R.string.delete_bgm_or_not).setPositiveButton(R.string.confirm_delete,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mBGMPath = null;
                        mBgmPosition = -1;
                        mTXCameraRecord.stopBGM();
                        mTXCameraRecord.setBGM(null);
                        hideBgmPannel();
                    }
                }).setNegativeButton(getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The preview starts only once both camera and microphone are granted. A denied request
        // closes the screen.
        RxPermissions rxPermission = new RxPermissions(this);
        if (rxPermission.isGranted(Manifest.permission.CAMERA)
                && rxPermission.isGranted(Manifest.permission.RECORD_AUDIO)) {
            startCameraPreview();
        } else {
            rxPermission
                    .request(Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> {
                        if (granted) { // 许可
                            startCameraPreview();
                        } else { // 拒绝许可
                            finish();
                        }
                    });
        }
        // A countdown interrupted by onStop continues from the digit it reached.
        if (mCountDownPending) {
            mCountDownPending = false;
            countDownHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A pending countdown tick is removed while the screen is hidden and remembered so onStart
        // can resend it.
        if (countDownHandler.hasMessages(0)) {
            countDownHandler.removeMessages(0);
            mCountDownPending = true;
        }
        // The button is paused before the recorder so the button's state matches the paused
        // recording.
        mComposeRecordBtn.pauseRecord();
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopCameraPreview();
            mStartPreview = false;
        }
        if (mRecording && !mPause) {
            pauseRecord();
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseBGM();
        }
        // The torch goes off with the preview, so the flag is cleared to match the icon logic used
        // on return.
        if (mIsTorchOpen) {
            mIsTorchOpen = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mRecordProgressView != null) {
            mRecordProgressView.release();
        }

        // Stops music and preview, detaches this listener, and discards every unfinished segment
        // before releasing the recorder, so no callback arrives after the activity is gone.
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.getPartsManager().deleteAllParts();
            mTXCameraRecord.release();
            mTXCameraRecord = null;
            mStartPreview = false;
        }
        // Removes any pending countdown messages so the handler doesn't update views after
        // destruction.
        countDownHandler.removeCallbacksAndMessages(null);
        if (mShootMediaPlayer != null) {
            mShootMediaPlayer.release();
            mShootMediaPlayer = null;
        }
        abandonAudioFocus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mTXCameraRecord.stopCameraPreview(); //停止摄像头预览
        if (mRecording && !mPause) {
            pauseRecord(); //暂停录制
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseBGM(); //暂停BGM
        }

        // The flag is cleared by hand because startCameraPreview returns early while it is set.
        mStartPreview = false;
        startCameraPreview();   //重新开启摄像预览
    }

    private MusicListDialogFragment musicListDialogFragment;

    /**
     * Digits still to show in the visible countdown; the panel callback resets it to 3.
     */
    private int countDownSecs = 3;
    /**
     * Set in onStop when a countdown tick was pending, and read in onStart to resend it.
     */
    private boolean mCountDownPending = false;
    /**
     * Each message 0 shows the current digit, counts down, and reschedules itself 1000 ms later.
     * After showing 3, 2 and 1 the next message, about three seconds in, hides the overlay and
     * starts recording through playTimerAnimation(false).
     */
    Handler countDownHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                animation.reset();
                if (countDownSecs > 0) {
                    tvCountDown.setText(countDownSecs + "");
                    tvCountDown.startAnimation(animation);
                    countDownSecs--;
                    countDownHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    rlCountDown.setVisibility(View.GONE);
                    playTimerAnimation(false);
                }
            }
        }

    };

    /**
     * With true, hides every control during the countdown. With false, switches to click mode and
     * asks the compose button to start recording.
     */
    private void playTimerAnimation(boolean beflash) {
        if (beflash) {
            flLayoutTop.setVisibility(View.GONE);
            mLayoutRightToolBar.setVisibility(View.GONE);
            mLayoutRightPanel.setVisibility(View.GONE);
            mLayoutLeftPanel.setVisibility(View.GONE);
            mLayoutRecordModeSelect.setVisibility(View.INVISIBLE);
            mRadioGroup.setVisibility(View.GONE);
            mComposeRecordBtn.setVisibility(View.GONE);
            mRecordProgressView.setVisibility(View.GONE);
        } else {
            mTextTakePhoto.setSelected(false);
            mTextClickStart.setSelected(true);
            mTextTouchShot.setSelected(false);
            mComposeRecordBtn.setRecordMode(2);
            mComposeRecordBtn.setVisibility(View.VISIBLE);
            mComposeRecordBtn.startRecord();

            flLayoutTop.setVisibility(View.GONE);
            mRecordProgressView.setVisibility(View.VISIBLE);
            mLayoutRecordModeSelect.setTranslationX(0);
        }
    }

    /**
     * Works on the last segment only, and only while not actively recording. The first tap
     * highlights the segment; the second deletes it from both the progress view and the recorder.
     */
    private void deleteLastPart() {
        //正在录制时不能删除
        if (mRecording && !mPause) {
            return;
        }

        if (mTXCameraRecord.getPartsManager().getPartsPathList().size() == 0) {
            return;
        }

        if (!isSelected) {
            isSelected = true;
            mRecordProgressView.selectLast();
        } else {
            isSelected = false;
            mRecordProgressView.deleteLast();
            // The remaining segments have to be joined again, so the joined-ready flag is cleared.
            this.isReadyJoin = false; //视频合成需要重新合成
            mTXCameraRecord.getPartsManager().deleteLastPart();
            // When the last segment is gone the screen goes back to the not-started state, so the
            // next press calls startRecord instead of resumeRecord.
            if (mTXCameraRecord.getPartsManager().getPartsPathList().size() == 0) {
                mRecording = false;
                mPause = false; //设置为非暂停
                llLocalVideo.setVisibility(View.VISIBLE);
                mIvDeleteLastPart.setVisibility(View.GONE);
                ivBtnNextStep.setVisibility(View.GONE);
            } else {
                llLocalVideo.setVisibility(View.GONE);
                mIvDeleteLastPart.setVisibility(View.VISIBLE);
                //如果时长小于最短时长，禁用下一步
                if (((float) (mTXCameraRecord.getPartsManager().getDuration() / 1000) < mMinDuration / 1000)) {
                    // getDuration()/1000 is integer division done before the cast, so 4999 ms
                    // counts as 4 s, below the 5 s minimum, and next stays hidden.
                    ivBtnNextStep.setVisibility(View.GONE);
                } else {
                    ivBtnNextStep.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Disables delete while recording, starts the recorder on a new output path, and on success
     * starts music from the saved window, starts the progress patch, takes audio focus and hides
     * the side controls.
     */
    private void startRecord() {
        //录制中禁用删除按钮
        mIvDeleteLastPart.setImageResource(R.drawable.ugc_delete_last_part_disable);
        mIvDeleteLastPart.setEnabled(false);

        if (mTXCameraRecord == null) {
            mTXCameraRecord = TXUGCRecord.getInstance(getApplicationContext());
        }

        //获取视频输出路径和封面路径
        String recordVideoPath = FrameworkUtil.getCustomVideoOutputPath(null);
        // The cover image uses the video path with its extension swapped, e.g. clip.mp4 becomes
        // clip.jpg.
        String completeCoverPath = recordVideoPath.replace(".mp4", ".jpg");


        mTXCameraRecord.setVideoRecordListener(this);
        int result = mTXCameraRecord.startRecord(recordVideoPath, completeCoverPath);
        switch (result) {
            case TXRecordCommon.START_RECORD_OK:
                getResources().getString(R.string.tc_video_record_activity_start_record_start_record_ok);
                break;
            case TXRecordCommon.START_RECORD_ERR_NOT_INIT:
                getResources().getString(R.string.tc_video_record_activity_start_record_start_record_err_not_init);
                break;
            case TXRecordCommon.START_RECORD_ERR_IS_IN_RECORDING:
                getResources()
                        .getString(R.string.tc_video_record_activity_start_record_start_record_err_is_in_recording);
                break;
            case TXRecordCommon.START_RECORD_ERR_VIDEO_PATH_IS_EMPTY:
                getResources()
                        .getString(R.string.tc_video_record_activity_start_record_start_record_err_video_path_is_empty);
                break;
            case TXRecordCommon.START_RECORD_ERR_API_IS_LOWER_THAN_18:
                getResources()
                        .getString(R.string.tc_video_record_activity_start_record_start_record_err_api_is_lower_than_18);
                break;
            case TXRecordCommon.START_RECORD_ERR_LICENCE_VERIFICATION_FAILED:
                getResources()
                        .getString(R.string.tc_video_record_activity_start_record_start_record_err_licence_verification_failed);
                break;
        }

        // On any failure code the user sees the code in a toast, and the listener is detached
        // before stopRecord so this activity gets no callbacks from the failed start.
        if (result != TXRecordCommon.START_RECORD_OK) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.tc_video_record_activity_start_record_record_failed_tip) + result,
                    Toast.LENGTH_SHORT).show();
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.stopRecord();
        } else {
            // Music starts at the window start plus the duration already recorded. Example: a 5000
            // ms start with 8000 ms of segments plays from 13000 to mBgmEndTime.
            if (!TextUtils.isEmpty(mBGMPath)) { //如果有bgm
                mBGMDuration = mTXCameraRecord.setBGM(mBGMPath);
                mTXCameraRecord.playBGMFromTime((int) mBGMStartTime + mTXCameraRecord.getPartsManager().getDuration(),
                        (int) mBgmEndTime);
                mBGMPlayingPath = mBGMPath;
                TXCLog.i(TAG, "music duration = " + mTXCameraRecord.getMusicDuration(mBGMPath));
            }
            // The 100 ms patch ticks keep the progress bar moving between the recorder's own
            // reports.
            startRecordProcessPatch();

            // Marks the recording as active and unpaused, which the button callbacks, back and
            // deleteLastPart all test.
            mRecording = true;
            mPause = false; //设置为非暂停
            requestAudioFocus();

            flLayoutTop.setVisibility(View.GONE);
            mLayoutRightToolBar.setVisibility(View.GONE);
            mLayoutRightPanel.setVisibility(View.GONE);
            mLayoutLeftPanel.setVisibility(View.GONE);
            mLayoutRecordModeSelect.setVisibility(View.INVISIBLE);
            mRadioGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the recording paused, enables delete, pauses music and recorder, gives up audio focus,
     * and stops the patch ticks. It then brings the side controls back and sets delete, next and
     * local video from the current segments.
     */
    private void pauseRecord() {
        mPause = true; //暂停

        //录制暂停，删除键可点
        mIvDeleteLastPart.setImageResource(R.drawable.selector_delete_last_part);
        mIvDeleteLastPart.setEnabled(true);

        if (mTXCameraRecord != null) {
            // Music is paused only if startRecord or resumeRecord actually started it.
            if (!TextUtils.isEmpty(mBGMPlayingPath)) {
                mTXCameraRecord.pauseBGM();
            }
            int result = mTXCameraRecord.pauseRecord();
            TXLog.i(TAG, "pauseRecord, result = " + result);
        }
        abandonAudioFocus();

        //停止进度条补偿刷新
        stopRecordProcessPatch();

        //如果有视频分段，禁用BGM
        updateBgmSelectEditView();

        flLayoutTop.setVisibility(View.VISIBLE);
        mLayoutRightToolBar.setVisibility(View.VISIBLE);
        mLayoutRightPanel.setVisibility(View.VISIBLE);
        mLayoutLeftPanel.setVisibility(View.VISIBLE);
        mLayoutRecordModeSelect.setVisibility(View.VISIBLE);
        mRadioGroup.setVisibility(View.VISIBLE);

        // With no segments the screen looks as it did at start; otherwise delete shows, and next
        // shows only from the 5 s minimum.
        if (mTXCameraRecord.getPartsManager().getPartsPathList().size() == 0) {
            llLocalVideo.setVisibility(View.VISIBLE);
            mIvDeleteLastPart.setVisibility(View.GONE);
            ivBtnNextStep.setVisibility(View.GONE); //没有视频分段，禁用下一步
        } else {
            llLocalVideo.setVisibility(View.GONE);
            mIvDeleteLastPart.setVisibility(View.VISIBLE); //视频录制暂停，能删除
            //如果时长小于最短时长，禁用下一步
            if (((float) (mTXCameraRecord.getPartsManager().getDuration() / 1000) < mMinDuration / 1000)) {
                ivBtnNextStep.setVisibility(View.GONE);
            } else {
                ivBtnNextStep.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reapplies mRecordSpeed, which the speed group may have changed while paused, disables
     * delete, and drops any half-done delete selection before resuming.
     */
    private void resumeRecord() {
        mTXCameraRecord.setRecordSpeed(mRecordSpeed);
        mIvDeleteLastPart.setImageResource(R.drawable.ugc_delete_last_part_disable);
        mIvDeleteLastPart.setEnabled(false);
        mPause = false;
        isSelected = false;

        if (mTXCameraRecord != null) {
            mTXCameraRecord.resumeRecord();
            //判断是否拼接bgm,如果有bgm
            if (!TextUtils.isEmpty(mBGMPath)) {
                // The same music continues where it paused; a different track starts from 0 up to
                // mBGMDuration.
                if (mBGMPlayingPath != null && mBGMPath.equals(mBGMPlayingPath)) {
                    mTXCameraRecord.resumeBGM();
                } else {
                    mTXCameraRecord.playBGMFromTime(0, mBGMDuration);
                    mBGMPlayingPath = mBGMPath;
                }
            }
        }
        // Audio focus is taken again, and the patch ticks restart from 0 over the segment total.
        requestAudioFocus();
        startRecordProcessPatch();

        flLayoutTop.setVisibility(View.GONE);
        mLayoutRightToolBar.setVisibility(View.GONE);
        mLayoutRightPanel.setVisibility(View.GONE);
        mLayoutLeftPanel.setVisibility(View.GONE);
        mLayoutRecordModeSelect.setVisibility(View.INVISIBLE);
        mRadioGroup.setVisibility(View.GONE);
    }

    private void stopRecord() {
        // With nothing recording and no segments there is nothing to hand on, so the tap is
        // ignored.
        if (!mRecording && mTXCameraRecord.getPartsManager().getPartsPathList().size() == 0) {
            return; //未在录制且没有视频分段，不能点
        }
        // The loading dialog stays up until onRecordComplete dismisses it.
        showLoadingDialog(this, false);


        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseBGM();
            mTXCameraRecord.stopRecord(); //会触发onRecordComplete
        }
        // Marked paused so later taps resume rather than start, and the controls are restored as
        // for a pause.
        mPause = true;
        abandonAudioFocus();
        //停止进度条补偿刷新
        stopRecordProcessPatch();

        //如果有视频分段，禁用BGM
        updateBgmSelectEditView();
        flLayoutTop.setVisibility(View.VISIBLE);
        mLayoutRightToolBar.setVisibility(View.VISIBLE);
        mLayoutRightPanel.setVisibility(View.VISIBLE);
        mLayoutLeftPanel.setVisibility(View.VISIBLE);
        mLayoutRecordModeSelect.setVisibility(View.VISIBLE);
        mRadioGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the music window into the chosen music item, tells the editor wrapper to cut from 0
     * to the full recorded duration, and opens the editor with the video path, music and filter
     * index under request code 20001.
     */
    private void startPreprocess(String videoPath) {
        if (lastBGMMusicInfo != null) {
            lastBGMMusicInfo.cut_start_time = mBGMStartTime;
            lastBGMMusicInfo.cut_end_time = mBgmEndTime;
        }

        TCVideoEditerWrapper.getInstance().setCutterStartTime(0, mTXCameraRecord.getPartsManager()
                .getDuration());

        TXVideoEditConstants.TXVideoInfo videoInfo = new TXVideoEditConstants.TXVideoInfo();
        videoInfo.duration = mTXCameraRecord.getPartsManager().getDuration();
        TCVideoEditerWrapper.getInstance().setTXVideoInfo(videoInfo);
        Intent intent = new Intent(LittleVideoRecordActivity.this,
                LittleVideoEditerActivity.class);
        intent.putExtra("key_video_editer_path", videoPath);
        intent.putExtra("key_video_music_info", lastBGMMusicInfo);
        intent.putExtra("key_video_filter_index", mCurrentIndex);
        startActivityForResult(intent, 20001);
    }

    /**
     * Stores each changed value in mBeautyParams first, so startCameraPreview can reapply it after
     * a restart, and passes it to the recorder only when one exists. Beauty, whitening and
     * ruddiness share setBeautyDepth, so each of those cases sends all four values together.
     */
    @Override
    public void onBeautyParamsChange(BeautySettingPannel.BeautyParams params, int keyCode) {
        switch (keyCode) {
            case 1: //美颜
                mBeautyParams.mBeautyLevel = params.mBeautyLevel;
                mBeautyParams.mBeautyStyle = params.mBeautyStyle;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setBeautyDepth(mBeautyParams.mBeautyStyle, mBeautyParams.mBeautyLevel,
                            mBeautyParams.mWhiteLevel, mBeautyParams.mRuddyLevel);
                }
                break;
            case 2: //美白
                mBeautyParams.mWhiteLevel = params.mWhiteLevel;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setBeautyDepth(mBeautyParams.mBeautyStyle, mBeautyParams.mBeautyLevel,
                            mBeautyParams.mWhiteLevel, mBeautyParams.mRuddyLevel);
                }
                break;
            case 3: //瘦脸
                mBeautyParams.mFaceSlimLevel = params.mFaceSlimLevel;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setFaceScaleLevel(params.mFaceSlimLevel);
                }
                break;
            case 4: //大眼
                mBeautyParams.mBigEyeLevel = params.mBigEyeLevel;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setEyeScaleLevel(params.mBigEyeLevel);
                }
                break;
            case 5: // 滤镜选择
                mBeautyParams.mFilterBmp = params.mFilterBmp;
                // A filter picked in the panel also becomes the swipe position, and its strength
                // is read from the panel for that index; the name fade then shows.
                mCurrentIndex = params.filterIndex;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setSpecialRatio(this.mBeautyPannelView.getFilterProgress(mCurrentIndex) / 10.0f);
                    mTXCameraRecord.setFilter(params.mFilterBmp);
                }
                // 添加文字显示
                doTextAnimator();
                break;
            case 6: //滤镜程度
                mBeautyParams.mFilterMixLevel = params.mFilterMixLevel;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setSpecialRatio(params.mFilterMixLevel / 10.f);
                }
                break;
            case 7: //动态贴纸
                mBeautyParams.mMotionTmplPath = params.mMotionTmplPath;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setMotionTmpl(params.mMotionTmplPath);
                }
                break;
            case 8: //抠绿
                mBeautyParams.mGreenFile = params.mGreenFile;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setGreenScreenFile(params.mGreenFile, true);
                }
                break;
            case 10: //红润
                mBeautyParams.mRuddyLevel = params.mRuddyLevel;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setBeautyDepth(mBeautyParams.mBeautyStyle, mBeautyParams.mBeautyLevel,
                            mBeautyParams.mWhiteLevel, mBeautyParams.mRuddyLevel);
                }
                break;
            case 11: //鼻子
                mBeautyParams.mNoseScaleLevel = params.mNoseScaleLevel;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setNoseSlimLevel(params.mNoseScaleLevel);
                }
                break;
            case 12: //下巴
                mBeautyParams.mChinSlimLevel = params.mChinSlimLevel;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setChinLevel(params.mChinSlimLevel);
                }
                break;
            case 13: //v
                mBeautyParams.mFaceVLevel = params.mFaceVLevel;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setFaceVLevel(params.mFaceVLevel);
                }
                break;
            case 14: //短脸
                mBeautyParams.mFaceShortLevel = params.mFaceShortLevel;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.setFaceShortLevel(params.mFaceShortLevel);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordEvent(int event, Bundle bundle) {
        TXCLog.d(TAG, "onRecordEvent event id = " + event);
        // On a pause event the progress view closes the current clip at the total duration of all
        // segments, which draws the boundary between segments.
        if (event == TXRecordCommon.EVT_ID_PAUSE) {
            mRecordProgressView.clipComplete(mTXCameraRecord.getPartsManager().getDuration());
        } else if (event == TXRecordCommon.EVT_CAMERA_CANNOT_USE) {
            Toast.makeText(LittleVideoRecordActivity.this,
                    getResources().getString(R.string.tc_video_record_activity_on_record_event_evt_camera_cannot_use),
                    Toast.LENGTH_SHORT).show();
        } else if (event == TXRecordCommon.EVT_MIC_CANNOT_USE) {
            Toast.makeText(LittleVideoRecordActivity.this,
                    getResources().getString(R.string.tc_video_record_activity_on_record_event_evt_mic_cannot_use),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        // Example: a 10 s countdown choice makes the first report at or above 10000 ms pause
        // recording and clear the limit, and that report does not update the bar.
        if (mCountDownTime > 0 && mCountDownTime <= milliSecond) {   //倒计时录制时间到,判断制定值,
            mCountDownTime = 0;
            pauseRecord();
            return;
        }
        // A real progress report cancels the pending 100 ms ticks. The time those ticks already
        // added is cleared, so only the reported value is used below.
        stopRecordProcessPatch();
        this.record_process_patch_time = 0;
        // The patch time was just zeroed, so both calls receive the reported milliseconds
        // unchanged.
        updateProgressView((int) milliSecond + this.record_process_patch_time);
        processProgressTime(milliSecond + this.record_process_patch_time);
    }

    /**
     * Shows next once progress reaches the 5 s minimum and pauses at the 30 s maximum. Example:
     * 29950 ms is 29.95 s, below 30, so recording goes on; 30000 ms pauses it.
     */
    private void processProgressTime(long milliSecond) {
        if (((float) milliSecond / 1000) < (mMinDuration / 1000)) {
            ivBtnNextStep.setVisibility(View.GONE);
        } else {
            ivBtnNextStep.setVisibility(View.VISIBLE);
        }

        if (((float) milliSecond / 1000) >= (mMaxDuration / 1000)) {
            pauseRecord();
        }

    }

    /**
     * Time of the last bar redraw, used to space redraws.
     */
    long lastProgressUpatetime = 0;

    /**
     * Redraws the bar only if more than 99 ms have passed since the last redraw, so progress
     * reports and patch ticks together cause about ten redraws a second. It returns true only when
     * the view is missing.
     */
    private boolean updateProgressView(int milliSecond) {
        if (mRecordProgressView == null) {
            return true;
        }
        //拍摄界面，只需要更新进度条就好了
        long cur_time = System.currentTimeMillis();
        if (cur_time - lastProgressUpatetime > 99) {
            lastProgressUpatetime = cur_time;
            mRecordProgressView.setProgress(milliSecond);
        }
        return false;
    }


    /**
     * Milliseconds added by the patch ticks. This is reset to 0 in startRecordProcessPatch and
     * on each real progress report.
     */
    private int record_process_patch_time = 0;
    // 在两次录制进度回调之间每100ms补充刷新一次进度
    Handler processPatchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick adds 100 ms to the segment total as an estimate of progress, e.g. 8000 ms
            // of segments after three ticks gives 8300. The tick then reschedules itself until
            // stopRecordProcessPatch or a real report removes it.
            record_process_patch_time += 100;
            if (mTXCameraRecord != null) {
                updateProgressView(mTXCameraRecord.getPartsManager().getDuration() + record_process_patch_time);
                processProgressTime(mTXCameraRecord.getPartsManager().getDuration() + record_process_patch_time);
            }
            processPatchHandler.sendEmptyMessageDelayed(0, 100);
        }
    };

    /**
     * Resets the extra time before the first tick so the estimate starts at the segment total.
     */
    void startRecordProcessPatch() {
        record_process_patch_time = 0;
        processPatchHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Removes every pending tick; the next real report or startRecordProcessPatch starts counting
     * again.
     */
    void stopRecordProcessPatch() {
        processPatchHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        if (result.retCode < 0) {
            String msg = "onRecordComplete录制失败:" + result.descMsg;
        }
        // Ends the loading state that stopRecord opened, whatever the result.
        dismissLoadingDialog(); //隐藏loading框

        TXCLog.i(TAG,
                "onRecordComplete, result retCode = " + result.retCode + ", descMsg = " + result.descMsg
                        + ", videoPath = " + result.videoPath + ", coverPath = " + result.coverPath);

        // On failure the recording stays paused with its segments kept and the code is shown. On
        // success pauseRecord restores the controls, the button is paused, and the editor opens
        // with the output path.
        if (result.retCode < 0) {
            mPause = true;
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.tc_video_record_activity_on_record_complete_fail_tip) + result.descMsg
                            + result.retCode,
                    Toast.LENGTH_SHORT).show();
        } else {
            pauseRecord(); //录制结束的时候
            mPause = true; //标志位设置为暂停
            mComposeRecordBtn.pauseRecord();
            startPreprocess(result.videoPath);
        }
    }

    /**
     * Creates the audio manager and focus listener once, then asks for focus on the music stream.
     * Any change other than AUDIOFOCUS_GAIN pauses recording, and exceptions from the focus calls
     * are only printed.
     */
    private void requestAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (null == mOnAudioFocusListener) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        TXCLog.i(TAG, "requestAudioFocus, onAudioFocusChange focusChange = " + focusChange);
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            // Stop playback
                            pauseRecord();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            // Pause playback
                            pauseRecord();
                        } else if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                            pauseRecord();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        try {
            mAudioManager.requestAudioFocus(mOnAudioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives up only the focus this screen asked for; it does nothing before the first
     * requestAudioFocus.
     */
    private void abandonAudioFocus() {
        try {
            if (mAudioManager != null && mOnAudioFocusListener != null) {
                mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Two or more pointers go to pinch zoom and a single pointer goes to the gesture detector.
        // True is always returned so the mask keeps receiving the whole gesture.
        if (v == mMaskLayout) {
            if (event.getPointerCount() >= 2) { //触摸点大于2个，多指变焦
                mScaleGestureDetector.onTouchEvent(event);
            } else if (event.getPointerCount() == 1) {
                mGestureDetector.onTouchEvent(event);
                // Lifting the finger after a swipe that blended filters settles the blend with an
                // animation.
                if (mStartScroll && event.getAction() == MotionEvent.ACTION_UP) {
                    doFilterAnimator();
                }
            }
        }
        return true;
    }

    ////////////////////////滤镜设置 begin///////////////////////
    private void doFilterAnimator() {
        // Example: on a 1080 px mask the swipe must cover 216 px. A committed swipe moves
        // mCurrentIndex one step and animates the ratio to 1 for the left filter or to 0 for the
        // right. A shorter swipe animates back to whichever side holds the current index.
        if (mMoveRatio >= 0.2f) {
            mIsNeedChange = true;
            // 当滑动的比例大于0.2，我们认为要滑动到另外的滤镜去
            if (mMoveRight) {
                // 向右滑动，切换到左边的滤镜
                mCurrentIndex--;
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 1.0f);
            } else {
                // 向左滑动，切换到右边的滤镜
                mCurrentIndex++;
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 0.0f);
            }
        } else {
            if (mCurrentIndex == mLeftIndex) {
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 1.0f);
            } else {
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 0.0f);
            }
        }
        // Each frame sends the blend of the two filters to the recorder. At an end value the
        // chosen bitmap and its strength are saved into mBeautyParams, so a preview restart keeps
        // the swiped filter.
        mFilterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mIsDoingAnimator = true;
                if (mTXCameraRecord == null) {
                    return;
                }
                float get = (float) animation.getAnimatedValue();
                // Both ends are compared exactly; ValueAnimator produces the exact start and end
                // values on its first and last frames.
                if (get == 0f || get == 1f) { //到头了，我么就需要新的图片出现
                    mLeftBitmapRatio = get;
                    if (mIsNeedChange) {//说明改变了状态，显示滤镜名称
                        mIsNeedChange = false;
                        doTextAnimator();
                    } else {
                        mIsDoingAnimator = false;
                    }
                    if (mCurrentIndex == mLeftIndex) {
                        mBeautyParams.mFilterBmp = mLeftBitmap;
                    } else {
                        mBeautyParams.mFilterBmp = mRightBitmap;
                    }
                    //需要新的滤镜进度和image
                    mBeautyParams.mFilterMixLevel = mBeautyPannelView.getFilterProgress(mCurrentIndex);
                }

                // The strengths are reread each frame from the panel's per-filter setting for the
                // blended pair.
                float leftSpecial = mBeautyPannelView.getFilterProgress(mLeftIndex) / 10.0f;
                float rightSpecial = mBeautyPannelView.getFilterProgress(mRightIndex) / 10.0f;

                mTXCameraRecord.setFilter(mLeftBitmap, leftSpecial, mRightBitmap, rightSpecial, get);
            }
        });
        mFilterAnimator.start();
    }

    /**
     * Linear 400 ms animator from the current ratio to the target, used for both the commit and
     * the snap-back.
     */
    private ValueAnimator generateValueAnimator(float left, float right) {
        ValueAnimator va = ValueAnimator.ofFloat(left, right);
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(400);
        return va;
    }

    /**
     * Fades in the name of the current filter over 400 ms and then hides it. Clearing
     * mIsDoingAnimator at the end lets swipes work again.
     */
    private void doTextAnimator() {
        mTvFilter.setText(mBeautyPannelView.getBeautyFilterName(mCurrentIndex));
        AlphaAnimation alphaAnimator = new AlphaAnimation(0f, 1f);
        alphaAnimator.setDuration(400);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mTvFilter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTvFilter.setVisibility(View.GONE);
                mIsDoingAnimator = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTvFilter.startAnimation(alphaAnimator);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new touch starts with no swipe, so a tap can't trigger the snap animation.
        mStartScroll = false;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * e1 is the down event, so direction and distance are measured from the start of the swipe,
     * not from the previous event. Swipes past the first or last filter are ignored, as are swipes
     * during an animation.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mIsDoingAnimator) {
            return true;
        }
        //当前的滑动状态
        boolean movingRight = false;
        // A finger moving right reveals the filter to the left of the current one.
        if (e2.getX() > e1.getX()) {
            movingRight = true;
        }

        if (movingRight && (mCurrentIndex == 0)) {
            return true;
        }

        if (!movingRight && (mCurrentIndex == mBeautyPannelView.filter_list.size() - 1)) {
            return true;
        }

        mStartScroll = true;

        //1.判断移动方向的改变，根据移动方向找到相应的滤镜缩略图
        if (movingRight) {
            // A right swipe blends the previous filter with the current one; a left swipe blends
            // the current one with the next.
            mLeftIndex = mCurrentIndex - 1;
            mRightIndex = mCurrentIndex;
        } else {
            mLeftIndex = mCurrentIndex;
            mRightIndex = mCurrentIndex + 1;
        }

        // Bitmaps are fetched only when the pair changes, not on every scroll event.
        if (mLastLeftIndex != mLeftIndex) {
            mLeftBitmap = mBeautyPannelView.getFilterBitmapByIndex(mLeftIndex);
            mLastLeftIndex = mLeftIndex;
        }

        if (mLastRightIndex != mRightIndex) {
            mRightBitmap = mBeautyPannelView.getFilterBitmapByIndex(mRightIndex);
            mLastRightIndex = mRightIndex;
        }

        //2.1根据移动距离，计算属性值，是distance和总长的比例
        float distance = Math.abs(e2.getX() - e1.getX());
        // Example: a 270 px swipe on a 1080 px mask gives 0.25.
        int total = mMaskLayout.getWidth();

        float proprotion = distance / (total * 1.f);

        //根据滤镜缩率图调用SDK接口
        float leftReal = mBeautyPannelView.getFilterProgress(mLeftIndex) / 10.0f;
        float rightReal = mBeautyPannelView.getFilterProgress(mRightIndex) / 10.0f;

        //2.3 mMoveRatio记录手指滑动距离占总长的比例，mLeftBitmapRatio为左侧滤镜的比例
        mMoveRatio = proprotion;
        //向左移和向右移的百分比是有区别的
        if (!movingRight) {
            // For a left swipe the left filter is the current one, so its share goes down as the
            // finger moves: 0.25 of travel leaves 0.75 for the left filter.
            proprotion = 1 - proprotion;
        }

        this.mMoveRight = movingRight;
        this.mLeftBitmapRatio = proprotion;

        if (mTXCameraRecord != null) {
            mTXCameraRecord.setFilter(mLeftBitmap, leftReal, mRightBitmap, rightReal, proprotion);
        }

        // The thumbnail and name show the filter being revealed, which is the left one when
        // swiping right and the right one when swiping left.
        if (movingRight) {
            ivBeautyStyleImage.setBackgroundResource(mBeautyPannelView.getFilterShowImageIndex(mLeftIndex));
            ivBeautyStyleName.setText(mBeautyPannelView.getBeautyFilterName(mLeftIndex));
        } else {
            ivBeautyStyleImage.setBackgroundResource(mBeautyPannelView.getFilterShowImageIndex(mRightIndex));
            ivBeautyStyleName.setText(mBeautyPannelView.getBeautyFilterName(mRightIndex));
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A single tap closes whichever panel is open; closing the music panel also ends its
        // preview.
        if (this.mBeautyPannelView.isShown()) {
            hideBeautyPannel();
        }

        if (sbRecordCountDownTimePannel.getVisibility() == View.VISIBLE) {
            hideCountDownPannel();
        }

        if (mTCBGMPannel.getVisibility() == View.VISIBLE) {
            hideBgmPannel();
            stopPreviewBGM();
        }

        if (this.mTXCameraRecord != null) {
            boolean touchFocus = this.mTouchFocus;
        }
        return false;
    }

    /**
     * Closes at once when nothing was started. Otherwise it pauses and, if any segments exist,
     * asks before discarding them all and closing.
     */
    private void back() {
        if (!mRecording) {
            finish();
        } else {
            if (!mPause) {
                pauseRecord();
            }
            if (mTXCameraRecord.getPartsManager().getPartsPathList().size() > 0) {
                new AlertDialog.Builder(LittleVideoRecordActivity.this).setTitle(getString(R.string.cancel_record)).setCancelable(false)
                        .setMessage(R.string.confirm_cancel_record_content).setPositiveButton(R.string.give_up,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (mTXCameraRecord != null) {
                                    // Discarding happens only after the user confirms; cancelling
                                    // keeps the paused recording.
                                    mTXCameraRecord.getPartsManager().deleteAllParts();
                                }
                                finish();
                            }
                        }).setNegativeButton(getString(R.string.wrong_click),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create().show();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key uses the same discard check as the back button.
        back();
    }

    //////////////////////////////滤镜设置 end///////////////////////////////////

    //////////////////////////多点变焦////////////////////////////////////////
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // A maximum zoom of 0 means the camera can't zoom, so pinches are ignored.
        int maxZoom = mTXCameraRecord.getMaxZoom();
        if (maxZoom == 0) {
            TXCLog.i(TAG, "camera not support zoom");
            return false;
        }
        //touch control.同步变化,关键：根据当前scale和last_scale，得到相应的放大缩小比例
        float deltaScale = detector.getScaleFactor() - mLastScaleFactor;
        // Example: maxZoom 10 and a factor going from 1.0 to 1.3 add 0.3, giving zoom round(0.3 *
        // 10) = 3. The total is clamped to 0..1 so it maps onto 0..maxZoom.
        mScaleFactor += deltaScale; //不断记录这个
        mLastScaleFactor = detector.getScaleFactor(); //记录最后一次的,然后做相应的减法运算

        if (mScaleFactor < 0) {
            mScaleFactor = 0;
        }


        if (mScaleFactor > 1) {
            mScaleFactor = 1;
        }

        int towards = Math.round(mScaleFactor * maxZoom);
        mTXCameraRecord.setZoom(towards);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Takes the baseline for this pinch so the first onScale adds only the change since the
        // pinch began, not the whole factor.
        mLastScaleFactor = detector.getScaleFactor();
        return true;
    }

    private int mFirstSelectScale;
    private int mSecondSelectScale;

    // 画面比例：0 为 9:16，1 为 3:4，2 为 1:1
    private int mCurrentAspectRatio = 0;

    private void setSelectAspect() {
        if (mCurrentAspectRatio == 0) {
            mIvScale.setImageResource(R.drawable.selector_aspect169);
            mFirstSelectScale = 2;
            mIvAspectSelectFirst.setImageResource(R.drawable.selector_aspect11);
            mSecondSelectScale = 1;
            mIvAspectSelectSecond.setImageResource(R.drawable.selector_aspect43);
        } else if (mCurrentAspectRatio == 2) {
            mIvScale.setImageResource(R.drawable.selector_aspect11);
            mFirstSelectScale = 1;
            mIvAspectSelectFirst.setImageResource(R.drawable.selector_aspect43);
            mSecondSelectScale = 0;
            mIvAspectSelectSecond.setImageResource(R.drawable.selector_aspect169);
        } else {
            mIvScale.setImageResource(R.drawable.selector_aspect43);
            mFirstSelectScale = 2;
            mIvAspectSelectFirst.setImageResource(R.drawable.selector_aspect11);
            mSecondSelectScale = 0;
            mIvAspectSelectSecond.setImageResource(R.drawable.selector_aspect169);
        }
    }

    private void scaleDisplay() {
        if (!mAspectSelectShow) {
            showAspectSelectAnim();
        } else {
            hideAspectSelectAnim();
        }
        mAspectSelectShow = !mAspectSelectShow;
    }

    private void selectAnotherAspect(int aspect) {
        if (mTXCameraRecord != null) {
            scaleDisplay();
            mCurrentAspectRatio = aspect;
            if (mCurrentAspectRatio == 0) {
                mTXCameraRecord.setAspectRatio(0);
            } else if (mCurrentAspectRatio == 1) {
                mTXCameraRecord.setAspectRatio(1);
            } else if (mCurrentAspectRatio == 2) {
                mTXCameraRecord.setAspectRatio(2);
            }
        }
    }

    private void hideAspectSelectAnim() {
        ObjectAnimator rlRecordRightAnim = ObjectAnimator.ofFloat(mRlAspectSelect, "translationX",
                0, 2 * (this.getResources().getDimension(R.dimen.ugc_aspect_divider)
                        + this.getResources().getDimension(R.dimen.ugc_aspect_width)));
        rlRecordRightAnim.setDuration(80);
        rlRecordRightAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRlAspectSelect.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rlRecordRightAnim.start();
    }

    private void showAspectSelectAnim() {
        ObjectAnimator rlRecordRightAnim = ObjectAnimator.ofFloat(mRlAspectSelect, "translationX",
                2 * (this.getResources().getDimension(R.dimen.ugc_aspect_divider) + this.getResources()
                        .getDimension(R.dimen.ugc_aspect_width)), 0);
        rlRecordRightAnim.setDuration(80);
        rlRecordRightAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRlAspectSelect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rlRecordRightAnim.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20001 belongs to both the local video chooser and the editor. RESULT_OK
        // from either one is passed on to the caller and closes this screen.
        if (requestCode == 20001 && RESULT_OK == resultCode) {
            setResult(RESULT_OK, new Intent());
            finish();
        }

    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the animated thumbnail for a successful snapshot.
                case MSG_TAKE_PHOTO_SUCCESS:
                    Bitmap bmp = (Bitmap) msg.obj;
                    showSnapshotPhoto(bmp);
                    break;
                case MSG_TAKE_PHOTO_FAIL:
                    Toast.makeText(LittleVideoRecordActivity.this,
                            getResources().getString(R.string.activity_video_record_take_photo_fail),
                            Toast.LENGTH_SHORT).show();
                    mIsTakingPhoto = true;
                    break;
                default:
                    break;
            }
        }
    }
}
