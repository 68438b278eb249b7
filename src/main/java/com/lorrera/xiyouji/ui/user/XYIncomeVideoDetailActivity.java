/*
 * Shows the income records of a single video as a paged, pull-to-refresh list, using the same
 * layout as the performance detail screen. The launching intent must carry an
 * XYSellerTicketProfitInfo under "info". Its title fills the header, and its target_id is sent as
 * vid with each network action 15015 request, together with the page number and a page size of 10.
 * Pages are appended to mdata, which XYIncomeVideoAdapter displays, with the first record of each
 * day_time flagged for a header, and an empty image appears when no record has loaded. Only the
 * first load shows the loading dialog; refresh and load-more send their requests without it,
 * though every result still dismisses it.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.FullyLinearLayoutManager;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.PerformProcessor;
import com.lorrera.xiyouji.ui.user.adapter.XYIncomeVideoAdapter;
import com.lorrera.xiyouji.ui.user.model.XYIncomeVideoInfo;
import com.lorrera.xiyouji.ui.user.model.XYSellerTicketProfitInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYIncomeVideoDetailActivity extends BaseActivity
        implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private TextView title;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycleview;
    ImageView iv_empty;
    private Button LButton;

    private XYIncomeVideoAdapter adapter;
    private XYSellerTicketProfitInfo info;

    /**
     * Backs the adapter directly, so changes are made in place and followed by
     * notifyDataSetChanged.
     */
    private List<XYIncomeVideoInfo> mdata = new ArrayList<>();
    private int mPage = 1;
    /**
     * Each request asks for ten records per page.
     */
    private int mPageCount = 10;
    /**
     * Day of the last flagged record. It is kept across pages, so a day split over two pages gets
     * only one header. It is reset to empty on refresh, so the first record is flagged again.
     */
    private String lastDayStr = "";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyincome_pv_detail);
        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        recycleview.setLayoutManager(new FullyLinearLayoutManager(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        adapter = new XYIncomeVideoAdapter(R.layout.x_item_income_video_detail, mdata);
        recycleview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        LButton.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            info = (XYSellerTicketProfitInfo) getIntent().getSerializableExtra("info");
            // The same info is reused by onRefresh and onLoadMoreRequested for the vid parameter.
            title.setText(info.title);
            createLoadingDialog(this, false, "");
            showLoadingDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("vid", String.valueOf(info.target_id));
            map.put("page", String.valueOf(mPage));
            map.put("pagecount", String.valueOf(mPageCount));
            processNetAction(PerformProcessor.getInstance(), 15015, map);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (15015==request.getActionId()){
                // Cleared up front, so a successful response never leaves an earlier empty image
                // on screen.
                iv_empty.setVisibility(View.GONE);
                ArrayList<XYIncomeVideoInfo> data  = (ArrayList<XYIncomeVideoInfo>)response.getResultData();
                if (data != null && data.size() > 0) {
                    // flag the first entry of each day so the adapter shows a header for it
                    for (int i = 0; i < data.size(); i++) {
                        // For example, with lastDayStr empty, a page with day_time values A, A, B
                        // flags the first A and the B. If the next page then starts with B, that
                        // record is not flagged.
                        if (!lastDayStr.equals(data.get(i).day_time)) {
                            data.get(i).isShowDay = true;
                            lastDayStr = data.get(i).day_time;
                        }
                    }
                    mdata.addAll(data);
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                } else {
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                    adapter.notifyDataSetChanged();
                    if (mdata.size() == 0) {
                        iv_empty.setVisibility(View.VISIBLE);
                    }else {
                        iv_empty.setVisibility(View.GONE);
                    }
                }
            }
        }else {
            // A failed request stops the refresh spinner and closes load-more as if the list had
            // ended. mPage keeps the value it was raised to for that request.
            refreshLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
            adapter.notifyDataSetChanged();
            show(response.getResultDesc());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting mdata, mPage and lastDayStr together restarts paging and day headers from page
        // 1.
        mdata.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        lastDayStr = "";
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", String.valueOf(info.target_id));
        map.put("page", String.valueOf(mPage));
        map.put("pagecount", String.valueOf(mPageCount));
        processNetAction(PerformProcessor.getInstance(), 15015, map);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request and left unchanged when the request fails.
        mPage += 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", String.valueOf(info.target_id));
        map.put("page", String.valueOf(mPage));
        map.put("pagecount", String.valueOf(mPageCount));
        processNetAction(PerformProcessor.getInstance(), 15015, map);
    }
}
