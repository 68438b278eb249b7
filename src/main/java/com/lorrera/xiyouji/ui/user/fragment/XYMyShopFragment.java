/*
 * Shows the user's shop goods in a paged list with pull-to-refresh and load-more. initData,
 * onRefresh and onLoadMoreRequested each send action 12026 with the current mPage and a page size
 * of 20. onProcessUiResult appends each reply to the list and sets the adapter's load-more state.
 * Tapping an item opens a full-screen popup. Its cannal button sends action 12027 for that item,
 * and a non-null reply reloads the list from page 1.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYLiveGoodListAdapter;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.XYLiveProcessor;
import com.lorrera.xiyouji.model.XYLiveGoosListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的店铺
 */
public class XYMyShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView iv_empty;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private XYLiveGoodListAdapter adapter;
    /**
     * Data list handed to the adapter. Pages are appended here and cleared only by onRefresh.
     */
    private List<XYLiveGoosListInfo> list = new ArrayList<>();
    /**
     * Current page number. It is incremented before a load-more request and rolled back if that
     * request fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    String mCateId;
    String mCateName;
    /**
     * The popup currently on screen. Each showPopWindow call replaces it, and closePopWindow sets
     * it to null.
     */
    private PopupWindow popupWindow;
    private int mCannalPosition = -1;

    /**
     * 创建并返回本类的一个实例
     */
    public static XYMyShopFragment newInstance(String param1, String param2) {
        XYMyShopFragment fragment = new XYMyShopFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", param1);
        args.putString("extra_data2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Unlike the message fragment, this has no guard, so every call re-inflates the layout and
        // builds a new adapter.
        mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new XYLiveGoodListAdapter(R.layout.x_item_myshop, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // The adapter calls onLoadMoreRequested when the user scrolls to the end of recyclerView.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        adapter.setOnItemClickListener(new XYLiveGoodListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showPopWindow(position);
            }
        });

    }

    @Override
    protected void initData() {

        // The request is sent only when arguments exist. The two values read here are not part of
        // the request, which sends only page and page size.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("page", String.valueOf(mPage));
            hashMap.put("pagecount", String.valueOf(20));
            processNetAction(XYLiveProcessor.getInstance(), 12026, hashMap);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (12026 == request.getActionId()) {
                // A null result is taken to mean there are no more pages, so load-more is ended.
                if (null == response.getResultData()) {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                } else {

                    List<XYLiveGoosListInfo> liveGoosListInfos = (List<XYLiveGoosListInfo>) response.getResultData();
                    // Appends the page rather than replacing the list, because onRefresh has
                    // already cleared it for page 1.
                    list.addAll(liveGoosListInfos);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();

                }
            } else if (12027 == request.getActionId()) {

                String position = (String) ((HashMap) request.getData()).get("position");

                if (response.getResultData() != null) {

                    // After a successful 12027 call, the whole list is reloaded from page 1.
                    onRefresh();

                }
            }

        } else {
            show(response.getResultDesc());
            if (12026 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                // Rolling the page back lets the next load-more retry the same page. For example,
                // if page 3 fails, mPage becomes 2, and the next request increments it to 3 again.
                if (mPage > 1) {
                    mPage--;
                    adapter.loadMoreFail();
                } else {
                    adapter.loadMoreComplete();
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
        // The list is cleared before the request, so the page-1 reply starts from an empty list.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(mPage));

        hashMap.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12026, hashMap);
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(mPage));

        hashMap.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12026, hashMap);
    }


    /**
     * position is captured when the popup opens. The item's live_goods_id is read from list only
     * when cannal is tapped.
     */
    private void showPopWindow(final int position) {
        //再设置popWindow的内容
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_add, null, false);
        TextView cannal = (TextView) contentView.findViewById(R.id.cannal);
        TextView commit = (TextView) contentView.findViewById(R.id.iv_commit);
        cannal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("live_goods_id", String.valueOf(list.get(position).live_goods_id));
                // Sent along so the reply handler can read it back from the request data.
                hashMap.put("position", String.valueOf(position));
                processNetAction(XYLiveProcessor.getInstance(), 12027, hashMap);

                popupWindow.dismiss();

            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopWindow();
            }
        });

        //生成PopupWindow
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The popup is focusable and fills the screen. It is centred on its own content view.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        //设置背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.touminghui));
        //当点击窗口外部时popupwindow消失
        popupWindow.setOutsideTouchable(true);
    }

    //销毁弹出框
    private void closePopWindow() {
        // Must only be called while a popup exists, because popupWindow is dereferenced without a
        // check.
        popupWindow.dismiss();
        popupWindow = null;
    }

}
