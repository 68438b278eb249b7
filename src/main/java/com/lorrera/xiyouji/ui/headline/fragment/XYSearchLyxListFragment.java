/*
 * Shows user search results in a vertical list with pull-to-refresh and paged loading. Each
 * request sends action 13013 to XYUserProcessor with user_type "2", the stored query and a page
 * number, and onProcessUiResult appends each returned page to list, which the adapter renders.
 * notifySearch stores the query and either refreshes at once or leaves a flag that onResume
 * consumes. Tapping a row opens that user's profile.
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
import com.lorrera.xiyouji.adapter.XYLyxAdapter;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYMechanismListInfo;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYSearchLyxListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout refreshLayout;
    private XYLyxAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter. It is cleared on refresh, appended on each successful
     * page, and indexed by click position.
     */
    private List<XYMechanismListInfo> list = new ArrayList<>();
    private ImageView iv_empty;
    /**
     * Last page requested. It is reset to 1 on refresh, raised before load-more, and lowered on
     * failure.
     */
    private int mPage = 1;

    public static XYSearchLyxListFragment newInstance() {
        XYSearchLyxListFragment partFragment = new XYSearchLyxListFragment();
        Bundle bundle = new Bundle();
        partFragment.setArguments(bundle);
        return partFragment;
    }

    @Override
    protected void initViews() {
        // Views and the adapter are built only once, while mView is still null.
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            iv_empty = (ImageView) findViewById(R.id.iv_empty);
            refreshLayout.setOnRefreshListener(this);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new XYLyxAdapter(R.layout.item_x_lyx, list);
            // Makes the adapter call onLoadMoreRequested when the list is scrolled to its end.
            adapter.setOnLoadMoreListener(this, recyclerView);
            adapter.openLoadAnimation();
            View empty = View.inflate(getActivity(), R.layout.empty_view, null);
            ImageView icon = (ImageView) empty.findViewById(R.id.icon);
            TextView des = (TextView) empty.findViewById(R.id.des);
            icon.setImageResource(R.drawable.empty_search);
            // The adapter shows this view while list is empty.
            adapter.setEmptyView(empty);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        // Opens the profile with type 2 for the tapped user's user_id, taken from list at the same
        // position.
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
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            // 13013: user list search
            if (13013 == request.getActionId()) {
                // Non-null data appends a page and re-arms load-more. Null data ends paging
                // through loadMoreEnd.
                if (response.getResultData() != null) {
                    iv_empty.setVisibility(View.GONE);
                    List<XYMechanismListInfo> mlist = (List<XYMechanismListInfo>) response.getResultData();

                    list.addAll(mlist);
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
            // The error text is shown first. For 13013 the page is rolled back when above 1, and
            // loadMoreFail runs even when page 1 fails.
            show(response.getResultDesc());
            if (13013 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                if (mPage > 1) {
                    mPage--;
                }
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Clears the items, resets load-more state, page and footers, then requests page 1 with 20
        // items per page.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        Map<String, Object> param = new HashMap<>();
        param.put("cate_id", "0");
        param.put("user_type", "2");
        param.put("search", search);
        param.put("page", String.valueOf(mPage));
        param.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, param);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before sending; a failed response lowers it again.
        mPage++;
        Map<String, Object> param = new HashMap<>();
        param.put("cate_id", "0");
        param.put("user_type", "2");
        param.put("search", search);
        param.put("page", String.valueOf(mPage));
        param.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, param);
    }

    /**
     * Query text sent with each 13013 request. It is empty until notifySearch sets it.
     */
    String search = "";

    /**
     * Refreshes immediately when isShow is true and the adapter exists. Otherwise the flag defers
     * the reload to onResume.
     */
    public void notifySearch(String search, boolean isShow) {
        this.search = search;
        isNewSearch = true;
        if (isShow && adapter != null) {
            isNewSearch = false;
            onRefresh();
        }
    }

    /**
     * Starts false, so resuming never loads anything until notifySearch has been called at least
     * once.
     */
    private boolean isNewSearch = false;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one search causes exactly one deferred reload.
        if (isNewSearch) {
            isNewSearch = false;
            onRefresh();
        }
    }
}
