/*
 * Shows the paged activity feed of one user, whose id comes from the extra_data1 argument and is
 * sent as user_id with action 13002 to the user processor. initData reads the arguments and
 * requests page 1, onLoadMoreRequested raises mPage and asks for the next page, and onRefresh
 * clears the list and asks for page 1 again. onProcessUiResult appends each page to the list the
 * adapter shows. Tapping a row opens either a video screen or a news detail screen, depending on
 * the row's type.
 */
package com.lorrera.xiyouji.ui.user.fragment;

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
import com.lorrera.xiyouji.adapter.XYDynamicAdapter;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYDynamicInfo;
import com.lorrera.xiyouji.ui.video.XYVidoDetailActivity;
import com.lorrera.xiyouji.utils.JumpActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYDynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;

    private XYDynamicAdapter xyDynamicAdapter;

    /**
     * Shared with xyDynamicAdapter; the fragment changes this list and then calls
     * notifyDataSetChanged.
     */
    private List<XYDynamicInfo> list = new ArrayList<>();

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
     * cateId becomes the user_id request parameter; cateName is stored under extra_data2 and read
     * back into mCateName.
     */
    public static XYDynamicFragment newInstance(String cateId, String cateName) {
        XYDynamicFragment nextFrag = new XYDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", cateId);
       bundle.putString("extra_data2", cateName);
        nextFrag.setArguments(bundle);
        return nextFrag;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_person_page, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        iv_empty=(ImageView)findViewById(R.id.iv_empty);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        xyDynamicAdapter = new XYDynamicAdapter(R.layout.item_xy_dynamic, list);
        xyDynamicAdapter.openLoadAnimation();
        recyclerView.setAdapter(xyDynamicAdapter);
        xyDynamicAdapter.setOnLoadMoreListener(this, recyclerView);
        xyDynamicAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A the_type of "1" opens the video detail screen with the_id as "vid"; any other
                // value, null included, goes to the news detail path with news_type and the_id.
                if ("1".equals(list.get(position).the_type)){
                    Intent intent = new Intent(getActivity(), XYVidoDetailActivity.class);
                    intent.putExtra("vid", list.get(position).the_id);
                    startActivity(intent);
                }else {
                    JumpActivityUtil.goIntoHeadDetailActivityo(getActivity(), list.get(position).news_type, list.get(position).the_id);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Without arguments nothing is requested and mCateId stays null, so a later refresh or
        // load-more sends user_id as the text "null", since String.valueOf of a null String gives
        // that.
        if (this.getArguments() != null) {
            mCateId = this.getArguments().getString("extra_data1");
            mCateName = this.getArguments().getString("extra_data2");
            HashMap params=new HashMap();
            params.put("user_id",String.valueOf(mCateId));
            params.put("page",String.valueOf(mPage));
            params.put("pagecount",String.valueOf(20));

            processNetAction(XYUserProcessor.getInstance(), 13002,params);
        }

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (13002== request.getActionId()) {
                    if (response.getResultData()!=null){
                        // The page is read back from the request's own parameter map, so the check
                        // below uses the page that was asked for, not the current mPage.
                        HashMap params= (HashMap) request.getData();

                        String page=(String)params.get("page");

                        // a first-page result replaces the current list
                        if("1".equals(page)){
                            list.clear();
                        }

                        List<XYDynamicInfo> task_list=(List<XYDynamicInfo>)response.getResultData();
                        list.addAll(task_list);
                        xyDynamicAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        xyDynamicAdapter.loadMoreComplete();
                    }else {
                        xyDynamicAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        xyDynamicAdapter.loadMoreEnd();
                    }
            }
        } else {
            show(response.getResultDesc());
            if (13002 == request.getActionId()) {
                HashMap params = (HashMap) request.getData();
                // mPage is stepped back only when the failed request asked for the current page.
                // With mPage at 3, a failed page 3 sets it to 2, while a late failure for page 2
                // leaves it at 3. Failures of other actions only show the message.
                if (mPage > 1 && params != null && String.valueOf(mPage).equals(params.get("page"))) {
                    mPage--;
                }
                refreshLayout.setRefreshing(false);
                xyDynamicAdapter.loadMoreFail();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onLoadMoreRequested() {
        // mPage advances before sending, so after the first page the next call asks for page 2. A
        // failure steps it back.
        mPage++;

        HashMap params=new HashMap();
        params.put("user_id",String.valueOf(mCateId));
        params.put("page",String.valueOf(mPage));
        params.put("pagecount",String.valueOf(20));

        processNetAction(XYUserProcessor.getInstance(), 13002,params);
    }

    @Override
    public void onRefresh() {
        // Clearing before the request lets the list show empty while page 1 loads. A page-1 reply
        // also clears the list, so rows added by any reply that arrives in between are dropped.
        list.clear();
        xyDynamicAdapter.notifyDataSetChanged();
        xyDynamicAdapter.loadMoreComplete();
        mPage = 1;
        xyDynamicAdapter.removeAllFooterView();
        xyDynamicAdapter.openLoadAnimation();
        HashMap params=new HashMap();
        params.put("user_id",String.valueOf(mCateId));
        params.put("page",String.valueOf(mPage));
        params.put("pagecount",String.valueOf(20));

        processNetAction(XYUserProcessor.getInstance(), 13002,params);
    }
}
