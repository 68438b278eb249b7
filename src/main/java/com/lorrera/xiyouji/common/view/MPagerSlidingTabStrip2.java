/*
 * Builds one TextView tab for each page of a ViewPager's adapter inside a horizontal LinearLayout,
 * and draws an indicator bar beneath the tabs. setViewPager() hooks a private PageListener to the
 * pager and builds the tabs. Page scrolls then update mCurrentPosition and mCurrentOffset:
 * onDraw() uses them to slide the bar between tabs, and scrollToChild() uses them to keep the tab
 * centred. Page selection moves the text highlight, and every listener event is passed on to an
 * optional delegate.
 */
package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrera.xiyouji.R;

/**
 * Tabs over a ViewPager, one per page, titled by the adapter's page titles. The selected tab's
 * text is highlighted and a line under it follows the pager as it scrolls; tapping a tab shows
 * its page. Tabs keep their own width and the strip scrolls, unless pts_shouldExpand shares the
 * width out evenly. Attributes: pts_indicatorColor, pts_indicatorHeight, pts_textColor,
 * pts_selectedTextColor, pts_textSize, pts_shouldExpand.
 */
public class MPagerSlidingTabStrip2 extends HorizontalScrollView {
    private final LinearLayout mTabs;
    private final Paint mIndicatorPaint = new Paint();
    private final PageListener mPageListener = new PageListener();
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegate;
    private int mIndicatorHeight;
    private int mTextColor;
    private int mSelectedTextColor;
    private float mTextSize;
    private boolean mShouldExpand;
    private int mTabPadding;
    /**
     * mCurrentPosition and mCurrentOffset follow the pager's scroll and drive the bar. mSelected
     * is the highlighted tab and changes only on page selection, so the two can differ mid-swipe.
     */
    private int mCurrentPosition = 0;
    private float mCurrentOffset = 0f;
    private int mSelected = 0;

    public MPagerSlidingTabStrip2(Context context) {
        this(context, null);
    }

    public MPagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets expanded tabs stretch across the strip when their total width is
        // narrower. setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw and
        // the bar would not appear.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MPagerSlidingTabStrip2);
        mIndicatorPaint.setColor(a.getColor(R.styleable.MPagerSlidingTabStrip2_pts_indicatorColor, 0xFFE53935));
        // Pixel defaults come from density: at density 3 the bar is 6 px tall, and the tab padding
        // set below is 36 px on each side.
        mIndicatorHeight = a.getDimensionPixelSize(R.styleable.MPagerSlidingTabStrip2_pts_indicatorHeight, (int) (2 * density));
        mTextColor = a.getColor(R.styleable.MPagerSlidingTabStrip2_pts_textColor, 0xFF666666);
        mSelectedTextColor = a.getColor(R.styleable.MPagerSlidingTabStrip2_pts_selectedTextColor, 0xFFE53935);
        mTextSize = a.getDimension(R.styleable.MPagerSlidingTabStrip2_pts_textSize, 15 * getResources().getDisplayMetrics().scaledDensity);
        // defaultShouldExpand() is called from this constructor, so a subclass override must not
        // rely on its own fields, which are not yet set.
        mShouldExpand = a.getBoolean(R.styleable.MPagerSlidingTabStrip2_pts_shouldExpand, defaultShouldExpand());
        a.recycle();
        mTabPadding = (int) (12 * density);
    }

    /** Whether tabs share the width evenly when the layout does not say. */
    protected boolean defaultShouldExpand() {
        return false;
    }

    public void setViewPager(ViewPager pager) {
        // The listener is removed from any previous pager so that pager stops driving this strip.
        // pager must not be null here.
        if (mPager != null) mPager.removeOnPageChangeListener(mPageListener);
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        mCurrentPosition = pager.getCurrentItem();
        mSelected = mCurrentPosition;
        // Tabs reflect the adapter only as it is now. Later adapter changes need another call to
        // notifyDataSetChanged().
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegate = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabs.removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(v -> mPager.setCurrentItem(position));
            // With expand on, width 0 and weight 1 give every tab an equal share of the width.
            // Otherwise each tab is as wide as its title plus padding.
            LinearLayout.LayoutParams lp = mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabs.addView(tab, lp);
        }
        updateTabStyles();
    }

    /** Marks the tab at position as selected (text highlight). */
    public void setOuttabposition(int position) {
        mSelected = position;
        updateTabStyles();
    }

    /** Scrolls so that the tab at position, moved on by offset px, is in view. */
    public void scrollToChild(int position, int offset) {
        if (position < 0 || position >= mTabs.getChildCount()) return;
        View tab = mTabs.getChildAt(position);
        // Centres the tab. For example, a tab at left 300 and 100 wide, in a strip 400 wide with
        // offset 0, gives x = 300 - 150 = 150. A negative x is clamped to 0 so the first tabs do
        // not scroll past the start.
        int x = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setTextColor(i == mSelected ? mSelectedTextColor : mTextColor);
            tab.setSelected(i == mSelected);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mCurrentPosition can point past the tabs after the adapter shrinks, so drawing stops
        // instead of reading a missing child.
        if (mTabs.getChildCount() == 0 || mCurrentPosition >= mTabs.getChildCount()) return;
        View current = mTabs.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentOffset > 0f && mCurrentPosition < mTabs.getChildCount() - 1) {
            View next = mTabs.getChildAt(mCurrentPosition + 1);
            // Interpolates towards the next tab. At offset 0.5, between a tab spanning 0–100 and
            // one spanning 100–250, the bar spans 50–175.
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            if (position < mTabs.getChildCount()) {
                // The pixel offset is the scroll fraction times the current tab's width, so the
                // strip follows the finger from one tab centre to the next.
                scrollToChild(position, (int) (positionOffset * mTabs.getChildAt(position).getWidth()));
            }
            invalidate();
            if (mDelegate != null) mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            setOuttabposition(position);
            if (mDelegate != null) mDelegate.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mDelegate != null) mDelegate.onPageScrollStateChanged(state);
        }
    }
}
