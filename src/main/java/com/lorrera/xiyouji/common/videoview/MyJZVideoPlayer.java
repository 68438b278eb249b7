/*
 * Adds two touch behaviours to a standard video player view and passes every other touch to the
 * base class. A leftward drag of more than 80 px on the video surface, in screen mode 1, calls the
 * registered listener, at most once per 3000 ms. Releasing a tap on the surface toggles pause and
 * resume on the player that JZVideoPlayerManager reports as current. Seek, volume and brightness
 * drags are left to the base class at both steps.
 */
package com.lorrera.xiyouji.common.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.lorrera.xiyouji.R;

public class MyJZVideoPlayer extends JZVideoPlayerStandard {
    public OnCallbackListener onCallbackListener = null;
    /**
     * Time in ms of the last left-swipe callback. Starting at 0 means the first qualifying swipe
     * always passes the 3000 ms check.
     */
    private long last_left_fling_trigger_time = 0;

    public MyJZVideoPlayer(Context context) {
        super(context);
    }

    public MyJZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    public interface OnCallbackListener {
        public void onOnLeftFling();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    Log.i("JiaoZiVideoPlayer", "onTouch surfaceContainer actionMove [" + this.hashCode() + "] ");
                    // A negative deltaX means the finger is now left of mDownX. For example, a
                    // down at x=300 and a move to x=200 give deltaX=-100, which passes the check
                    // below.
                    float deltaX = x - mDownX;
                    float absDeltaX = Math.abs(deltaX);
                    // screen mode 1 is the normal (non-fullscreen) window
                    if (currentScreen == 1 && !mChangePosition && !mChangeVolume && !mChangeBrightness) {
                        // Fires after a horizontal move of more than 80 px to the left. Seek,
                        // volume and brightness drags are excluded
                        // above.
                        if (absDeltaX > 80 && deltaX < 0) {
                            long currentTIme = System.currentTimeMillis();
                            // Throttles the callback. A swipe firing at t=10000 ms blocks one at
                            // t=12000 (2000 is not more than 3000). That move then falls through
                            // to the base class.
                            if (currentTIme - last_left_fling_trigger_time > 3000) {
                                if (onCallbackListener != null) {
                                    // The time is only recorded when a listener exists, so swipes
                                    // with no listener never start the throttle window.
                                    last_left_fling_trigger_time = currentTIme;
                                    onCallbackListener.onOnLeftFling();
                                    // Consuming the move keeps the base class from also treating
                                    // it as a drag.
                                    return true;
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release that ends a seek, volume or brightness drag goes to the base
                    // class, so it can finish that gesture.
                    if (mChangePosition || mChangeVolume || mChangeBrightness) {
                        break;
                    }
                    // If no current player is registered, the release is still consumed without
                    // toggling anything.
                    if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                        // state 5 is paused: resume, otherwise pause
                        if (JZVideoPlayerManager.getCurrentJzvd().currentState == 5) {
                            goOnPlayOnResume();
                        } else {
                            goOnPlayOnPause();
                        }
                    }
                    // Returning true means the base class does not handle a tap release on the surface.
                    return true;
            }
        }

        return super.onTouch(v, event);
    }

    public boolean checkUrlMap() {
        // Reports whether urlMap has been set; null means no source was assigned.
        return urlMap != null;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }
}
