/*
 * Draws the picture clipped to the largest circle that fits the view, with the optional fill
 * painted beneath it and up to two rings painted over its edge; sizes and colours come from XML
 * attributes, and setBorder can change the outer ring later.
 */
package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image shown in a circle (avatars), with an optional fill behind it and an optional ring
 * around it. Attributes (the view library's CircleImageView set): civ_border_width /
 * civ_border_color (or border_width / border_color), civ_circle_background_color or
 * civ_fill_color, inner_border_width / inner_border_color (a second ring inside the first).
 */
public class CircleImageView extends ImageView {
    /**
     * Reused on each draw rather than allocated inside onDraw.
     */
    private final Path mClip = new Path();
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;
    private int mInnerBorderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, com.raltero.view.R.styleable.CircleImageView, defStyleAttr, 0);
        int borderWidth = a.getDimensionPixelSize(com.raltero.view.R.styleable.CircleImageView_border_width, 0);
        // Each civ_ attribute wins over its older name, which only serves as the fallback:
        // border_width 2dp alone gives 2dp, and with civ_border_width 3dp added it gives 3dp.
        mBorderWidth = a.getDimensionPixelSize(com.raltero.view.R.styleable.CircleImageView_civ_border_width, borderWidth);
        int borderColor = a.getColor(com.raltero.view.R.styleable.CircleImageView_border_color, Color.WHITE);
        mBorderPaint.setColor(a.getColor(com.raltero.view.R.styleable.CircleImageView_civ_border_color, borderColor));
        int fill = a.getColor(com.raltero.view.R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT);
        // civ_circle_background_color likewise overrides civ_fill_color, and the transparent
        // default means no fill is drawn.
        mFillPaint.setColor(a.getColor(com.raltero.view.R.styleable.CircleImageView_civ_circle_background_color, fill));
        mInnerBorderWidth = a.getDimensionPixelSize(com.raltero.view.R.styleable.CircleImageView_inner_border_width, 0);
        mInnerPaint.setColor(a.getColor(com.raltero.view.R.styleable.CircleImageView_inner_border_color, Color.WHITE));
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mInnerPaint.setStyle(Paint.Style.STROKE);
        // FIT_CENTER is ImageView's default, so a view built in code or left at that default is
        // switched to CENTER_CROP and the picture covers the whole circle.
        if (attrs == null || getScaleType() == ScaleType.FIT_CENTER) setScaleType(ScaleType.CENTER_CROP);
    }

    /** Sets the outer ring; a width of 0 draws none. */
    public void setBorder(int widthPx, int color) {
        mBorderWidth = widthPx;
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The fill goes down first, so transparent areas of the image show it.
        if (mFillPaint.getColor() != Color.TRANSPARENT) canvas.drawCircle(cx, cy, radius, mFillPaint);
        mClip.reset();
        mClip.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke straddles its path, so drawing at the radius minus half the width keeps the
            // ring inside the view: a 100px view with a 4px border strokes at 48 and covers 46 to
            // 50.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
        if (mInnerBorderWidth > 0) {
            mInnerPaint.setStrokeWidth(mInnerBorderWidth);
            // The inner ring sits just inside the outer one: with an inner width of 2 in that same
            // view it strokes at 50 - 4 - 1 = 45 and covers 44 to 46.
            canvas.drawCircle(cx, cy, radius - mBorderWidth - mInnerBorderWidth / 2f, mInnerPaint);
        }
    }
}
