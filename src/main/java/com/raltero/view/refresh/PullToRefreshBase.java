/*
 * Wraps a subclass-made view between a header and a footer in a vertical LinearLayout and hides
 * both with negative top and bottom padding equal to their heights. Touch handling scrolls the
 * whole layout: negative scrollY pulls the header in and positive scrollY the footer, at half the
 * finger's travel. Each of header and footer moves through reset, pull, release and refreshing
 * states that update its texts and icons. Releasing in the release state enters refreshing and
 * calls the listener; a new pull is refused while either side is refreshing.
 */
package com.raltero.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltero.view.R;

/**
 * A view that refreshes on pull down and loads more on pull up. The header (pull_updown_header)
 * sits above and the footer (pull_updown_footer) below the visible area; a drag past the top or
 * bottom of the refreshable view scrolls them in, and releasing once one is fully shown starts
 * the refresh and calls the listener. The caller ends it with onPullDownRefreshComplete or
 * onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Content moves by the finger distance divided by this, so a 100 px drag moves it 50 px.
     */
    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final T mRefreshableView;
    private final View mHeaderArrow;
    private final View mHeaderProgress;
    private final TextView mHeaderHint;
    private final TextView mHeaderTimeLabel;
    private final TextView mHeaderTime;
    private final View mFooterProgress;
    private final TextView mFooterHint;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;
    private OnRefreshListener<T> mListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled;
    /**
     * Changed only through setHeaderState and setFooterState, which keep the header and footer
     * views in step.
     */
    private int mHeaderState = STATE_RESET;
    private int mFooterState = STATE_RESET;
    /**
     * Finger Y last consumed, shared by interception and touch handling.
     */
    private float mLastY;
    /** 1 while the header is dragged in, -1 while the footer is, 0 otherwise. */
    private int mDragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.pull_updown_header, this, false);
        View footer = inflater.inflate(R.layout.pull_updown_footer, this, false);
        mHeaderArrow = header.findViewById(R.id.pull_to_refresh_header_arrow);
        mHeaderProgress = header.findViewById(R.id.pull_to_refresh_header_progressbar);
        mHeaderHint = (TextView) header.findViewById(R.id.pull_to_refresh_header_hint_textview);
        mHeaderTimeLabel = (TextView) header.findViewById(R.id.pull_to_refresh_last_update_time_text);
        mHeaderTime = (TextView) header.findViewById(R.id.pull_to_refresh_header_time);
        mFooterProgress = footer.findViewById(R.id.pull_to_load_footer_progressbar);
        mFooterHint = (TextView) footer.findViewById(R.id.pull_to_load_footer_hint_textview);
        // Heights come from the inflated layout params, so the layouts must give a fixed pixel
        // height; the padding and the release thresholds both use these values.
        mHeaderHeight = header.getLayoutParams().height;
        mFooterHeight = footer.getLayoutParams().height;
        mRefreshableView = createRefreshableView(context, attrs);
        addView(header);
        // Zero height with weight 1 lets the refreshable view fill whatever the header and footer
        // leave.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer);
        // Negative padding pushes the header above and the footer below the visible area;
        // scrolling by their heights reveals them.
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the refreshable view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        int visibility = TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE;
        mHeaderTimeLabel.setVisibility(visibility);
        mHeaderTime.setVisibility(visibility);
        mHeaderTime.setText(label);
    }

    /** Starts a pull-down refresh after delayMillis, as if the user had pulled. */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        postDelayed(() -> {
            // Skipped if either side is already refreshing when the delay runs out.
            if (mHeaderState != STATE_REFRESHING && mFooterState != STATE_REFRESHING) {
                startPullDownRefresh(smoothScroll);
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        if (mHeaderState == STATE_REFRESHING) {
            setHeaderState(STATE_RESET);
            // Animates back to 0, which hides the header again.
            scrollToY(0, true);
        }
    }

    public void onPullUpRefreshComplete() {
        if (mFooterState == STATE_REFRESHING) {
            setFooterState(STATE_RESET);
            scrollToY(0, true);
        }
    }

    private boolean isRefreshing() {
        return mHeaderState == STATE_REFRESHING || mFooterState == STATE_REFRESHING;
    }

    private boolean canPullDown() {
        return mPullRefreshEnabled && !isRefreshing() && isReadyForPullDown();
    }

    private boolean canPullUp() {
        return mPullLoadEnabled && !isRefreshing() && isReadyForPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                // Movement within the touch slop is left to the child; beyond it, a downward pull
                // at the top or an upward pull at the bottom takes over the gesture.
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && canPullDown()) {
                        mDragging = 1;
                    } else if (dy < 0 && canPullUp()) {
                        mDragging = -1;
                    }
                    if (mDragging != 0) {
                        // Restarting from the current Y keeps the slop distance out of the scroll.
                        mLastY = event.getY();
                    }
                }
                break;
            default:
                break;
        }
        // True steals the rest of the gesture from the child once a drag direction is set.
        return mDragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Claims the stream only when a pull is possible in some direction, so later MOVE
                // events arrive here.
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                // Reached when no child consumed the down event, so the direction is picked on the
                // first movement, with no slop.
                if (mDragging == 0 && Math.abs(dy) > 0) {
                    mDragging = dy > 0 && canPullDown() ? 1 : dy < 0 && canPullUp() ? -1 : 0;
                }
                if (mDragging == 1) {
                    // Example: scrollY −20 and a 31 px downward move give target −35.5 and y −35;
                    // mLastY then shifts by −1 so the half pixel dropped by the cast is counted in
                    // the next move. Moving back past rest clamps y at 0.
                    float target = getScrollY() - dy / FRICTION;
                    int y = Math.min(0, (int) target);
                    if (target < 0) {
                        mLastY += (target - y) * FRICTION;
                    }
                    scrollTo(0, y);
                    // Ready to release once the header is fully shown, e.g. header height 60 and y
                    // −60 or less.
                    setHeaderState(-y >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
                } else if (mDragging == -1) {
                    // Mirror of the header case: positive scroll pulls the footer in, and y is
                    // clamped at 0 from below.
                    float target = getScrollY() - dy / FRICTION;
                    int y = Math.max(0, (int) target);
                    if (target > 0) {
                        mLastY += (target - y) * FRICTION;
                    }
                    scrollTo(0, y);
                    setFooterState(y >= mFooterHeight ? STATE_RELEASE : STATE_PULL);
                }
                return mDragging != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Copied and cleared first so the next gesture starts with no direction.
                int dragging = mDragging;
                mDragging = 0;
                // A cancel in the release state starts the refresh just as a lift does.
                if (dragging == 1 && mHeaderState == STATE_RELEASE) {
                    startPullDownRefresh(true);
                } else if (dragging == -1 && mFooterState == STATE_RELEASE) {
                    startPullUpRefresh();
                } else if (dragging != 0) {
                    setHeaderState(STATE_RESET);
                    setFooterState(STATE_RESET);
                    scrollToY(0, true);
                }
                return dragging != 0;
            default:
                return false;
        }
    }

    private void startPullDownRefresh(boolean smoothScroll) {
        // State is set before the listener runs, so a listener that completes at once finds
        // STATE_REFRESHING and can reset it.
        setHeaderState(STATE_REFRESHING);
        // Holds the header fully visible while refreshing.
        scrollToY(-mHeaderHeight, smoothScroll);
        if (mListener != null) {
            mListener.onPullDownToRefresh(this);
        }
    }

    private void startPullUpRefresh() {
        setFooterState(STATE_REFRESHING);
        scrollToY(mFooterHeight, true);
        if (mListener != null) {
            mListener.onPullUpToRefresh(this);
        }
    }

    private void scrollToY(int y, boolean smooth) {
        if (!smooth) {
            scrollTo(0, y);
            return;
        }
        // Animates scrollY from its current value to y over 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), y).setDuration(200);
        animator.addUpdateListener(a -> scrollTo(0, (Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void setHeaderState(int state) {
        mHeaderState = state;
        mHeaderArrow.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
        // The arrow flips 180 degrees once a release will refresh.
        mHeaderArrow.setRotation(state == STATE_RELEASE ? 180 : 0);
        mHeaderProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        mHeaderHint.setText(state == STATE_REFRESHING ? R.string.pull_to_refresh_header_hint_loading
                : state == STATE_RELEASE ? R.string.pull_to_refresh_header_hint_ready
                : R.string.pull_to_refresh_header_hint_normal);
    }

    private void setFooterState(int state) {
        mFooterState = state;
        // The footer's progress view leaves the layout when idle, while the header's keeps its
        // space.
        mFooterProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        mFooterHint.setText(state == STATE_REFRESHING ? R.string.pushmsg_center_load_more_ongoing_text
                : state == STATE_RELEASE ? R.string.pull_to_refresh_footer_hint_ready
                : R.string.pushmsg_center_pull_up_text);
    }
}
