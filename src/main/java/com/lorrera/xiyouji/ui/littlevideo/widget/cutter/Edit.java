/*
 * The range is held as millisecond times mStart and mEnd over mDuration; xOf and timeOf convert
 * between time and x, leaving one handle width free at each end. A down event picks a handle by
 * distance, each move clamps the finger's time through moveHandle, and up reports. setDuration
 * must come first: with duration 0 nothing is drawn and touches are ignored.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The range picker over the cutter's thumbnails: a frame between two handles that can be
 * dragged; the part outside is dimmed. The view's width stands for the whole video. The range is
 * kept between MIN_MS (or the whole video when shorter) and MAX_MS long. Grabbing a handle tells
 * the listener onCutChangeKeyDown, letting go onCutChangeKeyUp(start, end, handle: 0 left,
 * 1 right); a tap elsewhere is onCutClick.
 */
public class Edit extends View {
    public static final long MIN_MS = 3000;
    public static final long MAX_MS = 30000;

    public interface OnCutChangeListener {
        void onCutChangeKeyDown();

        void onCutChangeKeyUp(long start, long end, int index);

        void onCutClick();
    }

    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint();
    /**
     * 12 dp in pixels; also the inset at each end of the timeline, and twice this is a handle's
     * touch radius.
     */
    private final float mHandleWidth;
    private long mDuration = 0;
    private long mStart = 0;
    private long mEnd = 0;
    private int mDragging = -1;
    private OnCutChangeListener mListener;

    public Edit(Context context) {
        this(context, null);
    }

    public Edit(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandleWidth = 12 * getResources().getDisplayMetrics().density;
        mDimPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
    }

    public void setCutChangeListener(OnCutChangeListener listener) {
        mListener = listener;
    }

    /** Sets the video's length; the range becomes its first MAX_MS. */
    public void setDuration(long durationMs) {
        mDuration = Math.max(0, durationMs);
        mStart = 0;
        // Example: a 45000 ms video gives 0..30000, and a 2000 ms one gives 0..2000.
        mEnd = Math.min(mDuration, MAX_MS);
        invalidate();
    }

    public long getSegmentFrom() {
        return mStart;
    }

    public long getSegmentTo() {
        return mEnd;
    }

    /** Moves one handle to the given time, keeping the range's limits. */
    void moveHandle(int index, long timeMs) {
        // MIN_MS, or the whole duration when that is shorter, so a 2000 ms video still has a valid
        // range.
        long min = Math.min(MIN_MS, mDuration);
        if (index == 0) {
            long start = Math.max(0, Math.min(timeMs, mEnd - min));
            // Example: mEnd 40000, drag to 5000: the first clamp keeps 5000, then max(5000, 10000)
            // moves it to 10000 so the range stays at MAX_MS.
            mStart = Math.max(start, mEnd - MAX_MS);
        } else {
            long end = Math.min(mDuration, Math.max(timeMs, mStart + min));
            // Example: mStart 0, duration 60000, drag to 50000: min(50000, 30000) gives 30000.
            mEnd = Math.min(end, mStart + MAX_MS);
        }
        invalidate();
    }

    private float xOf(long time) {
        // Example: width 1000 px, handle 36 px, duration 60000: time 30000 maps to 928 * 0.5 + 36
        // = 500.
        return mDuration == 0 ? 0 : (getWidth() - 2 * mHandleWidth) * time / (float) mDuration + mHandleWidth;
    }

    private long timeOf(float x) {
        // At least 1, so a view narrower than two handles can't divide by zero; the result is not
        // clamped here, because moveHandle does that.
        float usable = Math.max(1, getWidth() - 2 * mHandleWidth);
        return (long) ((x - mHandleWidth) / usable * mDuration);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDuration == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // The left handle is tested first, so when both handles are in reach the left one
                // wins.
                if (Math.abs(x - xOf(mStart)) <= mHandleWidth * 2) {
                    mDragging = 0;
                } else if (Math.abs(x - xOf(mEnd)) <= mHandleWidth * 2) {
                    mDragging = 1;
                } else {
                    mDragging = -1;
                    // Still consumes the gesture, so ACTION_UP arrives and becomes onCutClick; no
                    // key-down is sent.
                    return true;
                }
                if (mListener != null) mListener.onCutChangeKeyDown();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging >= 0) moveHandle(mDragging, timeOf(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    if (mDragging >= 0) {
                        mListener.onCutChangeKeyUp(mStart, mEnd, mDragging);
                    } else {
                        mListener.onCutClick();
                    }
                }
                mDragging = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Clears the drag with no callback, so a key-down can go without a key-up.
                mDragging = -1;
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDuration == 0) return;
        float left = xOf(mStart), right = xOf(mEnd), h = getHeight();
        // Dimming stops at each handle's outer edge; the handles sit just outside the range,
        // joined by top and bottom lines a quarter of a handle wide.
        canvas.drawRect(0, 0, left - mHandleWidth, h, mDimPaint);
        canvas.drawRect(right + mHandleWidth, 0, getWidth(), h, mDimPaint);
        canvas.drawRect(left - mHandleWidth, 0, left, h, mFramePaint);
        canvas.drawRect(right, 0, right + mHandleWidth, h, mFramePaint);
        float line = mHandleWidth / 4;
        canvas.drawRect(left, 0, right, line, mFramePaint);
        canvas.drawRect(left, h - line, right, h, mFramePaint);
    }
}
