/*
 * Shows a paged, pull-to-refresh list of entries for one category, fetched with action 13013 and
 * user_type 2 through XYUserProcessor. The category id arrives through newInstance's arguments.
 * initData loads page 1, onRefresh clears the list and reloads page 1, and onLoadMoreRequested
 * advances mPage and fetches the next page, all with the same parameters. Every reply lands in
 * onProcessUiResult, which appends to the list the adapter shares and settles the refresh and
 * load-more indicators. Tapping a row opens the person information screen for that entry's
 * user_id.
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
import com.lorrera.xiyouji.adapter.XYLyxAdapter;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYMechanismListInfo;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYLyxListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XYLyxAdapter adapter;
    private List<XYMechanismListInfo> list = new ArrayList<>();
    /**
     * Page number of the last request sent. It starts at 1, is raised before each load-more
     * request and lowered again when that request fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;
    String mCateId;
    String mCateName;
    private ImageView iv_empty;

    /**
     * The id and name are stored under extra_data1 and extra_data2 for initData to read back; a
     * fragment created without arguments never sends a request.
     */
    public static XYLyxListFragment newInstance(String cate_id, String cate_name) {
        XYLyxListFragment fragment = new XYLyxListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", cate_id);
        bundle.putString("extra_data2", cate_name);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given this same list instance, so adding to or clearing list changes what
        // is shown once notifyDataSetChanged runs.
        adapter = new XYLyxAdapter(R.layout.item_x_lyx, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Scrolling near the end of recyclerView now calls onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent  intent = new Intent(getActivity(),XYPersonInformationActivity.class);
                intent.putExtra("type",2);
                // position is used directly as an index into list, the list the adapter displays.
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
            // Clearing the list and resetting mPage makes initData start from page 1 even if it
            // runs again after earlier pages were loaded.
            list.clear();
            mPage = 1;
            Map<String, String> params = new HashMap<>();
            // String.valueOf turns a null id into the text "null" instead of throwing.
            params.put("cate_id", String.valueOf(mCateId));
            params.put("user_type", String.valueOf(2));
            params.put("page", String.valueOf(mPage));
            // Each request asks for 20 items per page.
            params.put("pagecount", String.valueOf(20));
            processNetAction(XYUserProcessor.getInstance(), 13013, params);
        }

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // A result code of 0 counts as success; any other code takes the failure branch below.
        if (response.getResultCode() == 0) {
            if (13013 == request.getActionId()) {
                if (response.getResultData() != null) {
                    List<XYMechanismListInfo> listInfos = (List<XYMechanismListInfo>) response.getResultData();
                    // Replies are appended, never replacing rows, so page 1 relies on initData or
                    // onRefresh having cleared the list first.
                    list.addAll(listInfos);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // loadMoreComplete lets the adapter ask for the next page again. A non-null
                    // but empty page also takes this branch, whereas null data calls loadMoreEnd
                    // and stops further load-more requests.
                    adapter.loadMoreComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                }
            }
        } else {
            // The error text is shown for every failed action, but only action 13013 resets the
            // indicators.
            show(response.getResultDesc());
            if (13013 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                // Undoes the increment from onLoadMoreRequested so the next attempt asks for the
                // same page. For example, a failed page 3 leaves mPage at 2, and a failed page 1
                // leaves it at 1.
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
        // The list is cleared before sending so the page 1 reply is not appended after stale rows.
        // loadMoreComplete resets any end or fail state left from earlier paging.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        Map<String, String> params = new HashMap<>();
        params.put("cate_id", String.valueOf(mCateId));
        params.put("user_type", String.valueOf(2));
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, params);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is built; onProcessUiResult lowers it again if the
        // request fails.
        mPage++;
        Map<String, String> params = new HashMap<>();
        params.put("cate_id", String.valueOf(mCateId));
        params.put("user_type", String.valueOf(2));
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, params);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
