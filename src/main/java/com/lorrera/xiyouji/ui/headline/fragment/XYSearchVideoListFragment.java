/*
 * Shows paged video search results for a query that a host sets through notifySearch. Each row can
 * open the video, open its author's page, follow the author or be shared. A refresh clears
 * videolist, resets mPage to 1 and sends action 11003 through XYVideoProcessor. Load-more sends
 * the next page with the same query, and onProcessUiResult either appends the returned page, ends
 * paging, or fails and rolls the page back. isNewSearch holds a search back until onResume when
 * the views are not built yet, and follow taps send action 13016, whose result is written back
 * into the matching row.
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
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.logic.XYVideoProcessor;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.ui.video.XYVidoDetailActivity;
import com.lorrera.xiyouji.ui.video.adpter.XYVideoListAdapter;
import com.lorrera.xiyouji.ui.video.model.XYVideoListInfo;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYSearchVideoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private XYVideoListAdapter xyVideoListAdapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * List passed to the adapter in initViews; each change to it is followed by
     * notifyDataSetChanged so the rows redraw.
     */
    private List<XYVideoListInfo> videolist = new ArrayList<>();

    private ImageView iv_empty;

    /**
     * 1-based page of the last page request. onLoadMoreRequested raises it before sending and a
     * failed page lowers it again, so a retry asks for the same page.
     */
    private int mPage = 1;

    String search = "";
    /**
     * Pending-search flag. It starts true, so the first onResume runs a search with the empty
     * query even if notifySearch was never called.
     */
    boolean isNewSearch = true;
    /**
     * Reused for every share tap; its fields are overwritten from the tapped row each time.
     */
    ShareInfo mShareInfo;
    /**
     * Arguments are an empty Bundle; the query arrives later through notifySearch.
     */
    public static XYSearchVideoListFragment newInstance() {

        XYSearchVideoListFragment fragment = new XYSearchVideoListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Views are built only once per fragment; when mView already exists, the earlier adapter,
        // list and listeners are kept.
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
            mShareInfo = new ShareInfo();
            iv_empty = (ImageView) findViewById(R.id.iv_empty);
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            refreshLayout.setOnRefreshListener(this);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            xyVideoListAdapter = new XYVideoListAdapter(R.layout.item_video, videolist);
            xyVideoListAdapter.openLoadAnimation();
            recyclerView.setAdapter(xyVideoListAdapter);
            // Scrolling near the end of the list calls onLoadMoreRequested on this fragment.
            xyVideoListAdapter.setOnLoadMoreListener(this, recyclerView);
            // Empty-state view with the search icon, shown by the adapter while the list has no
            // rows.
            View view = View.inflate(getActivity(), R.layout.empty_view, null);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView des = (TextView) view.findViewById(R.id.des);
            icon.setImageResource(R.drawable.empty_search);
            xyVideoListAdapter.setEmptyView(view);
        }
    }

    @Override
    protected void initEvents() {
        xyVideoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The id of the tapped child view picks the action, and position indexes
                // videolist, the same list the adapter draws.
                switch (view.getId()) {
                    case R.id.iv_movie:
                        Intent intent1 = new Intent(getActivity(), XYVidoDetailActivity.class);
                        intent1.putExtra("vid", videolist.get(position).vid);
                        startActivity(intent1);
                        break;
                    // Follow request: both ids go as strings, and position travels in the request
                    // map so the reply can find the row again.
                    case R.id.tv_guanzhu:
                        HashMap map = new HashMap();
                        map.put("parent_id", Integer.toString(videolist.get(position).user_id));
                        map.put("position", Integer.toString(position));
                        processNetAction(XYUserProcessor.getInstance(), 13016, map);
                        break;

                    case R.id.iv_head:
                        Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("user_id", videolist.get(position).user_id);
                        startActivity(intent);
                        break;
                    // Copies the row's share_info into mShareInfo and opens the share panel; a row
                    // without share_info does nothing on this tap.
                    case R.id.iv_dian:
                        if(videolist.get(position).share_info!=null){
                            mShareInfo.imageUrl=videolist.get(position).share_info.image;
                            mShareInfo.title=videolist.get(position).share_info.title;
                            mShareInfo.content=videolist.get(position).share_info.detail;
                            mShareInfo.url=videolist.get(position).share_info.link;
                            mShareInfo.style=14;
                            mShareInfo.share_type=videolist.get(position).share_info.share_type;
                            mShareInfo.share_target_id=videolist.get(position).share_info.share_target_id;
                            UmengShareUtil.startToDefaultShare(getActivity(), FusionConfig.SHARE_DISPLAY_LIST,mShareInfo);
                        }

                        break;
                }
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
        // A result code of 0 means success. Any other code shows the server's description, and a
        // failed page also stops the spinner and marks the footer failed.
        if (response.getResultCode() == 0) {
            // Each non-null page is appended, so a refresh must clear videolist before asking for
            // page 1. A null result marks the end of paging.
            if (11003 == request.getActionId()) {
                if (response.getResultData() != null) {
                    iv_empty.setVisibility(View.GONE);
                    List<XYVideoListInfo> xyVideoListInfos = (List<XYVideoListInfo>) response.getResultData();
                    videolist.addAll(xyVideoListInfos);
                    xyVideoListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoListAdapter.loadMoreComplete();

                } else {
                    xyVideoListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoListAdapter.loadMoreEnd();
                }
            } else if (13016 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The row is found from the request's own map, filled in by the tv_guanzhu
                    // tap, and not from the response.
                    HashMap map = (HashMap) request.getData();
                    String position = (String) map.get("position");
                    int attentionId = (int) response.getResultData();
                    // The returned value is stored as the row's attention_id, if the row still
                    // holds that user, and the whole list is redrawn.
                    int index = Integer.valueOf(position);
                    // Example: a tap on row 5 followed by a refresh that leaves 3 rows skips the
                    // update, since 5 is past the end.
                    if (index < videolist.size() && Integer.toString(videolist.get(index).user_id).equals(map.get("parent_id"))) {
                        videolist.get(index).attention_id = attentionId;
                        xyVideoListAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            if (11003 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                xyVideoListAdapter.loadMoreFail();
                // Example: page 3 fails, so mPage drops to 2 and the next load-more asks for page
                // 3 again. A failed first page leaves mPage at 1.
                if (mPage > 1) {
                    mPage -= 1;
                }
            }
            show(response.getResultDesc());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stores the query and marks it pending. When notify is true and the views are built (adapter
     * set), it searches now and clears the flag; otherwise onResume runs the search later.
     * Example: a call before initViews finds a null adapter, so the search waits for onResume.
     */
    public void notifySearch(String search, boolean notify) {
        this.search = search;
        this.isNewSearch = true;
        if (notify && xyVideoListAdapter != null) {
            this.isNewSearch = false;
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs at most one search per pending flag, so a later resume with no new query keeps the
        // current results.
        if (isNewSearch) {
            isNewSearch = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing and redrawing first drops the old rows at once, because page results are only
        // ever appended.
        videolist.clear();
        xyVideoListAdapter.notifyDataSetChanged();
        // Resets the load-more footer so that an earlier end or failure state does not block
        // paging of the new results.
        xyVideoListAdapter.loadMoreComplete();
        mPage = 1;
        xyVideoListAdapter.removeAllFooterView();
        xyVideoListAdapter.openLoadAnimation();
        HashMap map = new HashMap();
        // Same request shape as onLoadMoreRequested: category 0, the current query and 20 items
        // per page.
        map.put("cate_id", "0");
        map.put("search", search);
        map.put("page", String.valueOf(mPage));
        map.put("pagecount", String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11003, map);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the reply is known; onProcessUiResult lowers it again if this
        // request fails.
        mPage += 1;
        HashMap map = new HashMap();
        map.put("cate_id", "0");
        map.put("search", search);
        map.put("page", String.valueOf(mPage));
        map.put("pagecount", String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11003, map);
    }
}
