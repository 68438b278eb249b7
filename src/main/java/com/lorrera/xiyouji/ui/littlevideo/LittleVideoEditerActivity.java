/*
 * Hosts the short-video edit screen. It previews the recorded clip through a TXVideoEditer kept in
 * the TCVideoEditerWrapper singleton, and lets the user pick and trim background music, set music
 * and original-sound volumes, swipe or choose colour filters, pick a cover, and then generate the
 * final file. Intent extras fill the fields in initViews, initEvents wires the listeners, and
 * initData starts a second editer that fills the wrapper's thumbnail list. Confirming publish runs
 * startGenerateVideo; onGenerateComplete writes a first-frame JPEG in the background, and
 * startPreviewActivity hands path, cover and music id to LittleVideoPublisherActivity.
 * mCurrentState gates stopPlay and stopGenerate, and clearConfig releases the shared editer and
 * resets the effect, filter and draft singletons once publishing succeeds.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltero.view.alert.CustomProgressFragmentDialog;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.ui.littlevideo.widget.beautysetting.BeautySettingPannel;
import com.lorrera.xiyouji.ui.littlevideo.widget.music.TCBGMPannelMusicCut;
import com.lorrera.xiyouji.ui.littlevideo.widget.music.TCBGMPannelMusicVolume;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.TCVideoEditerWrapper;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.filter.TCStaticFilterViewInfoManager;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.motion.TCMotionViewInfoManager;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.time.TCTimeViewInfoManager;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.untils.DraftEditer;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.untils.EffectEditer;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.untils.FileUtils;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.untils.TCEditerUtil;
import com.lorrera.xiyouji.ui.live.model.BGMMusicInfo;
import com.lorrera.xiyouji.ui.live.music.MusicListDialogFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;

/**
 * Module:   LittleVideoEditerActivity
 * <p>
 * 小视频 视频编辑页面
 */
