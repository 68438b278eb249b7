/*
 * Shows headline search results as a paged list that supports pull-to-refresh and load-more.
 * notifySearch stores the query, and either refreshes at once or leaves a flag that onResume acts
 * on. Every request uses action 14003 with the query, channel_id "0" and a page size of 20.
 * Results are appended to data, the list the adapter shows, and a failed load-more steps the page
 * number back.
 */
package com.lorrera.xiyouji.ui.headline.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.MyLinearLayoutManager;
import com.lorrera.xiyouji.adapter.XYMultipleItemQuickAdapter;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.model.XYMultipleItem;
import com.lorrera.xiyouji.utils.JumpActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYSearchHeadLineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView iv_empty;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    XYMultipleItemQuickAdapter multipleItemAdapter;

    /**
     * search starts empty, and isNewSearch starts true, so the first onResume triggers a load even
     * before any query is set.
     */
    String search = "";
    boolean isNewSearch = true;
    String mCateId;
    String mCateName;
    int mPagercount = 10;
    int mPager = 1;

    List<XYMultipleItem> data = new ArrayList<>();
    List<XYMultipleItem> tmp = new ArrayList<>();
    private boolean isFistLoad = true;

    /**
     * The arguments Bundle is empty; nothing is read from it.
     */
    public static XYSearchHeadLineFragment newInstance() {
        XYSearchHeadLineFragment fragment = new XYSearchHeadLineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Nothing loads here; the first request comes from onResume or notifySearch.
     */
    @Override
    protected void initData() {


    }

    @Override
    protected void initViews() {
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
            iv_empty = (ImageView) findViewById(R.id.iv_empty);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            swipeRefreshLayout.setOnRefreshListener(this);
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            multipleItemAdapter = new XYMultipleItemQuickAdapter(data);
            multipleItemAdapter.openLoadAnimation();
            recyclerView.setAdapter(multipleItemAdapter);
            multipleItemAdapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                    JumpActivityUtil.goIntoHeadDetailActivityo(getActivity(), data.get(i).getNews_type(), data.get(i).getNews_id());
                    multipleItemAdapter.notifyItemChanged(i);
                }
            });

            // A custom empty view with the search icon is shown when the result list is empty. Its
            // description text is left as the layout defines it.
            View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
            ImageView emptyIcon = (ImageView) emptyView.findViewById(R.id.icon);
            TextView emptyDes = (TextView) emptyView.findViewById(R.id.des);
            emptyIcon.setImageResource(R.drawable.empty_search);
            multipleItemAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, final Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed for every result, whether it succeeded or failed.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (14003 == request.getActionId()) {

                // Non-null data hides iv_empty and appends the page. Null data is taken as no more
                // pages, so loadMoreEnd stops further load-more calls.
                if (response.getResultData() != null) {

                    iv_empty.setVisibility(View.GONE);
                    tmp = (List<XYMultipleItem>) response.getResultData();
                    data.addAll(tmp);
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                } else {
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                    multipleItemAdapter.loadMoreEnd();
                }
            }
        } else {
            show(response.getResultDesc());
            if (14003 == request.getActionId()) {
                // Rolls back the page that onLoadMoreRequested advanced, keeping mPager at least
                // 1.
                if (mPager > 1) {
                    mPager -= 1;
                }
                swipeRefreshLayout.setRefreshing(false);
                multipleItemAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Stores the query and marks it as new. If isOnresume is true and the views already exist, it
     * refreshes now and clears the flag so that onResume does not reload a second time. If the
     * adapter is still null, the flag stays true and the next onResume runs the search.
     */
    public void notifySearch(String search, boolean isOnresume) {
        this.search = search;
        isNewSearch = true;
        if (isOnresume) {
            if (multipleItemAdapter != null) {
                isNewSearch = false;
                onRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one query produces a single reload per
        // notifySearch call.
        if (isNewSearch) {
            isNewSearch = false;
            onRefresh();
        }
    }

    /**
     * The adapter is used without a null check here, so initViews must have run before this is
     * called.
     */
    @Override
    public void onRefresh() {
        data.clear();
        multipleItemAdapter.notifyDataSetChanged();
        multipleItemAdapter.loadMoreComplete();
        initRefresh();
    }

    @Override
    public void onLoadMoreRequested() {


        // The page number advances before the request, and the failure branch undoes it. The page
        // size sent is fixed at 20, not mPagercount.
        mPager += 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("search", search);
        params.put("channel_id", String.valueOf(0));
        params.put("page", Integer.toString(mPager));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYHeadLineProcessor.getInstance(), 14003, params);
    }

    /**
     * Restarts from page 1 with the current query, removing all footers before the request.
     */
    private void initRefresh() {
        mPager = 1;
        data.clear();
        multipleItemAdapter.removeAllFooterView();
        multipleItemAdapter.openLoadAnimation();
        HashMap<String, String> params = new HashMap<>();
        params.put("search", search);
        params.put("channel_id", String.valueOf(0));
        params.put("page", Integer.toString(mPager));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYHeadLineProcessor.getInstance(), 14003, params);
    }

    @Override
    protected void initEvents() {
    }
}
