/*
 * Stand-in for LiteAV's little-video recorder (served LiteAV 9.1): the served class fails Java 17's
 * verifier under Robolectric (no stack map frames) and its camera, beauty filters and encoder are
 * native (ARM only), so this same-named class replaces it. There is no camera or encoder here: the
 * preview stays blank and beauty, filter and music settings have no effect (music plays no sound).
 * Recording counts time on the main thread and reports it to onRecordProgress; each pause closes a
 * part (a small file saying how long it ran) kept by TXUGCPartsManager; stopRecord writes the clip
 * file (the parts one after the other) and a black cover JPEG, then reports onRecordComplete.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Keeps one recording session in shared fields: mRecording and mPartStart mark an open part, and
 * mVideoPath stays set from startRecord until finish. Each pause calls endPart, which writes a
 * part file named after the video path plus ".part" and the current part count, then adds it to
 * the parts manager; a failed write posts EVT_CAMERA_CANNOT_USE instead. The mProgress tick
 * repeats every 100 ms and adds the closed parts' total to the open part's elapsed time (parts of
 * 2000 and 1500 ms plus 700 ms open report 4200), and calls finish once maxDuration is reached.
 * finish chooses the below-minDuration code over the given code, clears mVideoPath so a second
 * stop returns -1, and posts the result to StandInMedia.MAIN rather than calling the listener
 * directly.
 */
public class TXUGCRecord {
    private static final int PROGRESS_INTERVAL_MS = 100;
    private static final int FRAME_WIDTH = 540;
    private static final int FRAME_HEIGHT = 960;

    private static TXUGCRecord sInstance;

