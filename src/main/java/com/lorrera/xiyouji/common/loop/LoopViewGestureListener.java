/*
 * Turns a fling gesture into a scroll of the linked LoopView by the vertical fling velocity; the
 * horizontal velocity is ignored.
 */
package com.lorrera.xiyouji.common.loop;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final LoopView loopView;

    LoopViewGestureListener(LoopView loopview)
    {
        super();
        loopView = loopview;
    }
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        loopView.scrollBy(velocityY);
        // Returning true marks the fling as handled.
        return true;
    }

}
