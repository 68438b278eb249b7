/*
 * A scroll view that hands a vertical drag to its parent once the content is at the bottom and the
 * finger moves up, and that reports each scroll change to an optional listener. The state recorded
 * on ACTION_DOWN decides how the rest of the gesture is routed.
 */
package com.lorrera.xiyouji.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melnykov.fab.ObservableScrollView;

public class CustScrollView extends ObservableScrollView {

    /**
     * Recorded on each ACTION_DOWN: true when the content was already at its bottom.
     */
    boolean allowDragBottom = true;
    float downY = 0;
    /**
     * Once false, moves go to the parent for the rest of the gesture, until the next ACTION_DOWN.
     */
    boolean needConsumeTouch = true;
    OnScrollChanged onScrollChanged;

    public CustScrollView(Context context) {
        this(context, null);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            needConsumeTouch = true;

            // Being within 2 pixels of the bottom counts as being at the bottom.
            if (getScrollY() + getMeasuredHeight() >= computeVerticalScrollRange() - 2) {
                allowDragBottom = true;
            } else {
                allowDragBottom = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!needConsumeTouch) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // An upward drag of more than 2 pixels from a bottom start hands the gesture to the
            // parent and returns false for this move.
            if (allowDragBottom && downY - event.getRawY() > 2) {
                needConsumeTouch = false;

                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }

        // While this view is consuming, the parent is asked not to intercept, so this view keeps
        // the scroll.
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is called after the superclass has handled the change.
        if (onScrollChanged != null) {
            onScrollChanged.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    public interface OnScrollChanged {
        void onScrollChange(CustScrollView src, int l, int t, int oldl, int oldt);
    }
}
