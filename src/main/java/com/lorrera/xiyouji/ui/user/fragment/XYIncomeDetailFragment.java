/*
 * Shows a paged list of income records from the perform processor, action 15013, filtered by a
 * type number taken from the extra_data1 argument. initViews reads that number before building the
 * adapter, initData asks for page 1, onLoadMoreRequested asks for the next page and onRefresh
 * starts over at page 1. Each reply is handled in onProcessUiResult, which appends rows and
 * switches a separate empty image. Tapping a row opens a perform detail screen for type 4, a video
 * detail screen for type 5, and does nothing for any other type.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.PerformProcessor;
import com.lorrera.xiyouji.ui.user.XYIncomePerformDetailActivity;
import com.lorrera.xiyouji.ui.user.XYIncomeVideoDetailActivity;
import com.lorrera.xiyouji.ui.user.adapter.XYIncomeDeatilAdapter;
import com.lorrera.xiyouji.ui.user.model.XYSellerTicketProfitInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYIncomeDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;

    private XYIncomeDeatilAdapter adapter;

    /**
     * The adapter reads this same list, so it is filled or cleared in place and announced with
     * notifyDataSetChanged.
     */
    private List<XYSellerTicketProfitInfo> mdata = new ArrayList<>();

    private SwipeRefreshLayout refreshLayout;
    private ImageView iv_empty;

    /**
     * Defaults to 0 when no argument is set; it is sent as the type parameter and picks the screen
     * a tap opens.
     */
    int mCateId;

    private int mPage = 1;
    private int mPagecount = 20;

    public static XYIncomeDetailFragment newInstance(int cateId) {
        XYIncomeDetailFragment nextFrag = new XYIncomeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_data1", cateId);
        nextFrag.setArguments(bundle);
        return nextFrag;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_income_detail, null);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // Read before the adapter is built because the adapter receives mCateId; reading it later
        // would give the adapter 0.
        if (getArguments() != null) {
            mCateId = getArguments().getInt("extra_data1", 0);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new XYIncomeDeatilAdapter(R.layout.x_item_income_detail, mdata, mCateId);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mCateId == 4) {
                    Intent intent = new Intent(getActivity(), XYIncomePerformDetailActivity.class);
                    // The tapped row is cast to Serializable and passed under the key "info".
                    intent.putExtra("info", (Serializable) mdata.get(position));
                    startActivity(intent);
                } else if (mCateId == 5) {
                    Intent intent = new Intent(getActivity(), XYIncomeVideoDetailActivity.class);
                    intent.putExtra("info", (Serializable) mdata.get(position));
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initData() {
        HashMap params=new HashMap();
        params.put("type",String.valueOf(mCateId));
        params.put("page",String.valueOf(mPage));
        params.put("pagecount",String.valueOf(20));

        processNetAction(PerformProcessor.getInstance(), 15013,params);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Non-zero result codes for 15013 show the server's description, stop the spinner and mark
        // load-more as failed so it can be retried.
        if (response.getResultCode() == 0) {
            if (15013== request.getActionId()) {
                // The empty image is hidden on every successful reply and shown again only when a
                // reply brings no rows and mdata is still empty. For example, a refresh with no
                // rows shows it, while an empty page 3 after 40 rows keeps it hidden.
                iv_empty.setVisibility(View.GONE);
                List<XYSellerTicketProfitInfo> task_list = (List<XYSellerTicketProfitInfo>) response.getResultData();
                // A null list and an empty list both count as the end of the data, so either one
                // leads to loadMoreEnd.
                if (task_list != null && task_list.size() > 0) {
                    mdata.addAll(task_list);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                    if (mdata.size() == 0) {
                        iv_empty.setVisibility(View.VISIBLE);
                    } else {
                        iv_empty.setVisibility(View.GONE);
                    }
                }
            }
        } else if (15013 == request.getActionId()) {
            show(response.getResultDesc());
            refreshLayout.setRefreshing(false);
            // Keeps mPage at 1 or above: a failed page 2 sets it back to 1, so the next load-more
            // asks for page 2 again.
            if (mPage > 1) {
                mPage--;
            }
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // The list is emptied and shown empty before page 1 is requested, and the footer state is
        // reset with loadMoreComplete.
        mdata.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap params = new HashMap();
        params.put("type", String.valueOf(mCateId));
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(20));
        processNetAction(PerformProcessor.getInstance(), 15013, params);
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage is raised before the request is built, so the request carries the new page; a
        // failed reply lowers it again.
        mPage++;
        HashMap params=new HashMap();
        params.put("type",String.valueOf(mCateId));
        params.put("page",String.valueOf(mPage));
        params.put("pagecount",String.valueOf(20));
        processNetAction(PerformProcessor.getInstance(), 15013,params);
    }
}
