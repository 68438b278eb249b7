package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
}
