/*
 * Lays out the item view for every position of a ListAdapter in one horizontal LinearLayout inside
 * a scroll view. setAdapter() moves the data observer to the new adapter, and any change or
 * invalidation it reports clears the row and asks the adapter for each view again.
 */
package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of an adapter's item views that scrolls sideways. The row is rebuilt whenever the
 * adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout mRow;
    private ListAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its content width, so it can be wider than the screen and scroll, and it
        // fills the height.
        addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter first stops its later changes from rebuilding this row.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        fill();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    private void fill() {
        mRow.removeAllViews();
        if (mAdapter == null) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No recycled view is passed, so each rebuild makes fresh views. A null adapter leaves
            // the row empty.
            mRow.addView(mAdapter.getView(i, null, mRow));
        }
    }
}
