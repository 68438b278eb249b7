package com.lorrera.xiyouji.ui.live.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Clears the live screen by a sideways swipe: swiping right slides the controls layer off to the
 * right, swiping left brings it back. A swipe counts when it runs farther sideways than up or down
 * and past a quarter of the layer's width (or a fast touch slop on a narrow one).
 */
public class TCSwipeAnimationController {
    private final int mTouchSlop;
    private View mAnimationView;
    private float mDownX, mDownY;
    private boolean mHidden = false;

    public TCSwipeAnimationController(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAnimationView(View view) {
        mAnimationView = view;
    }

    public boolean processEvent(MotionEvent event) {
        if (mAnimationView == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                float min = Math.max(mTouchSlop, mAnimationView.getWidth() / 4f);
                if (Math.abs(dx) <= Math.abs(dy) || Math.abs(dx) < min) return false;
                if (dx > 0 && !mHidden) {
                    mHidden = true;
                    mAnimationView.animate().translationX(mAnimationView.getWidth()).setDuration(300).start();
                } else if (dx < 0 && mHidden) {
                    mHidden = false;
                    mAnimationView.animate().translationX(0).setDuration(300).start();
                }
                return true;
            default:
                return true;
        }
    }
}
