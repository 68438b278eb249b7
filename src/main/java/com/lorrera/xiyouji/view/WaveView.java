/*
 * Draws a filled sine wave whose phase a looping animator advances while the view is attached.
 * Each animation frame stores the phase, requests a redraw, and reports the surface height at the
 * horizontal middle. onDraw and the report both read the same surfaceHeightAt, so the listener's
 * value matches the drawn curve. The animator is created on attach and cancelled on detach.
 */
package com.lorrera.xiyouji.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorrera.xiyouji.R;

/**
 * Water that fills the lower half of the view with a moving sine wave on top (wave_color,
 * wave_height = the wave's amplitude). On every frame the listener hears how high the surface
 * stands above the bottom at the middle, so something can float on it.
 */
public class WaveView extends View {
    public interface OnWaveAnimationListener {
        void OnWaveAnimation(float y);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mAmplitude;
    private float mPhase = 0f;
    private ValueAnimator mAnimator;
    private OnWaveAnimationListener mListener;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        mPaint.setColor(a.getColor(R.styleable.WaveView_wave_color, 0x99FFFFFF));
        // The amplitude defaults to 8dp when the layout gives no wave_height.
        mAmplitude = a.getDimension(R.styleable.WaveView_wave_height, 8 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener listener) {
        mListener = listener;
    }

    /** Height of the surface above the bottom edge at x. */
    float surfaceHeightAt(float x) {
        float level = getHeight() / 2f;
        // Exactly one wavelength spans the view's width. Math.max keeps a zero width before layout
        // from dividing by zero. Example: in a view 400 wide and 200 tall, x = 100 gives π/2 plus
        // the phase; at phase 0 that is 100 + amplitude.
        double angle = 2 * Math.PI * x / Math.max(1, getWidth()) + mPhase;
        return (float) (level + mAmplitude * Math.sin(angle));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The phase runs linearly from 0 to 2π every 2000 ms and repeats, so the wave shifts by
        // one full wavelength each cycle. A new animator is built on each attach; mPhase keeps its
        // last value in the meantime.
        mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        mAnimator.setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
            if (mListener != null) mListener.OnWaveAnimation(surfaceHeightAt(getWidth() / 2f));
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the frames, and with them the redraws and listener calls.
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        mPath.reset();
        // The path starts at the bottom-left, follows the surface every 4 pixels, and closes along
        // the bottom edge. Heights are flipped into canvas y with h minus the height. When the
        // width is not a multiple of 4, the last sample falls short of w and the lineTo to (w, h)
        // covers the gap.
        mPath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            mPath.lineTo(x, h - surfaceHeightAt(x));
        }
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
