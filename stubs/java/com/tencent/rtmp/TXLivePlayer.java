/*
 * Stand-in for LiteAV's live player (served LiteAV 9.1): the served class fails Java 17's verifier
 * under Robolectric (no stack map frames) and its RTMP/FLV decoder is native (ARM only), so this
 * same-named class replaces it. It decodes nothing: startPlay reports the stream as connected and
 * playing (PLAY_EVT_CONNECT_SUCC, PLAY_EVT_PLAY_BEGIN, PLAY_EVT_RCV_FIRST_I_FRAME) to the listener
 * on the main thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener mListener;
    private TXLivePlayConfig mConfig;
    private TXCloudVideoView mView;
    private String mUrl;
    private boolean mPaused;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        mConfig = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        mUrl = url;
        mPaused = false;
        event(TXLiveConstants.PLAY_EVT_CONNECT_SUCC);
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mUrl = null;
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        return 0;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public void seek(int time) {
    }

    private void event(final int event) {
        final Bundle param = new Bundle();
        param.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && mUrl != null) {
                    mListener.onPlayEvent(event, param);
                }
            }
        });
    }
}