    private final TXUGCPartsManager mPartsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener mListener;
    private TXRecordCommon.TXUGCCustomConfig mConfig;
    private TXCloudVideoView mPreview;
    private String mVideoPath;
    private String mCoverPath;
    private boolean mRecording;
    private long mPartStart;
    private String mBGMPath;

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TXUGCRecord();
        }
        return sInstance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        mListener = listener;
    }

    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView view) {
        mConfig = config;
        mPreview = view;
        return 0;
    }

    public void stopCameraPreview() {
        mPreview = null;
    }

    public void setMute(boolean mute) {
    }

    public void setHomeOrientation(int orientation) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setAspectRatio(int ratio) {
    }

    public void setRecordSpeed(int speed) {
    }

    public void setBeautyDepth(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
    }

    public void setFaceScaleLevel(float level) {
    }

    public void setEyeScaleLevel(float level) {
    }

    public void setFaceShortLevel(int level) {
    }

    public void setFaceVLevel(int level) {
    }

    public void setChinLevel(int level) {
    }

    public void setNoseSlimLevel(int level) {
    }

    public void setSpecialRatio(float ratio) {
    }

    public void setFilter(Bitmap bitmap) {
    }

    public void setFilter(Bitmap left, float leftIntensity, Bitmap right, float rightIntensity, float ratio) {
    }

    public void setGreenScreenFile(String path, boolean loop) {
    }

    public void setMotionTmpl(String path) {
    }

    public boolean switchCamera(boolean front) {
        return true;
    }

    public boolean toggleTorch(boolean enable) {
        return false;
    }

    public int getMaxZoom() {
        return 0;
    }

    public boolean setZoom(int value) {
        return false;
    }

    /** The music's duration in ms (0 when unset or unreadable). */
    public int setBGM(String path) {
        mBGMPath = path;
        return path == null ? 0 : getMusicDuration(path);
    }

    public int getMusicDuration(String path) {
        return (int) StandInMedia.duration(path);
    }

    public boolean playBGMFromTime(int startTime, int endTime) {
        return mBGMPath != null;
    }

    public boolean pauseBGM() {
        return mBGMPath != null;
    }

    public boolean resumeBGM() {
        return mBGMPath != null;
    }

    public boolean stopBGM() {
        return mBGMPath != null;
    }

    public boolean setBGMVolume(float volume) {
        return true;
    }

    public TXUGCPartsManager getPartsManager() {
        return mPartsManager;
    }

    /** Hands a black frame of the preview's size to the listener on the main thread. */
    public void snapshot(final TXRecordCommon.ITXSnapshotListener listener) {
        final Bitmap frame = blackFrame();
        StandInMedia.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSnapshot(frame);
                }
            }
        });
    }

    public int startRecord(String videoPath, String coverPath) {
        if (mRecording) {
            return TXRecordCommon.START_RECORD_ERR_IS_IN_RECORDING;
        }
        if (videoPath == null || videoPath.isEmpty()) {
            return TXRecordCommon.START_RECORD_ERR_VIDEO_PATH_IS_EMPTY;
        }
        mVideoPath = videoPath;
        mCoverPath = coverPath;
        startPart();
        return TXRecordCommon.START_RECORD_OK;
    }

    public int pauseRecord() {
        if (!mRecording) {
            return -1;
        }
        endPart();
        event(TXRecordCommon.EVT_ID_PAUSE);
        return 0;
    }

    public int resumeRecord() {
        if (mRecording || mVideoPath == null) {
            return -1;
        }
        startPart();
        event(TXRecordCommon.EVT_ID_RESUME);
        return 0;
    }

    public int stopRecord() {
        return finish(TXRecordCommon.RECORD_RESULT_OK);
    }

    public void release() {
        if (mRecording) {
            mRecording = false;
            StandInMedia.MAIN.removeCallbacks(mProgress);
        }
        mListener = null;
        mVideoPath = null;
    }

    private void startPart() {
        mRecording = true;
        mPartStart = SystemClock.elapsedRealtime();
        StandInMedia.MAIN.postDelayed(mProgress, PROGRESS_INTERVAL_MS);
    }

    private void endPart() {
        mRecording = false;
        StandInMedia.MAIN.removeCallbacks(mProgress);
        int duration = (int) (SystemClock.elapsedRealtime() - mPartStart);
        String path = mVideoPath + ".part" + mPartsManager.getPartsPathList().size();
        try {
            write(path, ("recorded part, " + duration + " ms, no camera or encoder on this host\n")
                    .getBytes(Charset.forName("UTF-8")));
            mPartsManager.addPart(path, duration);
        } catch (IOException e) {
            event(TXRecordCommon.EVT_CAMERA_CANNOT_USE);
        }
    }

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            long recorded = mPartsManager.getDuration() + SystemClock.elapsedRealtime() - mPartStart;
            if (mListener != null) {
                mListener.onRecordProgress(recorded);
            }
            if (mConfig != null && mConfig.maxDuration > 0 && recorded >= mConfig.maxDuration) {
                finish(TXRecordCommon.RECORD_RESULT_OK_REACHED_MAXDURATION);
                return;
            }
            StandInMedia.MAIN.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private int finish(int okCode) {
        if (mVideoPath == null) {
            return -1;
        }
        if (mRecording) {
            endPart();
        }
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = mVideoPath;
        result.coverPath = mCoverPath;
        try {
            if (mPartsManager.getPartsPathList().isEmpty()) {
                throw new IOException("nothing recorded");
            }
            StandInMedia.concatenate(mPartsManager.getPartsPathList(), mVideoPath);
            if (mCoverPath != null) {
                OutputStream out = new FileOutputStream(mCoverPath);
                try {
                    blackFrame().compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
            }
            result.retCode = mConfig != null && mPartsManager.getDuration() < mConfig.minDuration
                    ? TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION : okCode;
            result.descMsg = "";
        } catch (IOException e) {
            result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
            result.descMsg = e.toString();
        }
        mVideoPath = null;
        StandInMedia.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordComplete(result);
                }
            }
        });
        return 0;
    }

    private void event(final int event) {
        final Bundle param = new Bundle();
        StandInMedia.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordEvent(event, param);
                }
            }
        });
    }

    private Bitmap blackFrame() {
        int width = mPreview != null && mPreview.getWidth() > 0 ? mPreview.getWidth() : FRAME_WIDTH;
        int height = mPreview != null && mPreview.getHeight() > 0 ? mPreview.getHeight() : FRAME_HEIGHT;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF000000);
        return frame;
    }

    private static void write(String path, byte[] bytes) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
