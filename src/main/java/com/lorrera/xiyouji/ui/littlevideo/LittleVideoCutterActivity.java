/*
 * Lets the user trim a local video to a time range and rotate its preview, then processes the cut
 * before opening the editor screen. initData reads the path and settings from the intent and
 * creates a TXVideoEditer stored in the shared TCVideoEditerWrapper. It then reads the file's info
 * on a background thread; on success, loadVideoSuccess requests thumbnails, sets up the preview
 * and plays the whole file. Moving the cut handles stops playback and restarts it over the new
 * range. The next button runs processVideo behind a progress dialog; on success the editor
 * activity starts for a result, and its RESULT_OK is passed back. The cut times, mCurrentState and
 * mGenerateSuccess are shared by the lifecycle callbacks, the dialog's stop button and the
 * phone-call listener.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.raltero.view.alert.CustomProgressFragmentDialog;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback2;
import com.lorrera.xiyouji.ui.littlevideo.widget.cutter.Edit;
import com.lorrera.xiyouji.ui.littlevideo.widget.cutter.TCVideoEditView;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.TCVideoEditerWrapper;

/**
 * 裁剪页面
 */

public class LittleVideoCutterActivity extends BaseActivity implements TCVideoEditerWrapper.TXVideoPreviewListenerWrapper,
        TXVideoEditer.TXVideoProcessListener {

    private static final String TAG = "LittleVideoCutterActivity";

    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.layout_palyer)
    FrameLayout mPlayer;
    @BindView(R.id.video_edit_view)
    TCVideoEditView mTCVideoEditView;
    @BindView(R.id.tv_choose_duration)
    TextView tvChooseDuration;

    /**
     * Matched in onActivityResult to recognise the editor screen's answer.
     */
    private static final int REQUEST_CODE_VIDEO_SETTING = 20001;

    // 播放状态
    private static final int STATE_PLAY = 1;
    // 裁剪处理状态
    private static final int STATE_CLIPING = 4;

    /**
     * -1 when the intent has no "resolution"; only forwarded to the editor screen.
     */
    private int mVideoResolution = -1;
    private int mCustomBitrate;
    private String mInVideoPath;
    /**
     * Start and end of the cut in milliseconds. They are set to the whole video on load, updated
     * by the cut listener, and replayed on resume and when the preview finishes.
     */
    private long mCutterStartTime;
    private long mCutterEndTime;
    private int mVideoFrom;
    /**
     * Grows by 90 per tap without wrapping. Only the value mod 360 reaches the editer, while the
     * raw value is forwarded to the editor; four taps give 360 and render at 0.
     */
    private int mRotation;
    /**
     * Reset to false by each startProcess and set true only when processing returns code 0.
     */
    private boolean mGenerateSuccess;

    private ProgressDialog mLoadingProgressDialog;
    private CustomProgressFragmentDialog customProgressDialog;

    private int mNewsId = 0;
    private int mMusicId = 0;
    /**
     * -1 until the video loads, then moves between STATE_PLAY and STATE_CLIPING.
     */
    private int mCurrentState = -1;

    private TXVideoEditer mTXVideoEditer;
    private TXVideoInfoReader mTXVideoInfoReader;
    TCVideoEditerWrapper mWrapper;

    @Override
    protected void initViews() {
        setContentView(R.layout.little_video_cutter_activity);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageView(this, rlHead);
        // Resets the process-wide wrapper before initData stores this screen's editer in it.
        TCVideoEditerWrapper.getInstance().clear();
        // Stays hidden until loadVideoSuccess has given it the file info and thumbnail count.
        mTCVideoEditView.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        mTCVideoEditView.setCutChangeListener(onCutChangeListener);
        TelephonyManager tm = (TelephonyManager) getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state events let a ringing or active call cancel processing; onDestroy unregisters
        // this.
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void initData() {
        mVideoResolution = getIntent().getIntExtra("resolution", -1);
        mCustomBitrate = getIntent().getIntExtra("record_config_bite_rate", 0);
        mVideoFrom = getIntent().getIntExtra("type", 4);
        mInVideoPath = getIntent().getStringExtra("key_video_editer_path");
        mNewsId = getIntent().getIntExtra("VIDEO_NEWS_ID", 0);
        mMusicId = getIntent().getIntExtra("VIDEO_MUSIC_ID", 0);
        // An empty path ends the screen before any editer exists, so mTXVideoEditer stays null;
        // the null checks in onResume, onPause and onBackPressed cover that case.
        if (TextUtils.isEmpty(mInVideoPath)) {
            show("发生未知错误,路径不能为空");
            finish();
            return;
        }
        mTXVideoEditer = new TXVideoEditer(this);
        mTXVideoEditer.setVideoPath(mInVideoPath);

        mTXVideoInfoReader = TXVideoInfoReader.getInstance();
        mWrapper = TCVideoEditerWrapper.getInstance();
        mWrapper.setEditer(mTXVideoEditer);
        // The loading dialog stays up until the background read reports back on the UI thread.
        showLoadingDialog(this, false);
        loadLocalVideo(mInVideoPath, new baseAppCallback2<TXVideoEditConstants.TXVideoInfo>() {
            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                show(msg);
                finish();
            }

            @Override
            public void onSuccess(TXVideoEditConstants.TXVideoInfo data) {
                mWrapper.setTXVideoInfo(data);
                dismissLoadingDialog();
                loadVideoSuccess(data);
            }
        });
    }


    @OnClick({R.id.btn_back, R.id.btn_next, R.id.btn_rotate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_next:
                startProcess();
                break;
            case R.id.btn_rotate:
                // Example: after three taps mRotation is 270 and the preview renders at 270; a
                // fifth tap gives 450, which renders at 90.
                mRotation += 90;
                mTXVideoEditer.setRenderRotation(mRotation % 360);
                break;
        }
    }

    private void loadLocalVideo(String videoPath, baseAppCallback2<TXVideoEditConstants.TXVideoInfo> callback) {
        // File info is read off the main thread, and both outcomes are posted back with
        // runOnUiThread so the callback may touch views.
        new Thread(() -> {
            if (this == null) {
                return;
            }
            final TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
            // A null info means the file could not be read, reported as code -1, which closes the
            // screen.
            if (videoInfo == null) {
                runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onError(-1, "加载视频不存在");
                    }
                });
            } else {
                runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onSuccess(videoInfo);
                    }
                });
            }
        }).start();
    }

    private void initWorkLoadingProgress() {
        // The dialog is created once and reused; later calls only reset its progress and show it
        // again if it is not attached.
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressFragmentDialog.newInstance("视频预处理中...");
            customProgressDialog.setCanCancel(false);
            // The stop button cancels the job and, if processing was under way, resumes the
            // preview over the chosen range.
            customProgressDialog.setOnClickStopListener(v -> {
                cancelProcessVideo();
                if (mCurrentState == STATE_CLIPING && mTXVideoEditer != null) {
                    mTXVideoEditer.startPlayFromTime(mCutterStartTime, mCutterEndTime);
                    mCurrentState = STATE_PLAY;
                }
            });
        }
        customProgressDialog.setProgress(0);
        if (!customProgressDialog.isAdded()) {
            customProgressDialog.show(getSupportFragmentManager(), "work_progress");
        }
    }

    private void loadVideoSuccess(TXVideoEditConstants.TXVideoInfo videoInfo) {
        // Thumbnails come from the duration in whole seconds divided by 3. For a 45,500 ms video
        // that gives 45 seconds and 15 thumbnails of 60x100, and the edit view is told to expect
        // 15; videos under 3 s request none.
        int thumbnailCount = (int) (videoInfo.duration / 1000);
        int tnWith = 60;
        mTXVideoEditer.getThumbnail(thumbnailCount / 3, tnWith, 100, true, mThumbnailListener2);

        mTCVideoEditView.setMediaFileInfo(videoInfo);

        initPlayerLayout();

        mCutterStartTime = 0;
        mCutterEndTime = videoInfo.duration;
        mRotation = 0;
        mTXVideoEditer.setRenderRotation(0);
        mTXVideoEditer.startPlayFromTime(0, videoInfo.duration);
        mCurrentState = STATE_PLAY;
        // 显示的选取时长最多为30s
        int selectedDuration = thumbnailCount < 30 ? thumbnailCount : 30;
        tvChooseDuration.setText("已选取" + String.valueOf(selectedDuration) + "s");

        mTCVideoEditView.setCount(thumbnailCount / 3);//设置缩略图数量
        mTCVideoEditView.setVisibility(View.VISIBLE);
    }

    private void initPlayerLayout() {
        TXVideoEditConstants.TXPreviewParam priviewInfo = new TXVideoEditConstants.TXPreviewParam();
        priviewInfo.videoView = mPlayer;
        priviewInfo.renderMode = 2;
        mTXVideoEditer.initWithPreview(priviewInfo);
    }

    Edit.OnCutChangeListener onCutChangeListener = new Edit.OnCutChangeListener() {
        @Override
        public void onCutChangeKeyDown() {
            TXCLog.i(TAG, "mCutChangeListener, onCutChangeKeyDown, stopPlay()");
            // Playback stops on touch-down so the preview does not run while the handles move.
            mTXVideoEditer.stopPlay();
        }

        @Override
        public void onCutChangeKeyUp(long start, long end, int index) {
            TXCLog.i(TAG, "mCutChangeListener, onCutChangeKeyUp, startPlayFromTime");

            mCutterStartTime = start;
            mCutterEndTime = end;
            mTXVideoEditer.startPlayFromTime(start, end);
            // Integer division truncates, so a 12,800 ms range shows 12s.
            tvChooseDuration.setText("已选取" + String.valueOf((end - start) / 1000) + "s");
            mCurrentState = STATE_PLAY;
            // The range is also copied into the shared wrapper.
            TCVideoEditerWrapper.getInstance().setCutterStartTime(mCutterStartTime, mCutterEndTime);
        }

        @Override
        public void onCutClick() {
        }
    };

    /**
     * 生成视频
     */
    @SuppressLint("LongLogTag")
    private void startProcess() {
        // Preview stops first, and the state becomes CLIPING so the dialog's stop button and
        // onResume know processing was under way.
        mTXVideoEditer.stopPlay();
        mCurrentState = STATE_CLIPING;
        mGenerateSuccess = false;
        initWorkLoadingProgress();
        customProgressDialog.setProgress(0);
        mTXVideoEditer.setVideoProcessListener(this);

        // One thumbnail per whole second of the range; for example, 3,000 to 18,500 ms gives 15.
        int thumbnailCount = (int) (mCutterEndTime - mCutterStartTime) / 1000;
        Log.i(TAG, "thumbnailCount:" + thumbnailCount);
        // Removes thumbnails from an earlier run so the wrapper holds only this cut's bitmaps.
        TCVideoEditerWrapper.getInstance().cleaThumbnails();
        TXVideoEditConstants.TXThumbnail txThumbnail = new TXVideoEditConstants.TXThumbnail();
        txThumbnail.count = thumbnailCount;
        txThumbnail.width = 60;
        txThumbnail.height = 100;
        mTXVideoEditer.setThumbnail(txThumbnail);
        mTXVideoEditer.setThumbnailListener(mThumbnailListener);
        // The cut range comes from the edit view's segment, not from mCutterStartTime and
        // mCutterEndTime.
        mTXVideoEditer.setCutFromTime(mTCVideoEditView.getSegmentFrom(), mTCVideoEditView.getSegmentTo());
        mTXVideoEditer.processVideo();
    }

    /**
     * Each thumbnail produced during processing is stored in the wrapper under its time in
     * milliseconds.
     */
    private TXVideoEditer.TXThumbnailListener mThumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onThumbnail(int i, long timeMs, Bitmap bitmap) {
            Log.i(TAG, "onThumbnail index：" + i + ",timeMs:" + timeMs);
            TCVideoEditerWrapper.getInstance().addThumbnailBitmap(timeMs, bitmap);
        }
    };

    @Override
    @SuppressLint("LongLogTag")
    public void onProcessProgress(final float progress) {
        Log.i(TAG, "onProcessProgress: progress = " + progress);
        // The progress callback updates the dialog through the UI thread; a progress of 0.42 is
        // shown as 42.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                customProgressDialog.setProgress((int) (progress * 100));
            }
        });
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onProcessComplete(final TXVideoEditConstants.TXGenerateResult result) {
        Log.i(TAG, "onProcessComplete");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isAdded avoids dismissing a dialog that was never shown or is already gone.
                if (customProgressDialog != null && customProgressDialog.isAdded()) {
                    customProgressDialog.dismiss();
                }

                // A nonzero retCode only closes the dialog and leaves the user on this screen with
                // the state still CLIPING.
                if (result.retCode == 0) {
                    // Until processing starts again, cancelProcessVideo no longer dismisses or
                    // cancels anything, including on a later onPause.
                    mGenerateSuccess = true;
                    Intent intent = new Intent(LittleVideoCutterActivity.this, LittleVideoEditerActivity.class);
                    intent.putExtra("resolution", mVideoResolution);
                    intent.putExtra("type", mVideoFrom);
                    intent.putExtra("rotation", mRotation);
                    intent.putExtra("key_video_editer_path", mInVideoPath);
                    intent.putExtra("record_config_bite_rate", mCustomBitrate);
                    intent.putExtra("key_video_filter_index", 0);
                    intent.putExtra("VIDEO_NEWS_ID", mNewsId);
                    intent.putExtra("VIDEO_MUSIC_ID", mMusicId);
                    // The answer arrives in onActivityResult under REQUEST_CODE_VIDEO_SETTING.
                    startActivityForResult(intent, REQUEST_CODE_VIDEO_SETTING);
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        TCVideoEditerWrapper.getInstance().addTXVideoPreviewListenerWrapper(this);

        //需要再回到保存界面，从该位置再次开始播放
        if (mTXVideoEditer != null) {
            // onPause always sets CLIPING, so every return here re-attaches the preview view
            // before replaying the range.
            if (mCurrentState == STATE_CLIPING) {
                initPlayerLayout();
            }
            mTXVideoEditer.startPlayFromTime(mCutterStartTime, mCutterEndTime);
            mCurrentState = STATE_PLAY;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTXVideoEditer != null) {
            // Lets onResume know it must re-initialise the preview layout.
            mCurrentState = STATE_CLIPING;
        }
        TCVideoEditerWrapper.getInstance().removeTXVideoPreviewListenerWrapper(this);
        // Leaving the screen abandons an unfinished job and closes its dialog unless processing
        // already succeeded.
        cancelProcessVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (phoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE unregisters the listener added in initEvents.
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mTXVideoEditer != null) {
            mTXVideoEditer.stopPlay();
        }
    }

    private void cancelProcessVideo() {
        // Once processing has succeeded, cancelling would neither close a dialog nor stop the
        // editer.
        if (!mGenerateSuccess) {
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }
            if (mTXVideoEditer != null) {
                mTXVideoEditer.cancel();
            }
        }
    }

    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://空闲
                    break;
                case TelephonyManager.CALL_STATE_RINGING://铃声响了
                case TelephonyManager.CALL_STATE_OFFHOOK://通话中
                    // Both ringing and off-hook cancel processing, while idle does nothing.
                    cancelProcessVideo();
                    break;
            }
        }
    };

    @Override
    public void onPreviewProgressWrapper(int i) {

    }

    @Override
    public void onPreviewFinishedWrapper() {
        TXCLog.i(TAG, "onPreviewFinishedWrapper startPlayFromTime mCutterStartTime:" + mCutterStartTime + ",mCutterEndTime:" + mCutterEndTime);
        // Loops the preview over the chosen range each time it reaches the end.
        mTXVideoEditer.startPlayFromTime(mCutterStartTime, mCutterEndTime);
    }

    private TXVideoEditer.TXThumbnailListener mThumbnailListener2 = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(final int i, final long timeMs, final Bitmap bitmap) {
            runOnUiThread(() -> {
                // Thumbnails from the initial load go to the edit view by index, posted to the UI
                // thread because the view is touched.
                mTCVideoEditView.addBitmap(i, bitmap);
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VIDEO_SETTING) {
            if (RESULT_OK == resultCode) {
                // When the editor reports success, this screen also closes with RESULT_OK and an
                // empty intent.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }
}
