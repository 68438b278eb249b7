package com.lorrera.xiyouji.ui.littlevideo.widget.imagePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The cover picker laid over the video's thumbnail strip: a frame as wide as the strip is high
 * (at most the whole width) that the finger drags along it; the rest is dimmed. While it moves
 * the listener hears the frame's left and right x.
 */
public class ChoiceCover extends View {
    public interface OnScrollBorderListener {
        void OnScrollBorder(float leftX, float rightX);

        /** The finger has let go of the frame. */
        void onScrollStateChange();
    }

    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLeft = 0;
    private float mLastX;
    private OnScrollBorderListener mListener;

    public ChoiceCover(Context context) {
        this(context, null);
    }

    public ChoiceCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDimPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnScrollBorderListener(OnScrollBorderListener listener) {
        mListener = listener;
    }

    private float frameWidth() {
        return Math.min(getHeight(), getWidth());
    }

    /** Moves the frame's left edge to x, kept inside the view, and reports it. */
    void moveTo(float x) {
        mLeft = Math.max(0, Math.min(x, getWidth() - frameWidth()));
        invalidate();
        if (mListener != null) mListener.OnScrollBorder(mLeft, mLeft + frameWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                if (mLastX < mLeft || mLastX > mLeft + frameWidth()) moveTo(mLastX - frameWidth() / 2);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(mLeft + event.getX() - mLastX);
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) mListener.onScrollStateChange();
                return true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = mLeft + frameWidth();
        canvas.drawRect(0, 0, mLeft, getHeight(), mDimPaint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), mDimPaint);
        float half = mFramePaint.getStrokeWidth() / 2;
        canvas.drawRect(mLeft + half, half, right - half, getHeight() - half, mFramePaint);
    }
}
