/*
 * Shows a paged, pull-to-refresh list of entries for one category, fetched with action 13013 and
 * user_type 3 through XYUserProcessor. The category id comes from newInstance's arguments.
 * initData loads page 1, onRefresh clears and reloads page 1, and onLoadMoreRequested raises mPage
 * and requests the next page. Every reply is handled in onProcessUiResult, which appends rows to
 * the list shared with the adapter and settles the refresh and load-more indicators. Tapping a row
 * opens the person information screen with type 2 for that row's user_id.
 */
package com.lorrera.xiyouji.ui.lianmeng.fragment;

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
import com.lorrera.xiyouji.adapter.XYMechanmlistAdapter;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYMechanismListInfo;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYXxmListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XYMechanmlistAdapter adapter;
    private List<XYMechanismListInfo> list = new ArrayList<>();
    /**
     * Page number of the last request sent. It is raised before each load-more request and lowered
     * again when that request fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;
    String mCateId;
    String mCateName;
    private ImageView iv_empty;
    /**
     * The id and name go under extra_data1 and extra_data2 for initData to read. A fragment
     * without arguments never loads anything.
     */
    public static XYXxmListFragment newInstance(String cate_id, String cate_name) {
        XYXxmListFragment fragment = new XYXxmListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", cate_id);
        bundle.putString("extra_data2", cate_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_xxm_list, null);
        iv_empty=(ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter wraps the same list instance, so changes to list appear after
        // notifyDataSetChanged.
        adapter = new XYMechanmlistAdapter(R.layout.item_x_xxm, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Reaching the end of recyclerView triggers onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                intent.putExtra("type",2);
                // position indexes list directly, the list the adapter shows.
                intent.putExtra("user_id", list.get(position).user_id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            // Clearing the list and resetting mPage makes a repeated initData start again from
            // page 1 instead of appending.
            list.clear();
            mPage = 1;
            Map<String, String> params = new HashMap<>();
            params.put("cate_id", String.valueOf(mCateId));
            // user_type 3 is the only parameter that differs from the requests in
            // XYLyxListFragment.
            params.put("user_type", String.valueOf(3));
            params.put("page", String.valueOf(mPage));
            // Each request asks for 20 items per page.
            params.put("pagecount", String.valueOf(20));
            processNetAction(XYUserProcessor.getInstance(), 13013, params);
        }

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Result code 0 is success; any other code takes the failure branch.
        if (response.getResultCode() == 0) {
            if (13013 == request.getActionId()) {
                if (response.getResultData() != null) {
                    List<XYMechanismListInfo> listInfos = (List<XYMechanismListInfo>) response.getResultData();
                    // Rows are appended, so page 1 depends on the list having been cleared by
                    // initData or onRefresh.
                    list.addAll(listInfos);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // A non-null page, even an empty one, re-enables load more. Null data calls
                    // loadMoreEnd, which stops further load-more requests.
                    adapter.loadMoreComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                }
            }
        } else {
            // Only action 13013 resets the indicators and steps mPage back, and this happens
            // before the error text is shown.
            if (13013 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                // Reverses the increment from onLoadMoreRequested so the next attempt repeats the
                // failed page. For example, a failed page 2 returns mPage to 1, and mPage never
                // drops below 1.
                if (mPage > 1) {
                    mPage--;
                }
            }
            show(response.getResultDesc());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onRefresh() {
        // Clearing first keeps the page 1 reply from being appended after stale rows.
        // loadMoreComplete resets any end or fail state from earlier paging.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        Map<String, String> params = new HashMap<>();
        params.put("cate_id", String.valueOf(mCateId));
        params.put("user_type", String.valueOf(3));
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, params);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request is sent; a failed reply lowers it again.
        mPage++;
        Map<String, String> params = new HashMap<>();
        params.put("cate_id", String.valueOf(mCateId));
        params.put("user_type", String.valueOf(3));
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, params);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
