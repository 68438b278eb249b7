/*
 * Stand-in for LiteAV's live pusher (served LiteAV 9.1): the served class fails Java 17's verifier
 * under Robolectric (no stack map frames) and its camera, encoder and RTMP parts are native (ARM
 * only), so this same-named class replaces it. It sends nothing: startPusher reports the push as
 * connected and begun (PUSH_EVT_CONNECT_SUCC, PUSH_EVT_PUSH_BEGIN) to the listener on the main
 * thread. Background music is played with Android's MediaPlayer and reported to OnBGMNotify.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

public class TXLivePusher {
    public interface OnBGMNotify {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int err);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener mListener;
    private OnBGMNotify mBGMNotify;
    private TXLivePushConfig mConfig = new TXLivePushConfig();
    private TXCloudVideoView mPreview;
    private String mUrl;
    private boolean mPaused;
    private MediaPlayer mBGM;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        mListener = listener;
    }

    public void setBGMNofify(OnBGMNotify notify) {
        mBGMNotify = notify;
    }

    /**
     * Setters for beauty, eye, face, filter, motion, mic volume, reverb, video quality and mirror
     * ignore their arguments in this stub, and the boolean ones answer true, where LiteAV applies
     * them to the captured picture or sound.
     */
    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return true;
    }

    public void setEyeScaleLevel(int level) {
    }

    public void setFaceSlimLevel(int level) {
    }

    public void setFilter(Bitmap bitmap) {
    }

    public boolean setGreenScreenFile(String path) {
        return path == null || new File(path).isFile();
    }

    public void setMotionTmpl(String path) {
    }

    public boolean setMicVolume(float volume) {
        return true;
    }

    public void setReverb(int type) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public boolean setMirror(boolean enable) {
        return true;
    }

    /**
     * Only remembers the view: no camera opens and nothing is drawn, unlike LiteAV, which starts
     * the camera preview in this view.
     */
    public void startCameraPreview(TXCloudVideoView view) {
        mPreview = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        mPreview = null;
    }

    public void switchCamera() {
    }

    /**
     * Always false in this stub, since there is no camera whose flash could be switched.
     */
    public boolean turnOnFlashLight(boolean enable) {
        return false;
    }

    public void stopScreenCapture() {
    }

    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        mUrl = url;
        mPaused = false;
        event(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "已经连接推流服务器");
        event(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "与服务器握手完毕,一切正常，准备开始推流");
        return 0;
    }

    /**
     * Only sets a flag that nothing reads, where LiteAV stops camera capture and pushes the
     * configured pause image in its place.
     */
    public void pausePusher() {
        mPaused = true;
    }

    public void resumePusher() {
        mPaused = false;
    }

    public void stopPusher() {
        mUrl = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void event(final int event, String message) {
        final Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_DESCRIPTION, message);
        param.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && mUrl != null) {
                    mListener.onPushEvent(event, param);
                }
            }
        });
    }

    public boolean playBGM(String path) {
        stopBGM();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            player.release();
            if (mBGMNotify != null) {
                mBGMNotify.onBGMComplete(-1);
            }
            return false;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopBGM();
                if (mBGMNotify != null) {
                    mBGMNotify.onBGMComplete(0);
                }
            }
        });
        mBGM = player;
        player.start();
        if (mBGMNotify != null) {
            mBGMNotify.onBGMStart();
        }
        mHandler.post(mBGMProgress);
        return true;
    }

    private final Runnable mBGMProgress = new Runnable() {
        @Override
        public void run() {
            if (mBGM == null) {
                return;
            }
            if (mBGMNotify != null && mBGM.isPlaying()) {
                mBGMNotify.onBGMProgress(mBGM.getCurrentPosition(), mBGM.getDuration());
            }
            mHandler.postDelayed(this, 500);
        }
    };

    public boolean pauseBGM() {
        if (mBGM == null) {
            return false;
        }
        mBGM.pause();
        return true;
    }

    public boolean resumeBGM() {
        if (mBGM == null) {
            return false;
        }
        mBGM.start();
        return true;
    }

    public boolean setBGMVolume(float volume) {
        if (mBGM == null) {
            return false;
        }
        mBGM.setVolume(volume, volume);
        return true;
    }

    public boolean stopBGM() {
        mHandler.removeCallbacks(mBGMProgress);
        if (mBGM == null) {
            return false;
        }
        mBGM.release();
        mBGM = null;
        return true;
    }
}
