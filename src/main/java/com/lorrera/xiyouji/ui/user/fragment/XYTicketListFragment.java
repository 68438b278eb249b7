/*
 * Lists the user's ticket orders of one order type in a paged, pull-to-refresh list, and runs the
 * actions each row offers. The type from the arguments is kept in orderType and is sent with every
 * page request (action 13037) and every order action. Row taps can open the performance or video
 * detail, cancel the order (13038), continue payment in ConfirmPaymentActivity, or request a
 * refund (13039). Both popup actions wait for a confirmation popup first. A successful order
 * action, or a return from payment with result code 10001, calls onRefresh, which reloads from
 * page 1.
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
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.logic.PerformProcessor;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.perform.XYPerformDetailActivity;
import com.lorrera.xiyouji.ui.user.ConfirmPaymentActivity;
import com.lorrera.xiyouji.ui.user.adapter.XYTicketAdapter;
import com.lorrera.xiyouji.ui.user.model.XYTicketInfo;
import com.lorrera.xiyouji.ui.video.XYVidoDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYTicketListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private XYTicketAdapter adapter;
    /**
     * Shared with the adapter by reference; rows show whatever this list holds after a notify
     * call.
     */
    private List<XYTicketInfo> list = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    /**
     * One-based page number sent as "page". It is reset by initData and onRefresh, raised by
     * onLoadMoreRequested, and lowered when a later page fails.
     */
    private int mPage = 1;
    private int mPagecount = 20;
    /**
     * Defaults to 4 until initData overwrites it from the arguments; it decides which detail
     * screen a head-icon tap opens and is sent as type or order_type.
     */
    private int orderType = 4;
    private ImageView iv_empty;

    /**
     * The int stored here becomes orderType in initData.
     */
    public static XYTicketListFragment newInstance(int type) {

        XYTicketListFragment m = new XYTicketListFragment();
        Bundle b = new Bundle();
        b.putInt("extra_data1", type);
        m.setArguments(b);
        return m;
    }

    @Override
    protected void initViews() {

        mView = View.inflate(getActivity(), R.layout.fragment_my_ticket, null);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new XYTicketAdapter(R.layout.x_item_show_ticket_list, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);

    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(this);

        // All row actions are routed through child clicks, and the view id picks the action; views
        // with any other id do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                XYTicketInfo ticketInfo = list.get(position);
                switch (view.getId()) {
                    case R.id.head_icon:
                        // Type 4 opens the performance detail, and type 5 opens the video detail
                        // using the same perform_id field as the video id. Other types ignore the
                        // tap.
                        if (orderType == 4) {
                            Intent intent = new Intent(getActivity(), XYPerformDetailActivity.class);
                            intent.putExtra("perform_id", ticketInfo.perform_id);
                            startActivity(intent);
                        } else if (orderType == 5) {
                            Intent intent = new Intent(getActivity(), XYVidoDetailActivity.class);
                            intent.putExtra("vid", ticketInfo.perform_id);
                            startActivity(intent);
                        }

                        break;
                    case R.id.tv_cancel_order://撤消订单
                        // The cancel request (13038) is sent only when the popup reports success
                        // and goes through PerformProcessor; a declined popup sends nothing.
                        showPopWindow("取消订单", "您确定要取消订单吗？", new baseAppCallback() {
                            @Override
                            public void onSuccess() {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("order_type", String.valueOf(orderType));
                                params.put("sys_order_id", String.valueOf(ticketInfo.sys_order_id));
                                processNetAction(PerformProcessor.getInstance(), 13038, params);
                            }

                            @Override
                            public void onError(int errorCode, String msg) {

                            }
                        });

                        break;
                    case R.id.tv_op:
                        // The row's status picks the action: 1 continues payment, 2 offers a
                        // refund, and any other status leaves the button inert.
                        if (1 == ticketInfo.status) {
                            Intent intent = new Intent(getActivity(), ConfirmPaymentActivity.class);
                            intent.putExtra("buyType", orderType);
                            intent.putExtra("total_fee", ticketInfo.total_fee);
                            intent.putExtra("target_id", ticketInfo.sys_order_id);
                            intent.putExtra("isContinuePayMode", true);
                            intent.putExtra("balance_fee", ticketInfo.balance_fee);
                            // Started for a result so onActivityResult can reload the list when
                            // payment returns result code 10001.
                            startActivityForResult(intent, 10001);
                        } else if (2 == ticketInfo.status) {
                            showPopWindow("退票", "您确定要退票吗？", new baseAppCallback() {
                                @Override
                                public void onSuccess() {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("order_type", String.valueOf(orderType));
                                    params.put("sys_order_id", String.valueOf(ticketInfo.sys_order_id));
                                    // The refund request (13039) goes through XYUserProcessor,
                                    // unlike cancellation, and is sent only after the popup
                                    // reports success.
                                    processNetAction(XYUserProcessor.getInstance(), 13039, params);
                                }

                                @Override
                                public void onError(int errorCode, String msg) {

                                }
                            });
                        }


                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            orderType = getArguments().getInt("extra_data1");
            // The list is cleared and the page reset before the first request, so reruns of
            // initData start from page 1 on an empty list.
            list.clear();
            mPage = 1;
            HashMap<String, String> params = new HashMap<>();
            params.put("type", String.valueOf(orderType));
            params.put("page", String.valueOf(mPage));
            params.put("pagecount", String.valueOf(mPagecount));
            processNetAction(XYUserProcessor.getInstance(), 13037, params);
        }
    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (13037 == request.getActionId()) {
                List<XYTicketInfo> dataList = (List<XYTicketInfo>) response.getResultData();
                // A null or empty page ends paging; a non-empty page is appended and leaves
                // load-more open, even if it is shorter than mPagecount.
                if (dataList == null || dataList.size() <= 0) {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                } else {
                    list.addAll(dataList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                }
            } else if (13040 == request.getActionId()) {

                show("购票成功");
                onRefresh();
            } else if (13038 == request.getActionId()) {
                show("取消门票成功");
                onRefresh();
            } else if (13039 == request.getActionId()) {
                show("退票成功");
                onRefresh();
            }
        } else {
            show(response.getResultDesc());
            // Only a failed page request changes paging state: the page is lowered if above 1 so
            // the next load-more retries it, for example 4 back to 3. The load-more footer is
            // marked failed even when page 1 fails.
            if (13037 == request.getActionId()) {
                if (mPage > 1) {
                    mPage--;
                }
                refreshLayout.setRefreshing(false);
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
        // Clearing the list and resetting the load-more state and footers first means the page-1
        // reply is appended to an empty list.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(orderType));
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(mPagecount));
        processNetAction(XYUserProcessor.getInstance(), 13037, params);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; a failure handled in onProcessUiResult lowers it again.
        mPage++;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(orderType));
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(mPagecount));
        processNetAction(XYUserProcessor.getInstance(), 13037, params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked against the same value used as the request code when payment
        // was started; a match triggers a full reload.
        if (resultCode == 10001) {
            onRefresh();
        }
    }
}
