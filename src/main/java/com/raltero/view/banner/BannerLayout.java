/*
 * Stacks a ViewPager and a LinearLayout of indicator dots in a FrameLayout, with the dots placed
 * at one of six edge positions chosen by indicatorPosition. setViewUrls copies the URL list,
 * installs a fresh adapter that loads each page with Glide, rebuilds one dot per URL and restarts
 * auto play. Page changes restyle the dots through showIndicator. mNextPage posts itself every
 * mAutoPlayDuration milliseconds to advance the pager, wrapping to the first page; it is cancelled
 * on detach and posted again on attach.
 */
package com.raltero.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltero.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through pictures given by URL (setViewUrls), with a row of dots for the current page and
 * optional auto play (BannerLayoutStyle attributes). A tap on a picture goes to the
 * OnBannerItemClickListener with its position.
 */
public class BannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager mPager;
    private final LinearLayout mIndicators;
    private final List<String> mUrls = new ArrayList<>();
    private final boolean mAutoPlay;
    private final int mAutoPlayDuration;
    private final int mDefaultImage;
    private final int mSelectedColor;
    private final int mUnselectedColor;
    private final int mSelectedWidth;
    private final int mSelectedHeight;
    private final int mUnselectedWidth;
    private final int mUnselectedHeight;
    private final int mIndicatorSpace;
    private final int mShape;
    private OnBannerItemClickListener mListener;
    /**
     * Reposts itself whatever the page count, so once started it keeps running until
     * removeCallbacks, and with one picture or none it only waits. Example: with 3 URLs on page 2,
     * (2 + 1) % 3 moves to page 0.
     */
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (mUrls.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size());
            }
            postDelayed(this, mAutoPlayDuration);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerLayoutStyle);
        mAutoPlay = a.getBoolean(R.styleable.BannerLayoutStyle_isAutoPlay, true);
        // Default interval is 4000 ms; the same value is both the first delay and the gap between
        // pages.
        mAutoPlayDuration = a.getInt(R.styleable.BannerLayoutStyle_autoPlayDuration, 4000);
        mDefaultImage = a.getResourceId(R.styleable.BannerLayoutStyle_defaultImage, R.drawable.default_image);
        mSelectedColor = a.getColor(R.styleable.BannerLayoutStyle_selectedIndicatorColor, Color.WHITE);
        mUnselectedColor = a.getColor(R.styleable.BannerLayoutStyle_unSelectedIndicatorColor, 0x88FFFFFF);
        // Default dot size is 6 dp in pixels, e.g. 18 px at density 3.
        int dot = (int) (6 * density);
        mSelectedWidth = a.getDimensionPixelSize(R.styleable.BannerLayoutStyle_selectedIndicatorWidth, dot);
        mSelectedHeight = a.getDimensionPixelSize(R.styleable.BannerLayoutStyle_selectedIndicatorHeight, dot);
        mUnselectedWidth = a.getDimensionPixelSize(R.styleable.BannerLayoutStyle_unSelectedIndicatorWidth, dot);
        mUnselectedHeight = a.getDimensionPixelSize(R.styleable.BannerLayoutStyle_unSelectedIndicatorHeight, dot);
        mIndicatorSpace = a.getDimensionPixelSize(R.styleable.BannerLayoutStyle_indicatorSpace, (int) (4 * density));
        int margin = a.getDimensionPixelSize(R.styleable.BannerLayoutStyle_indicatorMargin, (int) (10 * density));
        // indicatorShape 1 gives oval dots and any other value rectangles, as applied in
        // showIndicator.
        mShape = a.getInt(R.styleable.BannerLayoutStyle_indicatorShape, 1);
        int position = a.getInt(R.styleable.BannerLayoutStyle_indicatorPosition, 0);
        a.recycle();

        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicators = new LinearLayout(context);
        mIndicators.setGravity(Gravity.CENTER_VERTICAL);
        // indicatorPosition: 0 centerBottom, 1 rightBottom, 2 leftBottom, 3 centerTop, 4 rightTop, 5 leftTop
        int horizontal = new int[]{Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, Gravity.LEFT}[position % 3];
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                horizontal | (position < 3 ? Gravity.BOTTOM : Gravity.TOP));
        params.setMargins(margin, margin, margin, margin);
        addView(mIndicators, params);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    /** Shows these pictures from the first one on. */
    public void setViewUrls(List<String> urls) {
        // Copies the entries, so later changes to the caller's list do not reach the adapter.
        mUrls.clear();
        mUrls.addAll(urls);
        // A new adapter makes the pager rebuild its pages from the new list.
        mPager.setAdapter(new BannerAdapter());
        mIndicators.removeAllViews();
        for (int i = 0; i < mUrls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mUnselectedWidth, mUnselectedHeight);
            // Spacing goes before every dot but the first, so n dots take n − 1 gaps.
            params.leftMargin = i == 0 ? 0 : mIndicatorSpace;
            mIndicators.addView(dot, params);
        }
        // A single picture or none hides the dot row.
        mIndicators.setVisibility(mUrls.size() > 1 ? View.VISIBLE : View.GONE);
        // Marks the first dot as current to match the first page.
        showIndicator(0);
        // Cancels any pending step before possibly scheduling a new one, so repeated calls never
        // stack several runnables.
        removeCallbacks(mNextPage);
        if (mAutoPlay && mUrls.size() > 1) {
            postDelayed(mNextPage, mAutoPlayDuration);
        }
    }

    /**
     * Restyles every dot: the one at current gets the selected colour and size, the rest the
     * unselected ones; an index beyond the dots leaves all of them unselected.
     */
    private void showIndicator(int current) {
        for (int i = 0; i < mIndicators.getChildCount(); i++) {
            View dot = mIndicators.getChildAt(i);
            boolean selected = i == current;
            // Each dot gets its own drawable, so changing one dot's colour never affects another.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(mShape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(selected ? mSelectedColor : mUnselectedColor);
            dot.setBackground(shape);
            ViewGroup.LayoutParams params = dot.getLayoutParams();
            params.width = selected ? mSelectedWidth : mUnselectedWidth;
            params.height = selected ? mSelectedHeight : mUnselectedHeight;
            dot.setLayoutParams(params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first so a view that is detached and attached again does not run two loops.
        removeCallbacks(mNextPage);
        if (mAutoPlay && mUrls.size() > 1) {
            postDelayed(mNextPage, mAutoPlayDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ImageViews themselves, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = (ImageView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_banner, container, false);
            Glide.with(getContext()).load(mUrls.get(position))
                    .apply(new RequestOptions().placeholder(mDefaultImage).error(mDefaultImage))
                    .into(image);
            // The click reports the position this page was created for.
            image.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
