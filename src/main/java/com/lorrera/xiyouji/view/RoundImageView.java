package com.lorrera.xiyouji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorrera.xiyouji.R;

/**
 * An image clipped to rounded corners of riv_corner_radius, or to a circle when the radius is
 * negative. This one is a circle unless the layout gives a radius; the numbered kinds differ in
 * their default (defaultRadiusDp).
 */
public class RoundImageView extends ImageView {
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float def = defaultRadiusDp() < 0 ? -1 : defaultRadiusDp() * density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        mRadius = a.getDimension(R.styleable.RoundImageView_riv_corner_radius, def);
        a.recycle();
        if (attrs == null || getScaleType() == ScaleType.FIT_CENTER) setScaleType(ScaleType.CENTER_CROP);
    }

    /** The corner radius in dp when the layout gives none; negative means a circle. */
    protected float defaultRadiusDp() {
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        if (mRadius < 0) {
            mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            mRect.set(0, 0, getWidth(), getHeight());
            mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
