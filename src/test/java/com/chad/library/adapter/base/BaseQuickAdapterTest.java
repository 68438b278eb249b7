package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The row arithmetic (header, empty view, load-more row) and the click dispatch that the app's lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    private Activity activity;
    private RecyclerView recyclerView;
    private final List<String> data = new ArrayList<>(Arrays.asList("a", "b", "c"));
    private final List<String> events = new ArrayList<>();

    private final BaseQuickAdapter<String, BaseViewHolder> adapter =
            new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_2, data) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(android.R.id.text1, item).addOnClickListener(android.R.id.text2);
                }
            };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
    }

    private void layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
    }

    @Test
    public void headerShiftsClickPositionsToDataPositions() {
        adapter.addHeaderView(new TextView(activity));
        adapter.setOnItemClickListener((a, view, position) -> events.add("item " + position));
        adapter.setOnItemChildClickListener((a, view, position) -> events.add("child " + position));
        recyclerView.setAdapter(adapter);
        layout();

        assertEquals(4, adapter.getItemCount());
        View row = recyclerView.findViewHolderForAdapterPosition(2).itemView;
        row.performClick();
        row.findViewById(android.R.id.text2).performClick();
        assertEquals(Arrays.asList("item 1", "child 1"), events);
    }

    @Test
    public void emptyViewReplacesRowsAndKeepsHeaderOnlyWhenAsked() {
        data.clear();
        adapter.addHeaderView(new TextView(activity));
        adapter.setEmptyView(new TextView(activity));
        assertEquals(1, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, adapter.getItemViewType(0));

        adapter.setHeaderAndEmpty(true);
        assertEquals(2, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.HEADER_VIEW, adapter.getItemViewType(0));
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, adapter.getItemViewType(1));
    }

    @Test
    public void loadMoreAsksOncePerPageAndStopsAtTheEnd() {
        int[] requests = {0};
        adapter.setOnLoadMoreListener(() -> requests[0]++, recyclerView);
        recyclerView.setAdapter(adapter);
        layout();
        ShadowLooper.idleMainLooper();
        assertEquals(4, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.LOADING_VIEW, adapter.getItemViewType(3));
        assertEquals(1, requests[0]);

        layout();
        ShadowLooper.idleMainLooper();
        assertEquals(1, requests[0]);

        data.add("d");
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        layout();
        ShadowLooper.idleMainLooper();
        assertEquals(2, requests[0]);

        adapter.loadMoreEnd();
        layout();
        ShadowLooper.idleMainLooper();
        assertEquals(2, requests[0]);
        TextView footer = (TextView) recyclerView.findViewHolderForAdapterPosition(4).itemView;
        assertTrue(footer.getText().toString().contains("\u6ca1\u6709"));
    }

    @Test
    public void touchListenerReportsTapsOnRowsButNotOnChildClickViews() {
        adapter.addHeaderView(new TextView(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter a, View view, int position) {
                events.add("tap " + position);
            }
        });
        layout();
        View row = recyclerView.findViewHolderForAdapterPosition(3).itemView;
        View text1 = row.findViewById(android.R.id.text1);
        View text2 = row.findViewById(android.R.id.text2);
        tap(row.getLeft() + text1.getLeft() + 1, row.getTop() + text1.getTop() + 1);
        tap(row.getLeft() + text2.getLeft() + 1, row.getTop() + text2.getTop() + 1);
        assertEquals(Arrays.asList("tap 2"), events);
    }

    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void draggingARowReordersTheData() {
        BaseItemDraggableAdapter<String, BaseViewHolder> draggable =
                new BaseItemDraggableAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(android.R.id.text1, item);
                    }
                };
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(draggable);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        draggable.enableDragItem(helper, 0, true);
        recyclerView.setAdapter(draggable);
        layout();

        RecyclerView.ViewHolder first = recyclerView.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder last = recyclerView.findViewHolderForAdapterPosition(2);
        assertTrue(callback.getMovementFlags(recyclerView, first) != 0);
        assertTrue(callback.onMove(recyclerView, first, last));
        assertEquals(Arrays.asList("b", "c", "a"), data);
    }
}
