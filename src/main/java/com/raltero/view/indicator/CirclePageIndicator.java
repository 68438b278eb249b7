/*
 * Draws one circle per adapter page of the ViewPager given to setViewPager, filling the current
 * page with mFill and the others with mPageFill, each outlined with mStroke. It registers itself
 * as the pager's page listener, so onPageSelected updates mCurrentPage and redraws. Scroll offsets
 * are ignored, so the filled circle jumps rather than slides. With no pager or adapter the count
 * is zero, nothing is drawn, and only padding and stroke are measured.
 */
package com.raltero.view.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.raltero.view.R;

/**
 * A row of circles, one a page of the ViewPager it follows; the current page's circle is filled.
 * Colours and sizes come from the CirclePageIndicator attributes (pageColor, fillColor,
 * strokeColor, radius, strokeWidth, centered) with the default_circle_indicator_* values.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels. Circle centres sit 3 radii apart, which leaves one radius of gap between
     * neighbours.
     */
    private final float mRadius;
    private final boolean mCentered;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
        mCentered = a.getBoolean(R.styleable.CirclePageIndicator_centered,
                res.getBoolean(R.bool.default_circle_indicator_centered));
        mPageFill.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor,
                res.getColor(R.color.default_circle_indicator_page_color)));
        mStroke.setStyle(Paint.Style.STROKE);
        mStroke.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor,
                res.getColor(R.color.default_circle_indicator_stroke_color)));
        mStroke.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth,
                res.getDimension(R.dimen.default_circle_indicator_stroke_width)));
        mFill.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor,
                res.getColor(R.color.default_circle_indicator_fill_color)));
        mRadius = a.getDimension(R.styleable.CirclePageIndicator_radius,
                res.getDimension(R.dimen.default_circle_indicator_radius));
        a.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so it stops sending page changes here.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        // The width depends on the page count, so both layout and drawing are redone.
        requestLayout();
        invalidate();
    }

    private int count() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 pages, radius 4 px, stroke 1 px and no padding give 4 * 3 * 4 + 2 = 50 px
        // wide and 2 * 4 + 2 = 10 px high, before resolveSize applies the parent's spec.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count() * 3 * mRadius + mStroke.getStrokeWidth() * 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + mStroke.getStrokeWidth() * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) {
            return;
        }
        float step = 3 * mRadius;
        // Uncentred, the first centre sits one radius plus the stroke width inside the left
        // padding.
        float left = getPaddingLeft() + mRadius + mStroke.getStrokeWidth();
        if (mCentered) {
            float content = getWidth() - getPaddingLeft() - getPaddingRight();
            // The row spans count * step − radius from the first circle's left edge to the last
            // one's right edge. Example: width 100, no padding, 4 pages, radius 4: span 44, (100 −
            // 44) / 2 = 28, so the first centre is at 32 and the last at 68.
            left = getPaddingLeft() + (content - (count * step - mRadius)) / 2f + mRadius;
        }
        // Centres circles vertically within the padded area.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mFill : mPageFill);
            // The outline is drawn over every fill, including the current page's.
            canvas.drawCircle(cx, cy, mRadius, mStroke);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the page for onDraw; an index outside 0 to count − 1 leaves no circle filled.
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
