/*
 * Shows a paged list of videos for one category in a RecyclerView, with pull-to-refresh and
 * load-more. newInstance stores the category in the arguments, and initData reads it back.
 * initData, onRefresh and onLoadMoreRequested each send action 11003 to XYVideoProcessor with
 * cate_id, page and a page size of 20. onProcessUiResult appends the returned rows to videolist,
 * the same list the adapter draws. mPage is the shared page counter: it is reset to 1 on the first
 * load and on refresh, raised before each load-more, and lowered again when a list reply fails.
 * Row child clicks open a share panel, a profile or the video detail, or send action 13016, whose
 * reply writes attention_id back into the row.
 */
package com.lorrera.xiyouji.ui.video.fragment;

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

public class XYVideoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XYVideoListAdapter xyVideoListAdapter;
    /**
     * The adapter is built over this exact list object, so it is changed in place with clear,
     * addAll and remove, then redrawn with notifyDataSetChanged.
     */
    private List<XYVideoListInfo> videolist = new ArrayList<>();
    private ImageView iv_empty;
    /**
     * Last page asked for, starting at 1; it is kept in step with successes and failures in
     * onProcessUiResult.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private PopupWindow popupWindow;
    private int mCannalPosition = -1;
    /**
     * Set only in initData when arguments exist; otherwise it stays null and String.valueOf sends
     * the text "null" as cate_id.
     */
    String mCateId;
    String mCateName;

    /**
     * One instance reused by every share click; each click overwrites its fields rather than
     * creating a new object.
     */
    ShareInfo mShareInfo;


    /**
     * The keys extra_data1 and extra_data2 must match the ones initData reads, or the category id
     * and name come back null.
     */
    public static XYVideoListFragment newInstance(String cateId, String cateName) {
        XYVideoListFragment fragment = new XYVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", cateId);
        bundle.putString("extra_data2", cateName);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected void initViews() {
        mView= View.inflate(getActivity(), R.layout.fragment_myorder1, null);

        mShareInfo = new ShareInfo();
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives videolist itself, so later changes to the list show after a notify
        // call.
        xyVideoListAdapter = new XYVideoListAdapter(R.layout.item_video, videolist);
        xyVideoListAdapter.openLoadAnimation();
        recyclerView.setAdapter(xyVideoListAdapter);
        // Registers this fragment as the load-more listener tied to recyclerView; the adapter then
        // calls onLoadMoreRequested.
        xyVideoListAdapter.setOnLoadMoreListener(this, recyclerView);
        xyVideoListAdapter.setEmptyView(R.layout.empty_view);

    }


    @Override
    protected void initEvents() {
        // Relies on initViews having already created xyVideoListAdapter. In each branch, position
        // indexes videolist directly.
        xyVideoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    case R.id.iv_dian: {
                        // When the row has no share_info, mShareInfo keeps whatever the last share
                        // click left in it, and the share call below still runs.
                        if (videolist.get(position).share_info != null) {
                            // Field names differ between the two ShareInfo types: image goes to
                            // imageUrl, detail to content and link to url.
                            mShareInfo.imageUrl =  videolist.get(position).share_info.image;
                            mShareInfo.title = videolist.get(position).share_info.title;
                            mShareInfo.content = videolist.get(position).share_info.detail;
                            mShareInfo.url = videolist.get(position).share_info.link;
                            mShareInfo.share_type = videolist.get(position).share_info.share_type;
                            mShareInfo.share_target_id = videolist.get(position).share_info.share_target_id;
                            mShareInfo.style = 14;
                        }
                        UmengShareUtil.startToDefaultShare(getActivity(), FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);

                        break;
                    }

                    case R.id.iv_head:{

                        Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("user_id", videolist.get(position).user_id);
                        startActivity(intent);

                        break;
                    }

                    case R.id.tv_guanzhu: {
                        HashMap<String, String> params2 = new HashMap<String, String>();
                        // The row position is sent along with the user id so the 13016 reply can
                        // find the row; both travel as strings.
                        params2.put("parent_id", Integer.toString(videolist.get(position).user_id));
                        params2.put("position", Integer.toString(position));
                        processNetAction(XYUserProcessor.getInstance(), 13016, params2);

                        break;
                    }

                    case R.id.iv_movie:
                    case R.id.tv_count:
                    {
                        Intent intent = new Intent(getActivity(), XYVidoDetailActivity.class);
                        // The detail screen gets only the video id, under the key "vid".
                        intent.putExtra("vid", videolist.get(position).vid);
                        startActivity(intent);

                        break;
                    }



                }
            }
        });
    }

    @Override
    protected void initData() {

        // Without arguments, nothing is requested and the list stays empty until a refresh.
        if(getArguments()!=null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            // The list is cleared and the page reset, so re-running initData starts again from
            // page 1 instead of appending a duplicate page.
            videolist.clear();
            mPage = 1;
            HashMap<String, String> params = new HashMap<>();
            params.put("cate_id", String.valueOf(mCateId));
            params.put("page", String.valueOf(mPage));
            params.put("pagecount", String.valueOf(20));
            processNetAction(XYVideoProcessor.getInstance(), 11003, params);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // On a non-zero result code the description is shown. For the video list the refresh
        // spinner stops, load-more is marked failed and the page goes back one, so it is asked again.
        if (response.getResultCode() != 0) {
            if (11003 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                xyVideoListAdapter.loadMoreFail();
                // The page never drops below 1: if load-more raised it to 3 and that request
                // fails, it goes back to 2, and the next load-more asks for 3 again.
                if (mPage > 1) {
                    mPage--;
                }
            }

            show(response.getResultDesc());
        } else {

            if (11003 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Unchecked cast of the reply data; rows are appended, because a refresh has
                    // already emptied the list before asking for page 1.
                    List<XYVideoListInfo> mList = (List<XYVideoListInfo>) response.getResultData();
                    videolist.addAll(mList);
                    xyVideoListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // A non-null reply counts as a full page, even if it holds no rows; only a
                    // null reply ends loading.
                    xyVideoListAdapter.loadMoreComplete();

                } else {
                    // Null data is treated as the end of the list: loadMoreEnd is called instead
                    // of loadMoreComplete.
                    xyVideoListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoListAdapter.loadMoreEnd();
                }
            }else  if (6008 == request.getActionId()) {
                if (response.getResultData() != null ) {
                    int i = (int) response.getResultData();
                    if(i == 1){
                        videolist.remove(mCannalPosition);
                        xyVideoListAdapter.notifyDataSetChanged();
                    }
                }

            }else  if (13016 == request.getActionId()) {
                if (response.getResultData() != null ) {
                    // The position was put into the params as a String when the request was sent.
                    // The returned attention_id is written to that row, if it still holds that user.
                    String item = (String) ((HashMap<String, Object>) request.getData()).get("position");
                    String parentId = (String) ((HashMap<String, Object>) request.getData()).get("parent_id");
                    int attention_id = (int) response.getResultData();
                    // The stored position string is parsed back to an int. If a refresh has shrunk
                    // the list since the request, for example to 5 rows when the request came from
                    // row 7, then 7 is not below 5 and nothing is written.
                    int index = Integer.valueOf(item);
                    if (index < videolist.size() && Integer.toString(videolist.get(index).user_id).equals(parentId)) {
                        videolist.get(index).attention_id = attention_id;
                        xyVideoListAdapter.notifyDataSetChanged();
                    }
                }

            }

        }
    }




    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onRefresh() {
        // Empties the list and redraws first, then resets paging and footers, so the old rows are
        // gone before page 1 is requested again.
        videolist.clear();
        xyVideoListAdapter.notifyDataSetChanged();
        xyVideoListAdapter.loadMoreComplete();
        mPage = 1;
        xyVideoListAdapter.removeAllFooterView();
        xyVideoListAdapter.openLoadAnimation();
        HashMap<String, String> params = new HashMap<>();
        params.put("cate_id", String.valueOf(mCateId));
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11003, params);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request is sent: after page 1, the first load-more asks
        // for 2, and a failed reply lowers it again.
        mPage++;
        HashMap<String, String> params = new HashMap<>();
        params.put("cate_id", String.valueOf(mCateId));
        params.put("page", String.valueOf(mPage));
        params.put("pagecount",String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11003, params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
