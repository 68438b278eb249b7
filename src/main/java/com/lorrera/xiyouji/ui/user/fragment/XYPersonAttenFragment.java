/*
 * Shows a paged list of the accounts followed by the user whose id arrives in extra_data1, with
 * pull-to-refresh and load-more through action 13029 and a page size of 20. Tapping a row's
 * attention control sends action 13016 with that row's user id and position. The integer reply is
 * stored as that row's attention_id. Tapping a row itself opens XYPersonInformationActivity for
 * that user.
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
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.ui.user.adapter.XYPersonAttListAdapter;
import com.lorrera.xiyouji.ui.user.model.XYPersonAttentionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户关注列表
 */
public class XYPersonAttenFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView iv_empty;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private XYPersonAttListAdapter adapter;
    /**
     * Data list handed to the adapter. Pages are appended to it, and onRefresh clears it.
     */
    private List<XYPersonAttentionInfo> list = new ArrayList<>();
    /**
     * Current page number. It is incremented before load-more and rolled back when that request
     * fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    /**
     * Holds the extra_data1 argument, which is sent as user_id in every 13029 request.
     */
    String mCateId;
    String mCateName;
    private int mCannalPosition = -1;

    /**
     * 创建并返回本类的一个实例
     */
    public static XYPersonAttenFragment newInstance(String param1, String param2) {
        XYPersonAttenFragment fragment = new XYPersonAttenFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", param1);
        args.putString("extra_data2", param2);
        fragment.setArguments(args);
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
        adapter = new XYPersonAttListAdapter(R.layout.x_item_person_attention, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);

    }

    @Override
    protected void initEvents() {

        adapter.setAtttentionListener(new XYPersonAttListAdapter.OnAttentionListener() {
            @Override
            public void onAttention(View view, int position) {

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("parent_id", Integer.toString(list.get(position).getUser_id()));
                // Position and user id are both sent so the reply can be matched back to the same
                // row.
                hashMap.put("position", Integer.toString(position));
                processNetAction(XYUserProcessor.getInstance(), 13016, hashMap);

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                // Opens the profile screen with type 2 and the tapped row's user_id.
                intent.putExtra("type", 2);
                intent.putExtra("user_id", list.get(position).user_id);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void initData() {

        // Loads page 1 only when arguments were supplied.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("user_id", String.valueOf(mCateId));
            hashMap.put("page", String.valueOf(mPage));
            hashMap.put("pagecount", String.valueOf(20));
            processNetAction(XYUserProcessor.getInstance(), 13029, hashMap);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (13029 == request.getActionId()) {
                // A null result means there are no more pages.
                if (null == response.getResultData()) {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                } else {

                    List<XYPersonAttentionInfo> attentionInfoList = (List<XYPersonAttentionInfo>) response.getResultData();

                    // Appends the page, since onRefresh clears the list before page 1 is
                    // requested.
                    list.addAll(attentionInfoList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();

                }
            } else if (13016 == request.getActionId()) {


                if (response.getResultData() != null) {

                    int result_Id = (int) response.getResultData();

                    String position = (String) ((HashMap) request.getData()).get("position");
                    String parentId = (String) ((HashMap) request.getData()).get("parent_id");
                    int index = Integer.valueOf(position);
                    // The bounds check and the id comparison skip a reply whose row has since
                    // moved. For example, if position 4 was requested and a refresh then leaves
                    // three rows, index 4 is not less than 3, so nothing is updated.
                    if (index < list.size() && Integer.toString(list.get(index).getUser_id()).equals(parentId)) {
                        // The row keeps the returned value in attention_id, and the adapter then
                        // redraws it.
                        list.get(index).attention_id = result_Id;
                        adapter.notifyDataSetChanged();
                    }


                }
            }

        } else {
            show(response.getResultDesc());
            if (13029 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                // Unlike the shop list, load-more is marked failed here even when page 1 fails.
                // The page is rolled back only above page 1, so the next load-more retries the
                // same page.
                adapter.loadMoreFail();
                if (mPage > 1) {
                    mPage--;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Resets to an empty list and page 1 before requesting, so the reply rebuilds the list
        // from the start.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", String.valueOf(mCateId));
        hashMap.put("page", String.valueOf(mPage));

        hashMap.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13029, hashMap);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and onProcessUiResult rolls it back on failure.
        mPage++;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", String.valueOf(mCateId));
        hashMap.put("page", String.valueOf(mPage));

        hashMap.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13029, hashMap);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
