/*
 * Builds the advert banner by inflating a layout that holds a ViewPager, a title TextView and a
 * CirclePageIndicator, and feeds the pager ImageViews through one AdvertPagerAdapter.
 * setDefaultImgToViewPager sets the banner height and shows a single placeholder page until
 * loaderAdverts supplies the real list. loaderAdverts fills mAdverts, loads each picture with
 * Glide, wires the taps, goes back to page 0 and starts the turn runnable. mAdverts is the state
 * that the title lookup, the turn runnable and the attach hook all read.
 */
package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrera.xiyouji.R;
import com.raltero.view.advert.AdvertInfo;
import com.raltero.view.advert.AdvertPagerAdapter;
import com.raltero.view.advert.OnAdvertClickListener;
import com.raltero.view.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The advert banner: a pager of advert pictures with the current advert's title and a dot per
 * page. It turns to the next page every few seconds; a tap hands the advert to the listener.
 */
public class MyAdvertLayout extends FrameLayout {
    /**
     * Delay in ms before the first automatic turn and between later turns.
     */
    private static final long TURN_MILLIS = 4000;
    private final ViewPager mPager;
    private final TextView mTitle;
    private final CirclePageIndicator mIndicator;
    private final AdvertPagerAdapter mAdapter = new AdvertPagerAdapter();
    private final List<AdvertInfo> mAdverts = new ArrayList<>();
    /**
     * Glide's placeholder and error image. loaderAdverts reads it when it starts each load, so
     * setDefaultImgToViewPager must run first for its picture to reach those loads.
     */
    private int mDefaultImg = R.drawable.default_image;
    /**
     * Advances one page and wraps around: with 3 adverts on page 2, (2 + 1) % 3 = 0 goes back to
     * the first page. It posts itself again even when there are 0 or 1 adverts, so the loop runs
     * until removeCallbacks stops it.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mAdverts.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mAdverts.size());
            }
            postDelayed(this, TURN_MILLIS);
        }
    };

    public MyAdvertLayout(Context context) {
        this(context, null);
    }

    public MyAdvertLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating attaches the layout's views as children of this FrameLayout, so the
        // findViewById lookups below must come after it.
        LayoutInflater.from(context).inflate(R.layout.advert, this);
        mPager = (ViewPager) findViewById(R.id.pager);
        mTitle = (TextView) findViewById(R.id.advertTitle);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mPager.setAdapter(mAdapter);
        // Keeps the title in step with the page, whether the user swiped or mTurn turned it.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    /** Shows the default picture until adverts come, at this height in pixels. */
    public void setDefaultImgToViewPager(int defaultImg, int height) {
        mDefaultImg = defaultImg;
        // A view not yet added to a parent has no layout params, so only a minimum height can be
        // set at that point.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        } else {
            setMinimumHeight(height);
        }
        // The placeholder page is used only while no adverts are loaded, so a later call does not
        // replace the advert pages.
        if (mAdverts.isEmpty()) {
            ImageView image = newImage();
            image.setImageResource(defaultImg);
            List<ImageView> images = new ArrayList<>();
            images.add(image);
            mAdapter.setImageViews(images);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Shows these adverts, one page each; a tap on one goes to the listener. */
    public void loaderAdverts(List<AdvertInfo> adverts, final OnAdvertClickListener listener) {
        // The banner keeps its own copy of the caller's list, so later changes to that list do not
        // reach it. A null list throws at addAll.
        mAdverts.clear();
        mAdverts.addAll(adverts);
        List<ImageView> images = new ArrayList<>();
        for (final AdvertInfo advert : mAdverts) {
            ImageView image = newImage();
            // Each picture loads asynchronously and shows mDefaultImg while it loads and when the
            // load fails.
            Glide.with(getContext()).load(advert.imageUrl)
                    .apply(new RequestOptions().placeholder(mDefaultImg).error(mDefaultImg)).into(image);
            // Each click handler captures its own advert. A null listener makes taps do nothing.
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdvertChooseItem(advert);
                }
            });
            images.add(image);
        }
        mAdapter.setImageViews(images);
        mAdapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged so that the pager already has the new page count.
        mPager.setCurrentItem(0);
        mIndicator.setViewPager(mPager);
        // setCurrentItem(0) while already on page 0 does not call onPageSelected, so the title is
        // set directly here.
        showTitle(0);
        // Removing the runnable first leaves only one turn pending, so repeated loads do not stack
        // timers and speed up the turning.
        removeCallbacks(mTurn);
        postDelayed(mTurn, TURN_MILLIS);
    }

    private ImageView newImage() {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    private void showTitle(int position) {
        // An index past the list yields null and clears the title; this is the case for the
        // placeholder page when no adverts are loaded. Otherwise tittle is shown, and banner_title
        // is used only when tittle is null or empty.
        AdvertInfo advert = position < mAdverts.size() ? mAdverts.get(position) : null;
        // The live tab's slides (3006) carry their caption in banner_title only.
        mTitle.setText(advert == null ? null : TextUtils.isEmpty(advert.tittle) ? advert.banner_title : advert.tittle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The turn is started here only when adverts exist. Removing it first prevents a second
        // pending copy when the view is attached again.
        if (!mAdverts.isEmpty()) {
            removeCallbacks(mTurn);
            postDelayed(mTurn, TURN_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting turn while the view is off the window; onAttachedToWindow starts
        // it again.
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
