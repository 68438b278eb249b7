/*
 * Supplies a plain ListView as PullToRefreshBase's refreshable view and answers the base's two
 * readiness questions from the list's scroll position. A list with no adapter, or an empty one,
 * counts as ready for both pull directions.
 */
package com.raltero.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes on pull down and loads more on pull up (see PullToRefreshBase).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    private boolean isEmpty() {
        ListAdapter adapter = getRefreshableView().getAdapter();
        return adapter == null || adapter.isEmpty();
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        if (isEmpty()) {
            return true;
        }
        View first = list.getChildAt(0);
        // Ready only when position 0 is the first visible row, it has been laid out, and its top
        // has not scrolled above the top padding. For example, with padding 8, a top of 8 is ready
        // and a top of 2 is not.
        return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        if (isEmpty()) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // This mirrors pull-down: the adapter's last item must be visible, and its bottom must lie
        // within the height minus the bottom padding.
        return list.getLastVisiblePosition() == list.getCount() - 1 && last != null
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
