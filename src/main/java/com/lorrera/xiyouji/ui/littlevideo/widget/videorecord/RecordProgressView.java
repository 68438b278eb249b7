package com.lorrera.xiyouji.ui.littlevideo.widget.videorecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorder's bar: the recorded parts one after another across the width, which stands for
 * the maximum length, with a gap after each finished part and a mark at the minimum length. The
 * last part can be marked (selectLast) and then removed (deleteLast).
 */
public class RecordProgressView extends View {
    private final Paint mBackPaint = new Paint();
    private final Paint mPartPaint = new Paint();
    private final Paint mSelectedPaint = new Paint();
    private final Paint mGapPaint = new Paint();
    private final Paint mMinPaint = new Paint();
    /** Total recorded length (ms) at the end of each finished part. */
    private final List<Integer> mPartEnds = new ArrayList<>();
    private int mMaxDuration = 1;
    private int mMinDuration = 0;
    private int mProgress = 0;
    private boolean mLastSelected = false;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackPaint.setColor(0x40FFFFFF);
        mPartPaint.setColor(0xFFFF4081);
        mSelectedPaint.setColor(0xFFB0003A);
        mGapPaint.setColor(0xFFFFFFFF);
        mMinPaint.setColor(0xFFFFEB3B);
    }

    public void setMaxDuration(int maxDurationMs) {
        mMaxDuration = Math.max(1, maxDurationMs);
        invalidate();
    }

    public void setMinDuration(int minDurationMs) {
        mMinDuration = minDurationMs;
        invalidate();
    }

    /** The total recorded length so far, the current part included (ms). */
    public void setProgress(int progressMs) {
        mProgress = progressMs;
        mLastSelected = false;
        invalidate();
    }

    /** Ends the current part at the given total length (ms). */
    public void clipComplete(int totalMs) {
        if (mPartEnds.isEmpty() || mPartEnds.get(mPartEnds.size() - 1) < totalMs) mPartEnds.add(totalMs);
        mProgress = totalMs;
        invalidate();
    }

    public void selectLast() {
        if (mPartEnds.isEmpty()) return;
        mLastSelected = true;
        invalidate();
    }

    public void deleteLast() {
        if (mPartEnds.isEmpty()) return;
        mPartEnds.remove(mPartEnds.size() - 1);
        mProgress = mPartEnds.isEmpty() ? 0 : mPartEnds.get(mPartEnds.size() - 1);
        mLastSelected = false;
        invalidate();
    }

    public void release() {
        mPartEnds.clear();
        mProgress = 0;
        mLastSelected = false;
    }

    private float x(int ms) {
        return getWidth() * Math.min(ms, mMaxDuration) / (float) mMaxDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        canvas.drawRect(0, 0, getWidth(), h, mBackPaint);
        canvas.drawRect(0, 0, x(mProgress), h, mPartPaint);
        if (mLastSelected && !mPartEnds.isEmpty()) {
            int start = mPartEnds.size() > 1 ? mPartEnds.get(mPartEnds.size() - 2) : 0;
            canvas.drawRect(x(start), 0, x(mPartEnds.get(mPartEnds.size() - 1)), h, mSelectedPaint);
        }
        float gap = 2 * getResources().getDisplayMetrics().density;
        for (int end : mPartEnds) {
            canvas.drawRect(x(end) - gap, 0, x(end), h, mGapPaint);
        }
        if (mProgress < mMinDuration) canvas.drawRect(x(mMinDuration), 0, x(mMinDuration) + gap, h, mMinPaint);
    }
}
