/*
 * Shows the user's performances in a paged list with pull-to-refresh and load-more, and links to
 * the edit screen. Every onResume runs onRefresh, which clears the list, resets to page 1 and
 * requests action 15003 with page and pagecount. Each successful result is appended to dataList,
 * which the adapter shares; an empty page ends load-more, and a failure steps mPage back. The add
 * button and the empty-state image open XYUserPerformEditActivity with a blank record whose
 * perform_id is 0.
 */
package com.lorrera.xiyouji.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.PerformProcessor;
import com.lorrera.xiyouji.ui.perform.model.XYUserPerformDetail;
import com.lorrera.xiyouji.ui.perform.model.XYUserPerformListInfo;
import com.lorrera.xiyouji.ui.user.adapter.XYUserPerformAdapter;
import com.lorrera.xiyouji.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class XYUserPerformListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.LButton)
    Button LButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.RButton)
    Button RButton;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rv_recycleview)
    RecyclerView rvRecycleview;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    private XYUserPerformAdapter adapter;
    /**
     * One-based page number sent as "page", changed only by onRefresh, onLoadMoreRequested and the
     * failure path.
     */
    private int mPage = 1;
    private int mPagecount = 20;
    /**
     * Shared with the adapter, so it is changed in place and never replaced.
     */
    private ArrayList<XYUserPerformListInfo> dataList = new ArrayList<>();
    private boolean is_load = false;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xy_user_perform_list);
        ButterKnife.bind(this);
        title.setText("发布演出");
        RButton.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.send_add);
        // setCompoundDrawables uses the drawable's bounds as given, so without this call the icon
        // would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        RButton.setCompoundDrawables(null, null, drawable, null);
        adapter = new XYUserPerformAdapter(dataList);
        rvRecycleview.setLayoutManager(new LinearLayoutManager(this));
        rvRecycleview.setAdapter(adapter);

    }

    @Override
    protected void initData() {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initEvents() {
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(XYUserPerformListActivity.this, XYUserPerformDetailActivity.class);
                // The tapped position indexes dataList directly to find the perform_id for the
                // detail screen.
                intent.putExtra("perform_id", dataList.get(position).perform_id);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means a return from the edit or detail screen shows the list
        // again from page 1.
        onRefresh();
    }

    /**
     * 获取数据列表
     */
    public void loadDataList() {
        createLoadingDialog(this, false, "");
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        // Both paging values are sent as strings, for example page 2 with pagecount 20.
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(mPagecount));
        processNetAction(PerformProcessor.getInstance(), 15003, params);

    }

    @OnClick({R.id.LButton, R.id.RButton, R.id.iv_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LButton:

                finish();
                break;
            case R.id.RButton:
            case R.id.iv_empty:
                // A fresh record with perform_id 0 makes the edit screen show the publish title
                // and save through action 15002.
                XYUserPerformDetail userPerformDetail = new XYUserPerformDetail();
                userPerformDetail.review_img = new ArrayList<>();
                userPerformDetail.perform_id = 0;
                userPerformDetail.review_describe = "";
                userPerformDetail.review_title = "";
                userPerformDetail.review_actor = "";
                userPerformDetail.review_duration_time = 120;
                userPerformDetail.review_price = 10;
                // Start time defaults to six hours ahead: 6 * 60 * 60 * 1000 = 21,600,000 ms added
                // to now.
                userPerformDetail.review_start_time = TimeUtil.formatTimeNoYearNoSecond(new Date().getTime() + 6 * 60 * 60 * 1000);

                Intent intent = new Intent(this, XYUserPerformEditActivity.class);
                intent.putExtra("info", userPerformDetail);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The dialog is dismissed for every result, so success and failure both clear it.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {

            if (15003 == request.getActionId()) {
                ArrayList<XYUserPerformListInfo> datainfo = (ArrayList<XYUserPerformListInfo>) response.getResultData();
                // A non-empty page is appended and lets load-more continue; a null or empty one
                // calls loadMoreEnd, so no further pages are requested.
                if (datainfo != null && datainfo.size() > 0) {
                    dataList.addAll(datainfo);
                    adapter.notifyDataSetChanged();
                    refresh.setRefreshing(false);
                    adapter.loadMoreComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    refresh.setRefreshing(false);
                    adapter.loadMoreEnd();
                }
            }

        } else {
            refresh.setRefreshing(false);
            // Stepping back keeps mPage on the last page that loaded, but never below 1.
            if (mPage > 1) {
                mPage--;
            }
            adapter.loadMoreFail();
            show(response.getResultDesc());
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the list and resetting mPage to 1 must come before loadDataList, which reads
        // mPage when it builds the request.
        dataList.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        loadDataList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. If a load fails, mPage is stepped back, so a
        // retry asks for the page that failed.
        mPage++;
        loadDataList();
    }
}
