/*
 * Draws a scrolling wheel of strings. The whole state is one offset: dragging changes it directly,
 * and flinging lowers it frame by frame with decay. When motion stops, settle snaps the offset to
 * the nearest item and posts the selection to the listener. The setters that change item height or
 * the item list reset the offset to the initial position. The gesture detector and its listener
 * feed flings back in through scrollBy.
 */
package com.lorrera.xiyouji.common.loop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items. Dragging or flinging scrolls it; when it comes to rest the item on the
 * centre line is the selected one, and the listener hears of it (OnItemSelectedRunnable).
 */
public class LoopView extends View {
    /**
     * Package-private, so classes in this package can reach the listener.
     */
    OnItemSelectedListener onItemSelectedListener;

    private final GestureDetector mGestureDetector;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private List<String> mItems = new ArrayList<>();
    private int mItemsVisible = 5;
    private float mLineSpacingMultiplier = 2.0f;
    private int mInitPosition = 0;
    /** Scroll distance in px; item i sits on the centre line when mOffset == i * itemHeight. */
    private float mOffset = 0;
    private float mLastY;
    private float mVelocity;

    /**
     * Runs once per animation frame. Each frame moves velocity/60 px and cuts the velocity by 10%,
     * then settles once it drops below 20 px/s. Starting at 3000 px/s, the first step is -50 px
     * and the fling ends after about 48 frames.
     */
    private final Runnable mFling = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(mVelocity) < 20) {
                mVelocity = 0;
                settle();
                return;
            }
            // A positive (downward) velocity lowers the offset, bringing earlier items to the
            // centre.
            moveBy(-mVelocity / 60f);
            mVelocity *= 0.9f;
            postOnAnimation(this);
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        // With long-press disabled, a finger held still keeps dragging instead of producing a long
        // press.
        mGestureDetector.setIsLongpressEnabled(false);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(Color.BLACK);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        // A null list becomes an empty one. Any other list is kept as given, not copied.
        mItems = items == null ? new ArrayList<String>() : items;
        // The wheel returns to the initial position, clamped to the new list.
        mOffset = clampIndex(mInitPosition) * itemHeight();
        invalidate();
    }

    public void setItemsVisible(int visible) {
        mItemsVisible = visible;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        mLineSpacingMultiplier = multiplier;
        // The item height has changed, so the offset is recomputed for the initial position, not
        // for the current selection.
        mOffset = clampIndex(mInitPosition) * itemHeight();
        requestLayout();
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        mTextPaint.setTextSize(px);
        mCenterPaint.setTextSize(px);
        mOffset = clampIndex(mInitPosition) * itemHeight();
        requestLayout();
    }

    public void setInitPosition(int position) {
        mInitPosition = position;
        mOffset = clampIndex(position) * itemHeight();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public int getSelectedItem() {
        // Rounds to the nearest item. With an item height of 96 and an offset of 150, 1.5625
        // rounds to item 2.
        return clampIndex(Math.round(mOffset / itemHeight()));
    }

    /** Starts a fling at the given vertical velocity (px/s, positive downwards). */
    void scrollBy(float velocityY) {
        // Cancelling the pending frame stops two flings from running at once.
        removeCallbacks(mFling);
        mVelocity = velocityY;
        postOnAnimation(mFling);
    }

    private float itemHeight() {
        // The height is at least 1 so that getSelectedItem never divides by zero.
        return Math.max(1f, mTextPaint.getTextSize() * mLineSpacingMultiplier);
    }

    private int clampIndex(int index) {
        // An empty list maps every index to 0.
        if (mItems.isEmpty()) return 0;
        return Math.max(0, Math.min(mItems.size() - 1, index));
    }

    private void moveBy(float dy) {
        // The offset is clamped between the first and last item, so the wheel never scrolls past
        // either end.
        float max = Math.max(0, mItems.size() - 1) * itemHeight();
        mOffset = Math.max(0, Math.min(max, mOffset + dy));
        invalidate();
    }

    private void settle() {
        mOffset = getSelectedItem() * itemHeight();
        invalidate();
        if (onItemSelectedListener != null && !mItems.isEmpty()) {
            // Posting lets the listener run after this touch or fling frame has finished, and only
            // when there is an item to report.
            post(new OnItemSelectedRunnable(this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is set to fit mItemsVisible rows; for example, 5 rows of 96 px ask for 480
        // px, limited by the parent's spec.
        int height = (int) (itemHeight() * mItemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. When it reports that it handled the up event, as
        // with a fling it started, settling is left to that fling.
        boolean fling = mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mFling);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up makes dy positive, which raises the offset and moves later items
                // toward the centre.
                moveBy(mLastY - event.getY());
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!fling) settle();
                break;
        }
        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) return;
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // The two lines frame the centre slot, one item tall.
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, mLinePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, mLinePaint);
        int center = getSelectedItem();
        // One extra item is drawn on each side so that items partly scrolled into view at the
        // edges are drawn. With 5 visible items, half is 3, which covers centre-3 through
        // centre+3.
        int half = mItemsVisible / 2 + 1;
        for (int i = center - half; i <= center + half; i++) {
            if (i < 0 || i >= mItems.size()) continue;
            // Item i sits on the centre line exactly when mOffset equals i times the item height.
            float y = centerY + i * h - mOffset;
            Paint paint = i == center ? mCenterPaint : mTextPaint;
            // Shifting the baseline by -(descent+ascent)/2 centres the glyphs vertically on y.
            canvas.drawText(String.valueOf(mItems.get(i)), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
