package com.lorrera.xiyouji.ui.littlevideo.widget.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * The music cutter's track: bars for the whole piece, scrolled sideways under a window as wide as
 * the view, which stands for the cut's length (setCutDuration). Scrolling picks where the cut
 * starts (onTrackStartTimeChange, getStartTime). While it runs (startMove, with auto-run on) the
 * bars of the cut are lit as its playing time passes: onTrackStart when a run begins, onTrackEnd
 * at the cut's end, then again from its start if loop-run is on.
 */
public class ScrollTrackView extends View {
    public interface OnProgressRunListener {
        void onTrackStart(int pos);

        void onTrackStartTimeChange(int pos);

        void onTrackEnd();
    }

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPlayedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSpaceSize = 6;
    private int mTrackItemWidth = 6;
    private boolean mLoopRun = false;
    private boolean mAutoRun = false;
    private int mDuration = 0;
    private int mCutDuration = 0;
    private int mStartTime = 0;
    private boolean mRunning = false;
    private long mRunStartedAt = 0;
    private float mLastX;
    private OnProgressRunListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) return;
            if (SystemClock.uptimeMillis() - mRunStartedAt >= mCutDuration) {
                if (mListener != null) mListener.onTrackEnd();
                if (mLoopRun) {
                    startRun();
                } else {
                    mRunning = false;
                }
            }
            invalidate();
            if (mRunning) postDelayed(this, 50);
        }
    };

    public ScrollTrackView(Context context) {
        this(context, null);
    }

    public ScrollTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setColor(0x88FFFFFF);
        mPlayedPaint.setColor(0xFFFF4081);
    }

    public void setSpaceSize(int px) {
        mSpaceSize = px;
        invalidate();
    }

    public void setTrackItemWidth(int px) {
        mTrackItemWidth = px;
        invalidate();
    }

    public void setLoopRun(boolean loopRun) {
        mLoopRun = loopRun;
    }

    public void setAutoRun(boolean autoRun) {
        mAutoRun = autoRun;
    }

    /** The whole piece's length in ms. */
    public void setDuration(int durationMs) {
        mDuration = Math.max(0, durationMs);
        setStartTime(mStartTime);
    }

    /** The cut's length in ms: the width of the view. */
    public void setCutDuration(int cutDurationMs) {
        mCutDuration = Math.max(0, cutDurationMs);
        setStartTime(mStartTime);
    }

    public void setOnProgressRunListener(OnProgressRunListener listener) {
        mListener = listener;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public void startMove() {
        if (mAutoRun && !mRunning) startRun();
    }

    public void restartMove() {
        stopMove();
        startMove();
    }

    public void stopMove() {
        mRunning = false;
        removeCallbacks(mTick);
        invalidate();
    }

    private void startRun() {
        mRunning = true;
        mRunStartedAt = SystemClock.uptimeMillis();
        if (mListener != null) mListener.onTrackStart(mStartTime);
        removeCallbacks(mTick);
        postDelayed(mTick, 50);
    }

    /** Sets where the cut starts, kept so that the cut lies inside the piece. */
    void setStartTime(int timeMs) {
        int max = Math.max(0, mDuration - mCutDuration);
        mStartTime = Math.max(0, Math.min(timeMs, max));
        invalidate();
    }

    private float msPerPx() {
        return getWidth() == 0 ? 0 : mCutDuration / (float) getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int before = mStartTime;
                setStartTime((int) (mStartTime - (event.getX() - mLastX) * msPerPx()));
                mLastX = event.getX();
                if (before != mStartTime && mListener != null) mListener.onTrackStartTimeChange(mStartTime);
                return true;
            case MotionEvent.ACTION_UP:
                if (mRunning) restartMove();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCutDuration == 0 || getWidth() == 0) return;
        float step = mTrackItemWidth + mSpaceSize;
        float offset = mStartTime / msPerPx();
        float played = mRunning ? (SystemClock.uptimeMillis() - mRunStartedAt) / msPerPx() : 0;
        float total = mDuration / msPerPx();
        int first = (int) (offset / step);
        float h = getHeight();
        for (int i = first; i * step < Math.min(total, offset + getWidth()); i++) {
            float x = i * step - offset;
            float level = 0.3f + 0.7f * new Random(i * 7919L).nextFloat();
            float top = h * (1 - level) / 2;
            canvas.drawRect(x, top, x + mTrackItemWidth, h - top, x < played ? mPlayedPaint : mBarPaint);
        }
    }
}
