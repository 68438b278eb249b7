/*
 * Shows paged search results from action 13013 of XYUserProcessor and opens the person page of a
 * tapped row; each request carries the query with category 0 and user type 3. onRefresh clears
 * list and requests page 1, while onLoadMoreRequested raises mPage and requests the next page.
 * onProcessUiResult appends each page and ends paging on a null result; on failure it stops the
 * spinner, rolls the page back and shows the server's message. notifySearch and onResume share the
 * isNewSearch flag, so a query set before the views exist runs on the next resume.
 */
package com.lorrera.xiyouji.ui.headline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class XYSearchXxmListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;

    private XYMechanmlistAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * List passed to the adapter; each change to it is followed by notifyDataSetChanged.
     */
    private List<XYMechanismListInfo> list = new ArrayList<>();


    private ImageView iv_empty;
    /**
     * 1-based page of the last request. It is raised before each load-more and lowered again when
     * that page fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    String mCateId;
    String mCateName;
    String search = "";
    /**
     * Starts true, so the first onResume searches with the empty query.
     */
    boolean isNewSearch = true;
    private int mCannalPosition = -1;
    private int i = 0;


    public static XYSearchXxmListFragment newInstance() {
        XYSearchXxmListFragment fragment = new XYSearchXxmListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Built once; later calls keep the existing view, adapter and list.
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_xxm_list, null);
            iv_empty = (ImageView) findViewById(R.id.iv_empty);
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            refreshLayout.setOnRefreshListener(this);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new XYMechanmlistAdapter(R.layout.item_x_xxm, list);
            adapter.openLoadAnimation();
            recyclerView.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this, recyclerView);
            View view = View.inflate(getActivity(), R.layout.empty_view, null);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView des = (TextView) view.findViewById(R.id.des);
            icon.setImageResource(R.drawable.empty_search);
            adapter.setEmptyView(view);
        }

    }

    @Override
    protected void initEvents() {
        // A tap anywhere on a row opens that row's person page, using position as an index into
        // list.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", list.get(position).user_id);
                startActivity(intent);
            }
        });


    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            // Non-null pages are appended, so a refresh must empty list first; a null result ends
            // load-more.
            if (13013 == request.getActionId()) {
                if (response.getResultData() != null) {
                    iv_empty.setVisibility(View.GONE);
                    List<XYMechanismListInfo> showinfo = (List<XYMechanismListInfo>) response.getResultData();
                    list.addAll(showinfo);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();

                } else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                }


            }
        } else {
            if (13013 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                // Example: page 2 fails, so mPage returns to 1 and the next load-more asks for
                // page 2 again. On the first page mPage stays at 1.
                if (mPage > 1) mPage -= 1;
                adapter.loadMoreFail();
            }
            show(response.getResultDesc());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stores the query and searches at once only when notify is true and the adapter exists;
     * otherwise it leaves isNewSearch set for onResume.
     */
    public void notifySearch(String search, boolean notify) {
        this.search = search;
        this.isNewSearch = true;
        if (notify && adapter != null) {
            this.isNewSearch = false;
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the pending flag, so only one search runs per new query.
        if (isNewSearch) {
            isNewSearch = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        list.clear();
        adapter.notifyDataSetChanged();
        // Resets the load-more state left by an earlier end or failure before the new query starts
        // paging.
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap map = new HashMap();
        map.put("cate_id", String.valueOf(0));
        map.put("user_type", String.valueOf(3));
        map.put("search", search);
        map.put("page", String.valueOf(mPage));
        // Page size is 20 both here and in onLoadMoreRequested.
        map.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, map);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before sending; onProcessUiResult undoes it on failure.
        mPage += 1;
        HashMap map = new HashMap();
        map.put("cate_id", String.valueOf(0));
        map.put("user_type", String.valueOf(3));
        map.put("search", search);
        map.put("page", String.valueOf(mPage));
        map.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, map);
    }
}
