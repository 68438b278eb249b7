/*
 * Stacks a zero-height text header above an inner ListView that takes all remaining height. Touch
 * handling steals a downward drag only when the list is scrolled to its top, then resizes the
 * header as the finger moves. On release it either locks the header open and calls the listener,
 * or collapses it. While mLoading is set, all touches pass to the list until onRefreshComplete
 * clears the flag and collapses the header.
 */
package com.lorrera.xiyouji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrera.xiyouji.R;

/**
 * A list that loads earlier rows when pulled down at its top: a header grows with the pull;
 * released past LOAD_DP it shows "loading" and the listener's onPullDownLoadMore runs, until the
 * caller says onRefreshComplete. A shorter pull springs back.
 */
public class XCPullToLoadMoreListView extends LinearLayout {
    public interface OnRefreshListener {
        void onPullDownLoadMore();
    }

    /**
     * The release threshold in dp; the constructor converts it to pixels in mLoadDistance.
     */
    private static final int LOAD_DP = 60;
    private final ListView mListView;
    private final TextView mHeader;
    private final int mTouchSlop;
    private final int mLoadDistance;
    private OnRefreshListener mListener;
    private boolean mLoading = false;
    /**
     * Set on ACTION_DOWN in both onInterceptTouchEvent and onTouchEvent, so the pull is always
     * measured from where the finger first touched.
     */
    private float mDownY;

    public XCPullToLoadMoreListView(Context context) {
        this(context, null);
    }

    public XCPullToLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadDistance = (int) (LOAD_DP * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(0xFF999999);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mListView = new ListView(context);
        // Zero height with weight 1 lets the list fill whatever the header does not take.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public ListView getListView() {
        return mListView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * The flag is cleared before the resize, so setHeaderHeight picks the pull text rather than
     * the loading text.
     */
    public void onRefreshComplete() {
        mLoading = false;
        setHeaderHeight(0);
    }

    private boolean atTop() {
        // An empty list counts as being at the top. Otherwise the first row must be position 0,
        // and its top must sit at or below the list's top padding.
        return mListView.getChildCount() == 0
                || (mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop());
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        // Negative heights from upward drags clamp to 0, while the text choice below still uses
        // the raw value.
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
        if (mLoading) {
            mHeader.setText(R.string.widgets_loading);
        } else {
            mHeader.setText(height >= mLoadDistance ? R.string.widgets_release_to_load : R.string.widgets_pull_to_load);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While loading, nothing is intercepted, so the list scrolls normally.
        if (mLoading) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The gesture is taken only after the finger moves down more than the touch slop while
            // the list is at its top. Upward drags and drags in a scrolled list stay with the
            // list.
            return ev.getY() - mDownY > mTouchSlop && atTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLoading) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event reaches here only when no child consumed it; returning true keeps
                // the rest of the gesture coming.
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The header grows at half the finger's distance. Example: a 200-pixel drag makes
                // a 100-pixel header.
                setHeaderHeight((int) ((ev.getY() - mDownY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: at density 2 the threshold is 120 pixels, so the finger must travel
                // 240. With no listener set, even a long pull springs back.
                if (mHeader.getLayoutParams().height >= mLoadDistance && mListener != null) {
                    mLoading = true;
                    // The header is locked at exactly the threshold height, showing the loading
                    // text because mLoading is already true.
                    setHeaderHeight(mLoadDistance);
                    mListener.onPullDownLoadMore();
                } else {
                    setHeaderHeight(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
