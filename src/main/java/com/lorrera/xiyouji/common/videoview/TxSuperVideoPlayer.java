/*
 * Wraps the playback view so that an outside listener also receives each playback event, after the
 * base class has handled it.
 */
package com.lorrera.xiyouji.common.videoview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.rtmp.TXVodPlayer;

/**
 * 视频播放器
 */
public class TxSuperVideoPlayer extends SuperPlayerView {

    public OnCallbackListener onCallbackListener = null;

    public TxSuperVideoPlayer(Context context) {
        super(context);
    }

    public TxSuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TxSuperVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnCallbackListener {
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param);
    }


    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // The base handling runs first, so the listener sees the event after the view has reacted.
        // With no listener, only the base behaviour remains.
        super.onPlayEvent(player, event, param);
        if (onCallbackListener != null) {
            onCallbackListener.onPlayEvent(player, event, param);
        }
    }
}
