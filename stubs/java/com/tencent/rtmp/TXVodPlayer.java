/*
 * Stand-in for LiteAV's on-demand player (served LiteAV 9.1): the served class fails Java 17's
 * verifier under Robolectric (no stack map frames) and its decoder is native (ARM only), so this
 * same-named class replaces it. It plays with Android's MediaPlayer (on the view's surface) and
 * reports to the listener on the main thread: PLAY_EVT_PLAY_BEGIN when playing, PLAY_EVT_PLAY_PROGRESS
 * every half second (EVT_PLAY_PROGRESS_MS, EVT_PLAY_DURATION_MS, and the same in seconds),
 * PLAY_EVT_PLAY_END at the end, PLAY_ERR_NET_DISCONNECT when the media can't be opened or played.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static final int PROGRESS_INTERVAL_MS = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;
    private TXCloudVideoView mView;
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private boolean mPaused;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public int startPlay(String url) {
        stopPlay(true);
        if (url == null || url.isEmpty()) {
            return -1;
        }
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        mPaused = false;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (!mPaused) {
                    mp.start();
                }
                event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                mHandler.post(mProgress);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mHandler.removeCallbacks(mProgress);
                event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail("MediaPlayer error " + what + "/" + extra);
                return true;
            }
        });
        try {
            player.setDataSource(url);
            if (mView != null) {
                attach(player, mView.getSurfaceView().getHolder());
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail(e.toString());
        }
        return 0;
    }

    private void attach(final MediaPlayer player, SurfaceHolder holder) {
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setDisplay(holder);
        }
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                if (player == mPlayer) {
                    player.setDisplay(h);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                if (player == mPlayer) {
                    player.setDisplay(null);
                }
            }
        });
    }

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null || !mPrepared) {
                return;
            }
            if (mPlayer.isPlaying()) {
                int position = mPlayer.getCurrentPosition();
                int duration = mPlayer.getDuration();
                Bundle param = new Bundle();
                param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, position);
                param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, duration);
                param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, position / 1000);
                param.putInt(TXLiveConstants.EVT_PLAY_DURATION, duration / 1000);
                deliver(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * Every failure comes as PLAY_ERR_NET_DISCONNECT in this stub, whatever its cause, while
     * LiteAV reports other kinds of failure with codes of their own.
     */
    private void fail(String message) {
        mHandler.removeCallbacks(mProgress);
        Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_DESCRIPTION, message);
        event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, param);
    }

    private void event(final int event, final Bundle param) {
        param.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(event, param);
            }
        });
    }

    private void deliver(int event, Bundle param) {
        if (mListener != null) {
            mListener.onPlayEvent(this, event, param);
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public void pause() {
        mPaused = true;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void resume() {
        mPaused = false;
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void seek(float seconds) {
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo((int) (seconds * 1000));
        }
    }

    /**
     * clearLastFrame is ignored in this stub, where LiteAV uses it to choose whether the last
     * frame is cleared from the view.
     */
    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        return 0;
    }
}
