/*
 * Stand-in for LiteAV's push settings (served LiteAV 9.1): the served class fails Java 17's
 * verifier under Robolectric (no stack map frames), so this same-named class replaces it. It keeps
 * the settings that the app sets; the stand-in pusher has no encoder to apply them to.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    int mVideoResolution = 1;
    int mVideoBitrate = 1200;
    int mHardwareAcceleration = 2;
    boolean mAutoAdjustBitrate;
    Bitmap mPauseImg;
    int mPauseFlag;
    int mFaceSlimLevel;
    int mEyeScaleLevel;

    public void setVideoResolution(int resolution) {
        mVideoResolution = resolution;
    }

    public void setVideoBitrate(int bitrate) {
        mVideoBitrate = bitrate;
    }

    public void setHardwareAcceleration(int acceleration) {
        mHardwareAcceleration = acceleration;
    }

    public void setAutoAdjustBitrate(boolean enable) {
        mAutoAdjustBitrate = enable;
    }

    public void setPauseImg(Bitmap bitmap) {
        mPauseImg = bitmap;
    }

    public void setPauseFlag(int flag) {
        mPauseFlag = flag;
    }

    public void setFaceSlimLevel(int level) {
        mFaceSlimLevel = level;
    }

    public void setEyeScaleLevel(int level) {
        mEyeScaleLevel = level;
    }
}
