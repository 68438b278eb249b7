/*
 * Shows a paged list of common questions fetched from the user processor with action 13009, adding
 * each page to a list that the adapter reads directly. initData asks for page 1, scrolling to the
 * end triggers onLoadMoreRequested for the next page, and pull-to-refresh clears the list and
 * starts again at page 1. Every reply arrives in onProcessUiResult, which appends rows and sets
 * the refresh spinner and load-more footer state. mPage is the shared page counter that load-more
 * raises and a failed reply lowers.
 */
package com.lorrera.xiyouji.ui.user.fragment;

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
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYCommonQAdapter;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYCommonQInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYCommonQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;

    private XYCommonQAdapter adapter;

    /**
     * The adapter holds this same list, so rows are added or cleared here and then announced with
     * notifyDataSetChanged; replacing the list object would detach it from the adapter.
     */
    private List<XYCommonQInfo> list = new ArrayList<>();

    private SwipeRefreshLayout refreshLayout;
    private ImageView iv_empty;

    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private PopupWindow popupWindow;
    private int mCannalPosition = -1;

    String mCateId;
    String mCateName;

    /**
     * Stores cateId and cateName in the arguments under extra_data1 and extra_data2.
     */
    public static XYCommonQuestionFragment newInstance(String cateId, String cateName) {
        XYCommonQuestionFragment nextFrag = new XYCommonQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", cateId);
        bundle.putString("extra_data2", cateName);
        nextFrag.setArguments(bundle);
        return nextFrag;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
        iv_empty=(ImageView)findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new XYCommonQAdapter(R.layout.item_common_question, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Reaching the end of recyclerView makes the adapter call onLoadMoreRequested on this
        // fragment.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

        HashMap params=new HashMap();
        params.put("page",String.valueOf(mPage));
        // pagecount is sent as the fixed text 20 in every request of this class.
        params.put("pagecount",String.valueOf(20));

        processNetAction(XYUserProcessor.getInstance(), 13009,params);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Only a zero result code is handled as data. Any other code shows the server's
        // description, stops the refresh spinner, steps the page back and marks the load-more as
        // failed.
        if (response.getResultCode() == 0) {
            if (13009== request.getActionId()) {
                if (response.getResultData()!=null){
                    List<XYCommonQInfo> task_list=(List<XYCommonQInfo>)response.getResultData();
                    // Rows are appended, never replaced; only onRefresh empties the list, so each
                    // reply lands after whatever is already shown.
                    list.addAll(task_list);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                }else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                }
            }
        } else {
            show(response.getResultDesc());
            refreshLayout.setRefreshing(false);
            // The guard keeps mPage at 1 or above: if load-more raised it to 3 and that page
            // fails, it drops back to 2, so the next load-more asks for page 3 again.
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
    public void onLoadMoreRequested() {
        // mPage advances before the request is sent, and a failed response steps it back.
        mPage++;
        HashMap params=new HashMap();
        params.put("page",String.valueOf(mPage));
        params.put("pagecount",String.valueOf(20));

        processNetAction(XYUserProcessor.getInstance(), 13009,params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // The list is emptied and shown empty before the request goes out, and loadMoreComplete
        // resets the footer state left by an earlier end or failure.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap params=new HashMap();
        params.put("page",String.valueOf(mPage));
        params.put("pagecount",String.valueOf(20));

        processNetAction(XYUserProcessor.getInstance(), 13009,params);
    }
}