public class LittleVideoEditerActivity extends BaseActivity implements
        View.OnClickListener,
        TCVideoEditerWrapper.TXVideoPreviewListenerWrapper,
        TXVideoEditer.TXVideoGenerateListener,
        View.OnTouchListener, GestureDetector.OnGestureListener {

    private final static String TAG = "LittleVideoEditerActivity";

    /**
     * Integer posted on the event bus; getEventBus reacts to it by releasing the shared editing
     * state and closing this screen.
     */
    public final static int EVENT_MSG_PUBLISH_DONE = 1;

    public final static int EVENT_MSG_SAVE_DONE = 2;   // 保存成功

    /**
     * Request code for LittleVideoChooseCoverActivity; onActivityResult matches it to read back
     * localCoverPath.
     */
    private static final int GET_COVER = 1;  // 请求获取视频封面

    @BindView(R.id.editer_fl_video)
    FrameLayout mVideoPlayerLayout;

    @BindView(R.id.tc_record_bgm_pannel)
    TCBGMPannelMusicCut tcRecordBgmPannel;

    @BindView(R.id.tc_record_edit_volume_pannel)
    TCBGMPannelMusicVolume tcRecordEditVolumePannel;

    @BindView(R.id.btn_complete)
    TextView btnComplete;
    @BindView(R.id.ll_bottom_tool_bar)
    LinearLayout llBottomToolBar;
    @BindView(R.id.layout_back)
    FrameLayout layoutBack;

    @BindView(R.id.ll_editer_back)
    LinearLayout llEditerBack;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.layout_publish_success)
    RelativeLayout layoutPublishSuccess;

    @BindView(R.id.bsp_beauty_pannel)
    BeautySettingPannel mBeautyPannelView;

    @BindView(R.id.fl_mask)
    FrameLayout flMask;

    /*control*/
    @BindView(R.id.tv_bgm_select)
    TextView tvBgmSelect;
    @BindView(R.id.tv_bgm_cut)
    TextView tvBgmCut;
    @BindView(R.id.tv_bgm_adjust)
    TextView tvBgmAdjust;
    @BindView(R.id.tv_effect)
    TextView tvEffect;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_cover)
    TextView tvCover;
    @BindView(R.id.tv_result)
    TextView tvResult;

    @BindView(R.id.tv_record_filter)
    TextView mTvFilter;

    /**
     * Set by onScroll once a swipe is accepted and reset by onDown, so only a finger lift that
     * ended a real swipe triggers doFilterAnimator.
     */
    private boolean mStartScroll;

    private KeyguardManager mKeyguardManager;
    private CustomProgressFragmentDialog mWorkLoadingProgress;
    private ValueAnimator mFilterAnimator;
    private TXPhoneStateListener mPhoneListener;
    private GestureDetector mGestureDetector;

    /**
     * Filter bitmaps for the pair being blended during a swipe; onScroll reloads them only when
     * mLeftIndex or mRightIndex differs from the last loaded index.
     */
    private Bitmap mLeftBitmap;
    private Bitmap mRightBitmap;
    /**
     * True while the snap animation or the filter-name fade is running; onScroll ignores swipes
     * until it is cleared.
     */
    private boolean mIsDoingAnimator;
    /**
     * Set when a release commits to the neighbouring filter, so that the end of the snap shows the
     * new filter name.
     */
    private boolean mIsNeedChange;
    private boolean mMoveRight;
    /**
     * mMoveRatio is the swipe distance as a fraction of the mask width; mLeftBitmapRatio is the
     * left filter's blend weight, which the snap animation starts from.
     */
    private float mMoveRatio, mLeftBitmapRatio;

    private MusicListDialogFragment musicListDialogFragment;
    private TXVideoEditer mTXVideoEditer;
    /**
     * Separate editer used only for thumbnail extraction and released in onDestroy; the preview
     * editer is shared through TCVideoEditerWrapper instead.
     */
    private TXVideoEditer mThumbnailEditer;
    /**
     * Music currently attached; null means no BGM, which keeps the cut and adjust buttons
     * disabled.
     */
    private BGMMusicInfo lastBGMMusicInfo;

    float bgmVolume = 1f;///BGM音乐音量
    /**
     * lastBGMVolume and lastVideoVolume hold the volumes saved by showBgmPannel and put back by
     * hideBgmPannel.
     */
    float lastBGMVolume = 0; //上次的BGM音量
    float videoVolume = 1f;///视频原声音量
    float lastVideoVolume = 0;//上次视频原声音量

    /**
     * Playback and generation state: startPlay sets 1, stopPlay sets 4, startGenerateVideo sets 8,
     * and stopGenerate and onGenerateComplete reset it to 0.
     */
    private int mCurrentState;
    /**
     * -1 means no resolution was passed in; startGenerateVideo maps this value to a generate
     * preset.
     */
    private int mVideoResolution = -1;
    private int mRotation = 0;
    private int mNewsId = 0;
    private int mMusicId = 0;
    /**
     * Clip length in milliseconds, used for the cut range, the playback range, the thumbnail count
     * and the publish extras.
     */
    private long mVideoDuration;
    private long mBGMStartTime = 0;
    private long mBgmEndTime = 30 * 1000;

    private String mCoverImagePath;
    private String mVideoOutputPath;
    private String mRecordProcessedPath;// 输出文件的路径

    private int mCustomBitrate;
    private int mVideoFrom;

    /**
     * Set only when the publish confirmation succeeds; startPreviewActivity launches the publisher
     * only while it is true.
     */
    private boolean mPublish = false;
    //本地路径
    private String localCoverPath = "";
    /**
     * mCurrentIndex is the applied filter; during a swipe mLeftIndex and mRightIndex are the two
     * adjacent filters being blended.
     */
    private int mLeftIndex = 0, mRightIndex = 1, mCurrentIndex = 0;
    private int mLastLeftIndex = -1, mLastRightIndex = -1;     //记录上一次的滤镜index
    private BeautySettingPannel.BeautyParams mBeautyParams = new BeautySettingPannel.BeautyParams();

    private static final int MAX_DURATION = 30;  // max 30 s

    private long mPreviewAtTime;

    @Subscribe
    public void getEventBus(Integer msg) {
        if (msg == EVENT_MSG_PUBLISH_DONE) {
            clearConfig();
            finish();
        }
    }



    @Override
    protected void initViews() {
        // The window flags and requestWindowFeature must come before setContentView, since Android
        // rejects feature requests once content is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.little_video_editer_activity);
        ButterKnife.bind(this);
        // The music cut panel starts with a 30 s default length from the beginning; a restored BGM
        // overrides both values further down.
        tcRecordBgmPannel.setBgmDuration(30 * 1000);
        tcRecordBgmPannel.updateBGMStartTime(0);//默认从头开始

        // Extras from the recording screen; each falls back to its default when absent, for
        // example type 4 and resolution -1.
        if (getIntent() != null) {
            mNewsId = getIntent().getIntExtra("VIDEO_NEWS_ID", 0);
            mRotation = getIntent().getIntExtra("rotation", 0);
            mVideoResolution = getIntent().getIntExtra("resolution", -1);
            mCustomBitrate = getIntent().getIntExtra("record_config_bite_rate", 0);
            lastBGMMusicInfo = (BGMMusicInfo) getIntent().getSerializableExtra("key_video_music_info");
            mCurrentIndex = getIntent().getIntExtra("key_video_filter_index", 0);
            mVideoFrom = getIntent().getIntExtra("type", 4);
            mRecordProcessedPath = getIntent().getStringExtra("key_video_editer_path");
        }

        mBeautyPannelView.setMode(true);

        // The editer is taken from the wrapper so other screens that read the wrapper see the same
        // instance. A new one is built on mRecordProcessedPath only when either the editer or the
        // cached video info is missing.
        TCVideoEditerWrapper editerWrapper = TCVideoEditerWrapper.getInstance();
        mTXVideoEditer = editerWrapper.getEditer();
        if (mTXVideoEditer == null || editerWrapper.getTXVideoInfo() == null) {
            mTXVideoEditer = new TXVideoEditer(this);
            mTXVideoEditer.setVideoPath(mRecordProcessedPath);
            editerWrapper.setEditer(mTXVideoEditer);
        }


        // Duration comes from the cutter range when that range is non-zero; a cut from 2000 to
        // 12000 ms gives 10000 ms. Otherwise it comes from the cached video info, and finally from
        // reading the file, closing the screen if that read fails.
        long start = editerWrapper.getCutterStartTime();
        long videoDuration = editerWrapper.getCutterEndTime() - start;
        if (videoDuration != 0) {
            mVideoDuration = videoDuration;
        } else {
            if (editerWrapper.getTXVideoInfo() != null) {
                mVideoDuration = editerWrapper.getTXVideoInfo().duration;
            } else {
                TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(mRecordProcessedPath);
                if (null == videoInfo) {
                    show("获取视频信息失败");
                    finish();
                    return;
                } else {
                    editerWrapper.setTXVideoInfo(videoInfo);
                    mVideoDuration = videoInfo.duration;
                }
            }
        }



        // The whole clip is the cut range. Rotation is reduced modulo 360, so 450 becomes 90, and
        // both volumes start at 1.
        mTXVideoEditer.setCutFromTime(0, mVideoDuration);
        mTXVideoEditer.setRenderRotation(mRotation % 360);
        mTXVideoEditer.setBGMVolume(bgmVolume);
        mTXVideoEditer.setVideoVolume(videoVolume);
        initPlayerLayout();//加载视频

        mKeyguardManager = (KeyguardManager) getApplicationContext().getSystemService(KEYGUARD_SERVICE);

        // A restored BGM re-enables the cut and adjust buttons and reapplies its file and saved
        // start time. Without one, the buttons are dimmed to 0.7 alpha and disabled, which keeps
        // showBgmPannel from reading a null lastBGMMusicInfo.
        if (lastBGMMusicInfo != null) {
            tvBgmSelect.setText(lastBGMMusicInfo.getMusic_name() + " - " + lastBGMMusicInfo.getMusic_author());
            tvBgmCut.setAlpha(1.0f);
            tvBgmAdjust.setAlpha(1.0f);

            tvBgmCut.setEnabled(true);
            tvBgmAdjust.setEnabled(true);

            mTXVideoEditer.setBGM(lastBGMMusicInfo.getLocalPath());
            tcRecordBgmPannel.setBgmDuration(lastBGMMusicInfo.getMusic_time());
            tcRecordBgmPannel.updateBGMStartTime(lastBGMMusicInfo.cut_start_time);

        } else {
            tvBgmCut.setAlpha(0.7f);
            tvBgmAdjust.setAlpha(0.7f);

            tvBgmCut.setEnabled(false);
            tvBgmAdjust.setEnabled(false);
        }

        // Index 0 applies no filter here; any other index applies the panel's bitmap, with its
        // progress divided by 10 as the strength.
        if(mCurrentIndex > 0 && mTXVideoEditer != null){
            mTXVideoEditer.setSpecialRatio(mBeautyPannelView.getFilterProgress(mCurrentIndex) / 10.0f);
            mTXVideoEditer.setFilter(mBeautyPannelView.getFilterBitmapByIndex(mCurrentIndex));
        }

    }

    @Override
    protected void initEvents() {


        mGestureDetector = new GestureDetector(this, this);
        flMask.setOnTouchListener(this);

        //来电时暂停预览，通话结束后重新播放
        if (mPhoneListener == null) {
            // Registered once; onDestroy unregisters the same listener with LISTEN_NONE.
            mPhoneListener = new TXPhoneStateListener(this);
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        //背景音效设置
        tcRecordBgmPannel.setOnBGMChangeListener(new TCBGMPannelMusicCut.BGMChangeListener() {


            @Override
            public void onBGMVolumChanged(float progress) {
                // Only the editer changes here; bgmVolume is not updated, so hideBgmPannel later
                // restores the volume saved when the panel opened.
                if (mTXVideoEditer != null) {
                    mTXVideoEditer.setBGMVolume(progress);
                }
            }

            @Override
            public void onBGMTimeChanged(long start_time, long end_time) {
                if (mTXVideoEditer != null) {
                    // Each trim change re-sets the music window and restarts the preview at the
                    // video start for 30 s, so the new section is heard at once; both times are
                    // cast to int milliseconds.
                    mTXVideoEditer.setBGMStartTime((int) start_time, (int) end_time);
                    mTXVideoEditer.startPlayFromTime(0, 30 * 1000);
                }
            }

            @Override
            public void onClickConfirm(long cut_start_time, long cut_end_time) {
                // The cut times are stored on the music info so that reopening the panel through
                // showBgmPannel resumes from cut_start_time. Hiding comes first, restoring the
                // saved volumes before the preview restarts.
                lastBGMMusicInfo.cut_start_time = cut_start_time;
                lastBGMMusicInfo.cut_end_time = cut_end_time;

                hideBgmPannel();
                previewBGM(cut_start_time, cut_end_time);

            }

            @Override
            public void onBGMTestListenStart(long startTime, long endTime) {
                // Test listening is honoured only while the cut panel is on screen.
                if (tcRecordBgmPannel.getVisibility() == View.VISIBLE) {
                    previewBGM(startTime, endTime);
                }
            }

            @Override
            public void onBGMTestListenEnd() {

            }
        });

        tcRecordEditVolumePannel.setOnBGMVolumeChangeListener(new TCBGMPannelMusicVolume.BGMVolumeChangeListener() {

            @Override
            public void onBGMVolumChanged(float progressValue) {
                // Both the editer and the field are updated, so these values survive the save and
                // restore done around the music cut panel.
                if (mTXVideoEditer != null) {
                    mTXVideoEditer.setBGMVolume(progressValue);
                    bgmVolume = progressValue;
                }
            }

            @Override
            public void onVideoVolumChanged(float progressValue) {
                if (mTXVideoEditer != null) {
                    mTXVideoEditer.setVideoVolume(progressValue);
                    videoVolume = progressValue;
                }
            }
        });

        // Key 5 carries a new filter choice (bitmap and index) and key 6 a new mix level; any
        // other key is ignored. Strength is the progress divided by 10, so 5 gives 0.5.
        mBeautyPannelView.setBeautyParamsChangeListener((params, key) -> {
            switch (key) {
                case 5:
                    mBeautyParams.mFilterBmp = params.mFilterBmp;
                    mCurrentIndex = params.filterIndex;
                    if(mTXVideoEditer != null){//滤镜强度按进度值除以10换算
                        mTXVideoEditer.setSpecialRatio(mBeautyPannelView.getFilterProgress(mCurrentIndex) / 10.0f);
                        mTXVideoEditer.setFilter(params.mFilterBmp);
                    }
                    // Shows the chosen filter's name with the same fade used after a swipe.
                    doTextAnimator();
                    break;
                case 6:
                    mBeautyParams.mFilterMixLevel = params.mFilterMixLevel;
                    if (mTXVideoEditer != null) {//滤镜强度按进度值除以10换算
                        mTXVideoEditer.setSpecialRatio(params.mFilterMixLevel / 10.0f);
                    }
                    break;
                default:
                    break;
            }

        });
    }

    @Override
    protected void initData() {
        //这是加载预览图的，界面显示
        loadThumbnailShowList();
    }

    @Override
    @OnClick({R.id.ll_editer_back,R.id.tv_bgm_select,R.id.tv_bgm_cut,R.id.tv_bgm_adjust,R.id.tv_effect,R.id.tv_filter,R.id.tv_cover,R.id.btn_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_editer_back:
                back();
                break;
            case R.id.btn_complete:
                showPublishDialog();
                break;
            case R.id.tv_filter:
                showBeautyPannel();
                break;
            case R.id.tv_effect:
                // The effect screen needs the video info in the wrapper; without it the click only
                // shows a wait message.
                if (TCVideoEditerWrapper.getInstance().getTXVideoInfo() == null) {
                    show("视频还未准备完毕,请耐心等待!");
                    return;
                }
                startActivity(LittleVideoEditEffectActivity.class);
                break;
            case R.id.tv_bgm_select:
                // The music dialog is built once and reused. Its callback attaches the picked
                // track, resets the cut start to 0, previews the first 30 s and closes the dialog.
                if(musicListDialogFragment == null){
                    musicListDialogFragment = new MusicListDialogFragment(this, 2, bgmMusicInfo -> {
                        lastBGMMusicInfo = bgmMusicInfo;

                        tvBgmSelect.setText(bgmMusicInfo.getMusic_name() + " - " + bgmMusicInfo.getMusic_author());
                        tvBgmCut.setAlpha(1.0f);
                        tvBgmAdjust.setAlpha(1.0f);

                        tvBgmCut.setEnabled(true);
                        tvBgmAdjust.setEnabled(true);

                        mTXVideoEditer.setBGM(lastBGMMusicInfo.getLocalPath());

                        tcRecordBgmPannel.setBgmDuration(lastBGMMusicInfo.getMusic_time());
                        tcRecordBgmPannel.updateBGMStartTime(0);

                        tcRecordBgmPannel.setBgmDuration(lastBGMMusicInfo.getMusic_time());
                        previewBGM(0, 30 * 1000);

                        musicListDialogFragment.dismiss();

                    });
                }
                musicListDialogFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_bgm_cut:
                showBgmPannel();
                break;
            case R.id.tv_bgm_adjust:
                showBgmVolumePannel();
                break;
            case R.id.tv_cover:
                // The current localCoverPath is passed so the chooser knows the existing cover;
                // the answer arrives in onActivityResult under GET_COVER.
                Intent intent = new Intent(this, LittleVideoChooseCoverActivity.class);
                intent.putExtra("videoPath", mRecordProcessedPath);
                intent.putExtra("videoDuration", mVideoDuration);
                intent.putExtra("localCoverPath", localCoverPath);
                startActivityForResult(intent, GET_COVER);
                break;

            default:
                break;
        }
    }

    @SuppressLint("LongLogTag")
    private void loadThumbnailShowList() {
        // Shared thumbnails are cleared first so that entries from an earlier clip are not mixed
        // with this one.
        TCVideoEditerWrapper.getInstance().cleaThumbnails();
        final TXVideoEditer editer = new TXVideoEditer(this);
        mThumbnailEditer = editer;
        editer.setVideoPath(mRecordProcessedPath);
        // Requests one 60x100 thumbnail per second of clip. The cast applies before the integer
        // division, so 15999 ms gives 15. Each callback stores its bitmap in the wrapper, keyed by
        // its time.
        editer.getThumbnail((int) mVideoDuration / 1000, 60, 100, false,
                (index, timeMs, bitmap) -> {
                    Log.i(TAG, "onThumbnail index：" + index + ",timeMs:" + timeMs);
                    TCVideoEditerWrapper.getInstance().addThumbnailBitmap(timeMs, bitmap);
                });
    }

    /**
     * Binds the editer's preview to mVideoPlayerLayout; onResume and onActivityResult call it
     * again so the preview returns to this layout after coming back from another screen.
     */
    private void initPlayerLayout() {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = mVideoPlayerLayout;
        param.renderMode = 2;
        mTXVideoEditer.initWithPreview(param);
    }

    /**
     * Always plays the whole clip from 0 to mVideoDuration, after stopping any current playback.
     */
    public void restartPlay() {
        stopPlay();
        startPlay(0, mVideoDuration);
    }

    public void startPlay(long startTime, long endTime) {
        mTXVideoEditer.startPlayFromTime(startTime, endTime);
        mCurrentState = 1;
    }

    public void stopPlay() {
        // Only states 1 to 4 stop the editer; in state 0 or 8 nothing happens, so a call before
        // any playback or during generation is a no-op.
        if (mCurrentState == 2 || mCurrentState == 1 || mCurrentState == 4 || mCurrentState == 3) {
            mTXVideoEditer.stopPlay();
            mCurrentState = 4;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview is re-bound before any result is handled.
        initPlayerLayout();
        switch (requestCode) {
            case GET_COVER:
                // Only result code 0 is handled. With no data the cover resets to the empty
                // string, which startPreviewActivity treats as no custom cover.
                switch (resultCode) {
                    case 0:   //选择封面后
                        if (data != null) {
                            //有本地路径
                            localCoverPath = data.getStringExtra("localCoverPath");
                        } else {
                            //选择默认封面
                            localCoverPath = "";
                        }
                        break;
                }
                break;
            // This code is the request used in startPreviewActivity. When the publisher reports
            // success, this screen releases the shared editing state, passes RESULT_OK up and closes.
            case 20001:
                if (RESULT_OK == resultCode) {
                    clearConfig();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initPlayerLayout();
        TXCLog.i(TAG, "onResume");
        // While the lock screen restricts input, neither the preview listener nor playback is
        // started; otherwise the listener is registered before playback restarts from 0.
        if (!mKeyguardManager.inKeyguardRestrictedInputMode()) {
            TCVideoEditerWrapper.getInstance().addTXVideoPreviewListenerWrapper(this);
            restartPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listener removal and the stop are unconditional; a running generation (state 8) is
        // cancelled, which also dismisses the progress dialog.
        TCVideoEditerWrapper.getInstance().removeTXVideoPreviewListenerWrapper(this);
        stopPlay();
        if (mCurrentState == 8) {
            stopGenerate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the thumbnail editer is released here; the preview editer stays in the wrapper and
        // is released by clearConfig.
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mThumbnailEditer != null) {
            mThumbnailEditer.release();
            mThumbnailEditer = null;
        }
    }

    private void clearConfig() {
        if (mTXVideoEditer != null) {
            // The generate listener is detached before release so no further callbacks reach this
            // activity; then the wrapper, draft, effect, motion, time and static filter singletons
            // are reset.
            mTXVideoEditer.setVideoGenerateListener(null);
            mTXVideoEditer.release();
        }
        TCVideoEditerWrapper.getInstance().clear();
        DraftEditer.getInstance().clear();
        EffectEditer.getInstance().clear();
        TCMotionViewInfoManager.getInstance().clearMarkInfoList();
        TCTimeViewInfoManager.getInstance().clearEffect();
        TCStaticFilterViewInfoManager.getInstance().clearCurrentPosition();
    }


    /**
     * Each panel pair follows the same pattern: the back button, toolbar and complete button are
     * hidden while a panel is open, and the matching hide method shows them again.
     */
    private void showBeautyPannel() {
        layoutBack.setVisibility(View.INVISIBLE);
        llBottomToolBar.setVisibility(View.INVISIBLE);
        btnComplete.setVisibility(View.INVISIBLE);
        mBeautyPannelView.setVisibility(View.VISIBLE);
    }


    private void hideBeautyPannel() {
        layoutBack.setVisibility(View.VISIBLE);
        llBottomToolBar.setVisibility(View.VISIBLE);
        btnComplete.setVisibility(View.VISIBLE);
        mBeautyPannelView.setVisibility(View.GONE);
    }


    private void showBgmPannel() {
        layoutBack.setVisibility(View.INVISIBLE);
        llBottomToolBar.setVisibility(View.INVISIBLE);
        btnComplete.setVisibility(View.INVISIBLE);
        tcRecordBgmPannel.setVisibility(View.VISIBLE);

        // Volumes are saved, then the music plays at full volume with the original sound muted, so
        // only the clip being trimmed is heard. lastBGMMusicInfo must be non-null here, which the
        // disabled button ensures when no music is attached.
        lastBGMVolume = bgmVolume;
        lastVideoVolume = videoVolume;
        mTXVideoEditer.setBGMVolume(1);
        mTXVideoEditer.setVideoVolume(0);

        tcRecordBgmPannel.setBgmDuration(lastBGMMusicInfo.getMusic_time());
        tcRecordBgmPannel.updateBGMStartTime(lastBGMMusicInfo.cut_start_time);
        tcRecordBgmPannel.startShow();
    }

    private void hideBgmPannel() {
        layoutBack.setVisibility(View.VISIBLE);
        llBottomToolBar.setVisibility(View.VISIBLE);
        btnComplete.setVisibility(View.VISIBLE);
        tcRecordBgmPannel.setVisibility(View.INVISIBLE);

        // Puts back the volumes saved by showBgmPannel and reapplies them to the editer.
        bgmVolume = lastBGMVolume;
        videoVolume = lastVideoVolume;
        mTXVideoEditer.setBGMVolume(bgmVolume);
        mTXVideoEditer.setVideoVolume(videoVolume);

        tcRecordBgmPannel.stopShow();
    }


    private void showBgmVolumePannel() {
        layoutBack.setVisibility(View.INVISIBLE);
        llBottomToolBar.setVisibility(View.INVISIBLE);
        btnComplete.setVisibility(View.INVISIBLE);
        tcRecordEditVolumePannel.setVisibility(View.VISIBLE);
    }


    private void hideBgmVolumePannel() {
        layoutBack.setVisibility(View.VISIBLE);
        llBottomToolBar.setVisibility(View.VISIBLE);
        btnComplete.setVisibility(View.VISIBLE);
        tcRecordEditVolumePannel.setVisibility(View.INVISIBLE);
    }


    private void previewBGM(long startTime, long endTime) {
        // Does nothing without an editer or attached music. Otherwise it re-sets the BGM file and
        // its window and previews the first 30 s of the video.
        if (mTXVideoEditer != null && lastBGMMusicInfo != null) {
            mTXVideoEditer.setBGM(lastBGMMusicInfo.getLocalPath());
            mTXVideoEditer.setBGMStartTime(startTime, endTime);
            mTXVideoEditer.startPlayFromTime(0, 30 * 1000);
        }
    }

    @Override
    public void onPreviewProgressWrapper(int time) {
    }

    /**
     * Playback loops: when the preview reaches its end it is stopped and restarted over the whole
     * clip.
     */
    @Override
    public void onPreviewFinishedWrapper() {
        TXCLog.i(TAG, "---------------onPreviewFinished-----------------");
        stopPlay();
        startPlay(0, mVideoDuration);
    }

    @SuppressLint("StaticFieldLeak")
    private void createThumbFile(final TXVideoEditConstants.TXGenerateResult result) {
        // Runs off the main thread. It takes frame 0 of the generated file and writes it as
        // thumbnail.jpg, returning null when the output file is missing or no frame is read.
        new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... params) {
                File sourceFile = new File(mVideoOutputPath);
                if (!sourceFile.exists()) {
                    return null;
                }
                TXVideoInfoReader reader = TXVideoInfoReader.getInstance();
                Bitmap bitmap = reader.getSampleImage(0, mVideoOutputPath);
                if (null == bitmap) {
                    return null;
                }
                // The output path without its extension becomes a folder under txrtmp; for output
                // /a/b.mp4 the image goes to the external storage root, then txrtmp, then
                // /a/b/thumbnail.jpg.
                String fileName = sourceFile.getAbsolutePath();
                String urlPrefix = "";
                if (fileName.lastIndexOf(".") != -1) {
                    urlPrefix = fileName.substring(0, fileName.lastIndexOf("."));
                } else {
                    urlPrefix = fileName;
                }
                String imagePath = Environment.getExternalStorageDirectory() + File.separator + "txrtmp" + File.separator + urlPrefix;
                File dir = new File(imagePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File outputImage = new File(dir, "thumbnail.jpg");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(outputImage);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    fos = null;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return outputImage.getAbsolutePath();
            }

            @Override
            protected void onPostExecute(String imagePath) {
                // For type 3 the processed source file is deleted before handing over; the
                // publisher step then receives the thumbnail path, which may be null.
                if (mVideoFrom == 3) {
                    FileUtils.deleteFile(mRecordProcessedPath);
                }
                startPreviewActivity(result, imagePath);
            }
        }.execute();

    }

    private void startPreviewActivity(TXVideoEditConstants.TXGenerateResult result, String imagePath) {
        // Closes the progress dialog opened by startGenerateVideo.
        mWorkLoadingProgress.dismiss();
        // A cover chosen in LittleVideoChooseCoverActivity takes the place of the first frame.
        if (localCoverPath != null && !localCoverPath.isEmpty()) {
            imagePath = localCoverPath;
        }
        mCoverImagePath = imagePath;
        // Only a confirmed publish launches the publisher, and its result comes back as request
        // 20001 in onActivityResult. The cover extra is left out when no image path exists, and
        // music is 0 without BGM.
        if (mPublish) {
            Intent intent = new Intent(this, LittleVideoPublisherActivity.class);
            // imagePath ：默认的封面路径
            intent.putExtra("type", 4);
            intent.putExtra("result", result.retCode);
            intent.putExtra("descmsg", result.descMsg);
            intent.putExtra("path", mVideoOutputPath);
            intent.putExtra("VIDEO_NEWS_ID", mNewsId);
            if (imagePath != null) {
                intent.putExtra("coverpath", imagePath);
            }

            intent.putExtra("duration", mVideoDuration);

            if (lastBGMMusicInfo != null) {
                intent.putExtra("music", lastBGMMusicInfo.getMusic_id());

            } else {
                intent.putExtra("music", 0);
            }

            startActivityForResult(intent, 20001);
        }

    }

    /**
     * Moves the generated file into DCIM and points mVideoOutputPath at the new location. It then
     * registers the file with MediaStore as video/mp4 and records mCoverImagePath as its
     * thumbnail; any exception is only printed.
     */
    private void saveVideoToDCIM() {
        File videoFile = new File(mVideoOutputPath);
        if (videoFile.exists()) {
            try {
                String allPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                        + File.separator + videoFile.getName();
                File file = new File(allPath);
                videoFile.renameTo(file);
                mVideoOutputPath = file.getAbsolutePath();
                ContentValues contentValues = initCommonContentValues(file);
                contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                contentValues.put(MediaStore.Video.Media.DURATION, mVideoDuration);
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                insertVideoThumb(file.getPath(), mCoverImagePath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Columns shared by the MediaStore insert: title, display name, path, size, and the current
     * time for both date fields.
     */
    private ContentValues initCommonContentValues(File f) {
        ContentValues v = new ContentValues();
        long current = System.currentTimeMillis();
        v.put(MediaStore.Images.Media.TITLE, f.getName());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, current);
        v.put(MediaStore.MediaColumns.DATE_ADDED, current);
        v.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        v.put(MediaStore.MediaColumns.SIZE, f.length());
        return v;
    }

    private void insertVideoThumb(String path, String filePath) {
        ContentResolver resolver = getContentResolver();
        // The video row inserted just before is found by its file path; a thumbnail row pointing
        // at the cover image is added only when that row exists.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, String.format("%s = ?", MediaStore.Video.Media.DATA), new String[]{path}, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                String fileId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Thumbnails.DATA, filePath);
                values.put(MediaStore.Video.Thumbnails.VIDEO_ID, fileId);
                values.put(MediaStore.Video.Thumbnails.KIND, 1);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap destBitmap = BitmapFactory.decodeFile(filePath, options);
                if (null != destBitmap) {
                    values.put(MediaStore.Video.Thumbnails.WIDTH, destBitmap.getWidth());
                    values.put(MediaStore.Video.Thumbnails.HEIGHT, destBitmap.getHeight());
                    if (!destBitmap.isRecycled())
                        destBitmap.recycle();
                }
                resolver.insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, values);
            }
            // The cursor is closed whether or not a row matched.
            cursor.close();
        }
    }


    /*发表视频 start*/
    private void showPublishDialog() {
        // showPopWindow comes from BaseActivity; only onSuccess sets mPublish and starts
        // generation, while onError clears it.
        showPopWindow("确定", "确定生成？", new baseAppCallback() {
            @Override
            public void onError(int code, String message) {
                mPublish = false;
            }

            @Override
            public void onSuccess() {
                mPublish = true;
                startGenerateVideo();
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Non-cancelable confirmation. The positive button finishes without clearConfig, so the
        // shared editer and singletons keep their state; the negative button only closes the
        // dialog.
        new AlertDialog.Builder(this).
                setTitle(getString(R.string.tips)).
                setCancelable(false).
                setMessage(R.string.confirm_cancel_edit_content).
                setPositiveButton(R.string.btn_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                }).
                setNegativeButton(getString(R.string.wrong_click), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).
                create().
                show();
    }

    private void startGenerateVideo() {
        // stopPlay must run before the state becomes 8, because once it is 8 stopPlay no longer
        // stops the editer. Each run gets a fresh output path from TCEditerUtil.
        stopPlay();
        mCurrentState = 8;
        mVideoOutputPath = TCEditerUtil.generateVideoPath();
        // The progress dialog is built lazily and reset to 0 before being shown.
        if (mWorkLoadingProgress == null)
            initWorkLoadingProgress();
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.setCancelable(false);
        mWorkLoadingProgress.show(getSupportFragmentManager(), "progress_dialog");
        // The tail watermark and the full-length cut range are applied right before generation,
        // and this activity is set to receive progress and completion.
        addTailWaterMark();
        mTXVideoEditer.setCutFromTime(0, mVideoDuration);
        mTXVideoEditer.setVideoGenerateListener(this);
        // Resolution -1 keeps any custom bitrate passed from recording and uses preset 3; values
        // 0, 1 and 2 map to presets 0, 2 and 3.
        if (mVideoResolution == -1) {//编辑时选择的分辨率
            if (mCustomBitrate != 0) {
                mTXVideoEditer.setVideoBitrate(mCustomBitrate);
            }
            mTXVideoEditer.generateVideo(3, mVideoOutputPath);
        } else if (mVideoResolution == 0) {
            mTXVideoEditer.generateVideo(0, mVideoOutputPath);
        } else if (mVideoResolution == 1) {
            mTXVideoEditer.generateVideo(2, mVideoOutputPath);
        } else if (mVideoResolution == 2) {
            mTXVideoEditer.generateVideo(3, mVideoOutputPath);
        }
    }

    private void stopGenerate() {
        // Acts only during generation: it closes the dialog, shows a cancel toast, resets progress
        // and state, then cancels the editer.
        if (mCurrentState == 8) {
            mWorkLoadingProgress.dismiss();
            Toast.makeText(LittleVideoEditerActivity.this, getResources().getString(R.string.tc_video_editer_activity_cancel_video_generation), Toast.LENGTH_SHORT).show();
            mWorkLoadingProgress.setProgress(0);
            mCurrentState = 0;
            if (mTXVideoEditer != null)
                mTXVideoEditer.cancel();
        }
    }

    /**
     * Places the logo as the tail watermark at a quarter of the video width, centred, using frame
     * fractions. x = (W - 0.25W) / 2W = 0.375 for any width, and y centres the logo height 0.25W /
     * aspect. Example: a 720x1280 video with a 200x100 logo gives aspect 2, a logo height of 90 px
     * and y = (1280 - 90) / 2560 ≈ 0.465.
     */
    private void addTailWaterMark() {
        TXVideoEditConstants.TXVideoInfo videoInfo = TCVideoEditerWrapper.getInstance().getTXVideoInfo();
        Bitmap waterMarkbmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        Bitmap tailWaterMarkbmp;
        float bmpWidth = 0;
        float bmpHeight = 0;
        bmpHeight = waterMarkbmp.getHeight();
        bmpWidth = waterMarkbmp.getWidth();
        tailWaterMarkbmp = waterMarkbmp;

        float widthHeightScale = (float) (bmpWidth / (bmpHeight * 1.0));
        TXVideoEditConstants.TXRect txRect = new TXVideoEditConstants.TXRect();
        txRect.width = 0.25f;
        txRect.x = (videoInfo.width - videoInfo.width * txRect.width) / (2.0f * videoInfo.width);
        txRect.y = (videoInfo.height - videoInfo.width * txRect.width / widthHeightScale) / (2.0f * videoInfo.height);
        mTXVideoEditer.setTailWaterMark(tailWaterMarkbmp, txRect, 3);
    }

    @Override
    public void onGenerateProgress(float progress) {
        // Progress is scaled by 100 for the dialog, so 0.42 becomes 42.
        mWorkLoadingProgress.setProgress((int) (progress * 100));
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        // Success continues to the thumbnail task and then the publisher; failure closes the
        // dialog and shows the editer's message. The state returns to 0 in both cases.
        if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
            createThumbFile(result);
        } else {
            mWorkLoadingProgress.dismiss();
            show(result.descMsg);
        }
        mCurrentState = 0;
    }
    /*发表视频 end*/


    /*美颜设置 start*/
    private void doFilterAnimator() {

        // Runs on finger lift after a swipe. A move of at least 0.2 of the mask width commits: a
        // right swipe steps mCurrentIndex down and animates the left weight to 1, and a left swipe
        // steps it up and animates to 0. Shorter moves snap back toward the current filter. For
        // example, a 300 px left drag on a 1000 px mask gives 0.3, so the index rises and the
        // weight runs from 0.7 to 0.
        if (mMoveRatio >= 0.2f) {
            mIsNeedChange = true;
            if (mMoveRight) {
                mCurrentIndex--;
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 1);
            } else {
                mCurrentIndex++;
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 0);
            }
        } else {
            if (mCurrentIndex == mLeftIndex) {
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 1);
            } else {
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 0);
            }
        }
        // Each frame blends the pair with the animated weight. At the end value 0 or 1 the weight
        // is kept and the applied bitmap and mix level follow mCurrentIndex; a committed change
        // then shows the filter name, whose fade end clears mIsDoingAnimator.
        mFilterAnimator.addUpdateListener(animation -> {
            mIsDoingAnimator = true;
            if (mTXVideoEditer == null)
                return;
            float value = (float) animation.getAnimatedValue();
            if (value == 0 || value == 1) {
                mLeftBitmapRatio = value;
                if (mIsNeedChange) {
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
                mBeautyParams.mFilterMixLevel = mBeautyPannelView.getFilterProgress(mCurrentIndex);
            }
            // Each filter keeps its own strength: its panel progress divided by 10.
            float leftlevel = mBeautyPannelView.getFilterProgress(mLeftIndex) / 10.0f;
            float rightlevel = mBeautyPannelView.getFilterProgress(mRightIndex) / 10.0f;
            mTXVideoEditer.setFilter(mLeftBitmap, leftlevel, mRightBitmap, rightlevel, value);
        });
        mFilterAnimator.start();
    }

    private ValueAnimator generateValueAnimator(float start, float end) {
        // Linear 400 ms animation, matching the length of the filter-name fade.
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400);
        return animator;
    }

    private void doTextAnimator() {
        // Fades the filter name in over 400 ms and hides it at the end; clearing mIsDoingAnimator
        // there reopens swiping after a committed change.
        mTvFilter.setText(mBeautyPannelView.getBeautyFilterName(mCurrentIndex));
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(400);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        mTvFilter.startAnimation(animation);
    }

    /**
     * Pauses the preview and cancels generation while a call rings or is active, and restarts the
     * preview when the line goes idle. The weak reference lets the activity be collected even
     * while the telephony service still holds the listener.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<LittleVideoEditerActivity> mEditer;

        public TXPhoneStateListener(LittleVideoEditerActivity activity) {
            mEditer = new WeakReference<>(activity);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            LittleVideoEditerActivity activity = mEditer.get();
            // Callbacks that arrive after the activity has been collected are ignored.
            if (activity == null) return;
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e(TAG, "onCallStateChanged restartPlay");
                    activity.restartPlay();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    // Generation is cancelled before stopping, since stopPlay does nothing in
                    // state 8.
                    if (activity.mCurrentState == 8) {
                        activity.stopGenerate();
                    }
                    Log.e(TAG, "onCallStateChanged stopPlay");
                    activity.stopPlay();
                    break;
                default:
                    break;
            }
        }
    }

    private void initWorkLoadingProgress() {
        // The dialog is created once, and its stop button clears mPublish and cancels generation.
        // It is shown only if it is not already added.
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = CustomProgressFragmentDialog.newInstance("视频预处理中...");
            mWorkLoadingProgress.setCanCancel(false);
            mWorkLoadingProgress.setOnClickStopListener(v -> {
                mPublish = false;
                stopGenerate();
            });
        }
        mWorkLoadingProgress.setProgress(0);
        if (!mWorkLoadingProgress.isAdded()) {
            mWorkLoadingProgress.show(getSupportFragmentManager(), "work_progress");
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only single-finger touches on the mask feed the gesture detector, and a lift that ends
        // an accepted swipe starts the snap animation. Returning true keeps the rest of the
        // gesture coming to this listener.
        if (view == flMask && (motionEvent.getPointerCount() == 1)) {
            mGestureDetector.onTouchEvent(motionEvent);
            if (mStartScroll) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    doFilterAnimator();
                }
            }
        }
        return true;
    }
    /*美颜设置 end*/

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Each new touch clears the swipe flag, so a plain tap never triggers doFilterAnimator.
        mStartScroll = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {

        // A tap on the mask closes whichever panels are showing and brings back the toolbar.
        if (tcRecordBgmPannel.isShown()) {
            hideBgmPannel();
        }

        if (tcRecordEditVolumePannel.isShown()) {
            hideBgmVolumePannel();
        }

        if (mBeautyPannelView.isShown()) {
            hideBeautyPannel();
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float v, float v1) {
        // Swipes are ignored while an animation runs, and at the ends of the list: a right swipe
        // on index 0 or a left swipe on the last filter.
        if (mIsDoingAnimator) {
            return true;
        }
        boolean isRightSlide = false;
        if (e2.getX() > e1.getX()) {
            isRightSlide = true;
        }
        if (isRightSlide && mCurrentIndex == 0) {
            return true;
        } else if (!isRightSlide && mCurrentIndex == mBeautyPannelView.filter_list.size() - 1) {
            return true;
        }
        mStartScroll = true;
        // A right swipe blends the previous filter with the current one, and a left swipe blends
        // the current one with the next; bitmaps are loaded only when the pair changed.
        if (isRightSlide) {
            mLeftIndex = mCurrentIndex - 1;
            mRightIndex = mCurrentIndex;
        } else {
            mLeftIndex = mCurrentIndex;
            mRightIndex = mCurrentIndex + 1;
        }
        if (mLastLeftIndex != mLeftIndex) {
            mLeftBitmap = mBeautyPannelView.getFilterBitmapByIndex(mLeftIndex);
            mLastLeftIndex = mLeftIndex;
        }
        if (mLastRightIndex != mRightIndex) {
            mRightBitmap = mBeautyPannelView.getFilterBitmapByIndex(mRightIndex);
            mLastRightIndex = mRightIndex;
        }
        // The ratio is the horizontal distance over the mask width. On a right swipe it is the
        // left filter's weight; on a left swipe the left (current) filter keeps 1 minus it, so a
        // 250 px left drag on a 1000 px mask gives 0.75.
        int maskWidth = flMask.getWidth();
        float moveRatio = Math.abs(e2.getX() - e1.getX()) / (maskWidth * 1.0f);
        float leftlevel = mBeautyPannelView.getFilterProgress(mLeftIndex) / 10.0f;
        float rightlevel = mBeautyPannelView.getFilterProgress(mRightIndex) / 10.0f;
        mMoveRatio = moveRatio;
        moveRatio = isRightSlide ? moveRatio : (1 - moveRatio);
        mMoveRight = isRightSlide;
        mLeftBitmapRatio = moveRatio;
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setFilter(mLeftBitmap, leftlevel, mRightBitmap, rightlevel, moveRatio);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v1) {
        // Flings are not handled; the finger lift is processed in onTouch instead.
        return false;
    }
}
