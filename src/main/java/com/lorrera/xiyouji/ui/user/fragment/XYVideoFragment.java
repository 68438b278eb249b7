/*
 * Lists the XYVideoInfo items for the user id passed as extra_data1, fetched page by page with
 * action 13003 into a RecyclerView inside a SwipeRefreshLayout. initData and onRefresh both ask
 * for page 1, onRefresh after clearing list; onLoadMoreRequested asks for the next page.
 * onProcessUiResult appends each page and tells the adapter whether more may follow.
 * Pull-to-refresh is turned off while a load-more is pending and turned back on by its result.
 * Tapping a row opens XYVidoDetailActivity with that item's vid.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.user.adapter.XYPersonVideoAdapter;
import com.lorrera.xiyouji.ui.user.model.XYVideoInfo;
import com.lorrera.xiyouji.ui.video.XYVidoDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class XYVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XYPersonVideoAdapter xyPersonVideoAdapter;
    /**
     * Shared by reference with xyPersonVideoAdapter; pages are appended in server order and
     * cleared only by onRefresh.
     */
    private List<XYVideoInfo> list = new ArrayList<>();
    /**
     * Page number for the next 13003 request: reset to 1 by onRefresh, raised by load-more,
     * stepped back when a later page fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;
    String mCateId;
    String mCateName;
    private PopupWindow popupWindow;
    private ImageView iv_empty;

    /**
     * extra_data1 is read back in initData as the user_id for every request.
     */
    public static XYVideoFragment newInstance(String cateId, String cateName) {
        XYVideoFragment fragment = new XYVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", cateId);
        bundle.putString("extra_data2", cateName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_person_page, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        xyPersonVideoAdapter = new XYPersonVideoAdapter(R.layout.item_cate_videodetail, list);
        xyPersonVideoAdapter.openLoadAnimation();
        recyclerView.setAdapter(xyPersonVideoAdapter);
        // Passing recyclerView lets the adapter call onLoadMoreRequested when the list is scrolled
        // to its end.
        xyPersonVideoAdapter.setOnLoadMoreListener(this, recyclerView);
        // The adapter shows this layout whenever list has no rows.
        xyPersonVideoAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes straight into list, which works because the adapter displays
                // that same list.
                Intent intent = new Intent(getActivity(), XYVidoDetailActivity.class);
                intent.putExtra("vid", list.get(position).vid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // With no arguments nothing is requested and mCateId stays null; a later refresh or
        // load-more then sends the text "null" as user_id, since String.valueOf(null) gives that.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", String.valueOf(mCateId));
            map.put("page", String.valueOf(mPage));
            map.put("pagecount", String.valueOf(20));
            processNetAction(XYUserProcessor.getInstance(), 13003, map);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (13003 == request.getActionId()) {
                // Turns pull-to-refresh back on after onLoadMoreRequested turned it off.
                refreshLayout.setEnabled(true);
                if (response.getResultData() != null) {
                    List<XYVideoInfo> list1 = (List<XYVideoInfo>) response.getResultData();
                    list.addAll(list1);
                    xyPersonVideoAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyPersonVideoAdapter.loadMoreComplete();
                } else {
                    xyPersonVideoAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyPersonVideoAdapter.loadMoreEnd();
                }

            }
        } else {
            show(response.getResultDesc());
            // For a failed 13003 request past page 1, mPage steps back so the retry asks for the
            // same page: a failure at 3 leaves 2. At page 1 it stays as it is.
            if (13003 == request.getActionId()) {
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
                if (mPage > 1) {
                    mPage -= 1;
                    xyPersonVideoAdapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    protected void onProcessErrorUiResult(Request request, Response response) {
        super.onProcessErrorUiResult(request, response);
        // A load-more that fails in transport turns pull-to-refresh back on too.
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Rows are cleared and load-more state reset before mPage goes back to 1 and page 1 is
        // requested, so the new page is not added after old rows.
        list.clear();
        xyPersonVideoAdapter.notifyDataSetChanged();
	xyPersonVideoAdapter.loadMoreComplete();
        mPage = 1;
        xyPersonVideoAdapter.removeAllFooterView();
        xyPersonVideoAdapter.openLoadAnimation();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(mCateId));
        map.put("page", String.valueOf(mPage));
        map.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13003, map);
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is off until this page returns, so a refresh cannot clear the list and reset
        // mPage while the request is pending.
        refreshLayout.setEnabled(false);
        mPage += 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(mCateId));
        map.put("page", String.valueOf(mPage));
        map.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13003, map);
    }
}
