package com.lorrera.xiyouji.ui.littlevideo.widget.videorecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The recorder's round button. Its mode decides what a touch does: MODE_PHOTO a tap takes a photo
 * (onTakePhotoStart on press, onTakePhotoFinish on release); MODE_CLICK a tap starts recording and
 * the next tap pauses it; MODE_TOUCH it records while held. While recording it shows a red
 * square inside a ring, otherwise a filled disc.
 */
public class ComposeRecordBtn extends View {
    public static final int MODE_PHOTO = 1;
    public static final int MODE_CLICK = 2;
    public static final int MODE_TOUCH = 3;

    public interface IRecordButtonListener {
        void onRecordStart();

        void onRecordPause();

        void onTakePhotoStart();

        void onTakePhotoFinish();
    }

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_CLICK;
    private boolean mRecording = false;
    private IRecordButtonListener mListener;

    public ComposeRecordBtn(Context context) {
        this(context, null);
    }

    public ComposeRecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setColor(0x80FFFFFF);
        mCorePaint.setColor(Color.rgb(0xFF, 0x40, 0x81));
    }

    public void setOnRecordButtonListener(IRecordButtonListener listener) {
        mListener = listener;
    }

    public void setRecordMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public boolean isRecording() {
        return mRecording;
    }

    /** Starts recording as a tap would, and shows it. */
    public void startRecord() {
        mRecording = true;
        invalidate();
        if (mListener != null) mListener.onRecordStart();
    }

    /** Shows the button as not recording; the recorder itself is paused by the screen. */
    public void pauseRecord() {
        mRecording = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mMode == MODE_PHOTO) {
                    if (mListener != null) mListener.onTakePhotoStart();
                } else if (mMode == MODE_TOUCH) {
                    startRecord();
                } else if (mRecording) {
                    pauseAndTell();
                } else {
                    startRecord();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMode == MODE_PHOTO) {
                    if (mListener != null) mListener.onTakePhotoFinish();
                } else if (mMode == MODE_TOUCH && mRecording) {
                    pauseAndTell();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) performClick();
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pauseAndTell() {
        pauseRecord();
        if (mListener != null) mListener.onRecordPause();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, mRingPaint);
        if (mRecording) {
            float half = r * 0.35f;
            canvas.drawRoundRect(cx - half, cy - half, cx + half, cy + half, half / 3, half / 3, mCorePaint);
        } else {
            canvas.drawCircle(cx, cy, r * 0.75f, mCorePaint);
        }
    }
}
