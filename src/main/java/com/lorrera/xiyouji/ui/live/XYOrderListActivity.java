/*
 * Shows a paged, pull-to-refresh list of reservable items and lets the user share a row or toggle
 * its reservation. Every server call goes through processNetAction with XYLiveProcessor and an
 * action id, and onProcessUiResult dispatches on that same id: 12003 appends a page to videolist,
 * 12005 and 12015 flip a row's flag and count, and 4005 opens TCLivePlayerActivity. videolist is
 * the list the adapter draws, so each result mutates it and then calls notifyDataSetChanged. mPage
 * is shared by initData, onRefresh, onLoadMoreRequested and the failure path, which together keep
 * it on the last page loaded or being loaded.
 */
package com.lorrera.xiyouji.ui.live;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.logic.XYLiveProcessor;
import com.lorrera.xiyouji.model.LiveRoomInfo;
import com.lorrera.xiyouji.model.XYAutoScrollViewInfo;
import com.lorrera.xiyouji.ui.live.adpter.XYOrderListAdapter;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own refresh and load-more listener, so a swipe down calls onRefresh and reaching the
 * end of the list calls onLoadMoreRequested.
 */
public class XYOrderListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XYOrderListAdapter xyLiveListAdapter;
    /**
     * Rows drawn by the adapter; grown by addAll on each successful 12003 result and emptied only
     * by onRefresh.
     */
    private List<XYAutoScrollViewInfo> videolist = new ArrayList<XYAutoScrollViewInfo>();
    /**
     * Page number sent with list requests; starts at 1, is raised before each load-more and is
     * lowered on a failed list request while above 1.
     */
    private int mPage = 1;
    private int mPagecount = 5;

    private LiveRoomInfo mLiveRoomInfo;
    private ImageView iv_empty;
    private Button LButton;
    private TextView title;
    /**
     * A single ShareInfo reused for every share tap; its fields are overwritten from the tapped
     * row just before sharing.
     */
    ShareInfo mShareInfo;

    @Override
    protected void initViews() {
        // The layout must be set before the findViewById calls below, since each lookup searches
        // it.
        setContentView(R.layout.activity_xyorder_list);
        mShareInfo = new ShareInfo();
        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
//        内容为空提示
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        title.setText("预约列表");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // videolist is handed to the adapter here; the rest of the activity changes rows only by
        // mutating videolist and calling notifyDataSetChanged, never through adapter methods.
        xyLiveListAdapter = new XYOrderListAdapter(R.layout.item_xyorderlist, videolist);
        xyLiveListAdapter.openLoadAnimation();
        recyclerView.setAdapter(xyLiveListAdapter);
        // Passing recyclerView lets the adapter notice scrolling to the end and call
        // onLoadMoreRequested.
        xyLiveListAdapter.setOnLoadMoreListener(this, recyclerView);
        // Shown by the adapter while videolist is empty, for example right after onRefresh clears
        // it.
        xyLiveListAdapter.setEmptyView(R.layout.empty_view);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void initEvents() {
        // The click position is used directly as an index into videolist, so rows and list entries
        // must stay in the same order.
        xyLiveListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_share:
                        mShareInfo.title = videolist.get(position).reserve_name;
                        mShareInfo.content = videolist.get(position).share_info;
                        mShareInfo.imageUrl = videolist.get(position).backplay_img;
                        mShareInfo.url = videolist.get(position).share_url;
                        UmengShareUtil.startToDefaultShare(XYOrderListActivity.this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                        break;
                    case R.id.tv_order://预约
                        // flag 1 marks an item the user has already reserved, so the same button
                        // toggles between cancel (12015) and reserve (12005).
                        if (1 == videolist.get(position).flag) {
                            // already reserved: cancel the reservation
                            HashMap<String, String> body = new HashMap<String, String>();
                            // Adding an empty string sends reserve_id as text whatever its numeric
                            // type; indexOfReserve compares rows in the same text form.
                            body.put("reserve_id", videolist.get(position).reserve_id + "");
                            // The row index travels inside the request body, while
                            // onProcessUiResult finds the row again by reserve_id from
                            // request.getData().
                            body.put("position", String.valueOf(position));
                            processNetAction(XYLiveProcessor.getInstance(), 12015, body);
                        } else {
                            // not reserved yet: make a reservation
                            HashMap<String, String> body = new HashMap<String, String>();
                            body.put("reserve_id", videolist.get(position).reserve_id + "");
                            body.put("position", String.valueOf(position));
                            processNetAction(XYLiveProcessor.getInstance(), 12005, body);
                        }
                        break;
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Requests page mPage, which is 1 on start, with a fixed page size of 20; onRefresh and
        // onLoadMoreRequested build the same body.
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("page", String.valueOf(mPage));
        body.put("pagecount", String.valueOf(20));
        // load a page of the reservation list
        processNetAction(XYLiveProcessor.getInstance(), 12003, body);
    }

    /**
     * Receives the outcome of the JPush setTags calls made after reserve and cancel: code 0 is
     * success, 6002 is a timeout, and any other code is logged as an error. It only logs.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i("dhj", "Set tag and alias success" + "极光推送别名设置成功");
                    break;
                case 6002:
                    Log.i("dhj", "Failed to set alias and tags due to timeout. Try again after 60s." + "极光推送别名设置失败，60秒后重试");
                    break;
                default:
                    Log.e("dhj", "极光推送设置失败，Failed with errorCode = " + code);
            }
        }
    };

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // On a non-zero result code, the description is shown. A failed list request also stops the
        // loading indicators and steps the page back.
        if (response.getResultCode() == 0) {
            if (12003 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Pages are appended, not replaced; onRefresh clears videolist first, so a
                    // fresh page 1 does not land after stale rows.
                    List<XYAutoScrollViewInfo> list = (List<XYAutoScrollViewInfo>) response.getResultData();
                    videolist.addAll(list);
                    xyLiveListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // loadMoreComplete lets the adapter fire onLoadMoreRequested again at the end
                    // of the list; any non-null list, even an empty one, takes this path.
                    xyLiveListAdapter.loadMoreComplete();
                } else {
                    xyLiveListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // A null result is the only case treated as the end of the data; loadMoreEnd
                    // stops further load-more requests.
                    xyLiveListAdapter.loadMoreEnd();
                }
            } else if (4005 == request.getActionId()) {
                // live room info: open the player
                if (response.getResultData() != null) {
                    // The result is kept in mLiveRoomInfo, and its fields are copied into extras
                    // for TCLivePlayerActivity.
                    mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                    Intent intent = new Intent(this, TCLivePlayerActivity.class);
                    intent.putExtra("pusher_id", mLiveRoomInfo.anchor_id);
                    intent.putExtra("play_url", mLiveRoomInfo.httpPullUrl);
                    intent.putExtra("pusher_name", mLiveRoomInfo.nick_name);
                    intent.putExtra("pusher_avatar", mLiveRoomInfo.face_img);
                    intent.putExtra("heart_count", "1000");
                    intent.putExtra("member_count", "10000");
                    intent.putExtra("group_id", mLiveRoomInfo.groupid);
                    intent.putExtra("play_type", 0);
                    intent.putExtra("file_id", mLiveRoomInfo.anchor_id);
                    intent.putExtra("cover_pic", mLiveRoomInfo.face_img);
                    intent.putExtra("timestamp", 11111);
                    intent.putExtra("room_title", mLiveRoomInfo.title);
                    intent.putExtra("fans_count", mLiveRoomInfo.fans_count);
                    intent.putExtra("care_number", mLiveRoomInfo.care_count);
                    intent.putExtra("total_number", mLiveRoomInfo.total_number);
                    intent.putExtra("xyh", mLiveRoomInfo.xyh);
                    intent.putExtra("real_troupe_name", mLiveRoomInfo.troupe_name);
                    intent.putExtra("gift_amount", String.valueOf(mLiveRoomInfo.gifts_amount));
                    intent.putExtra("sex", mLiveRoomInfo.sex);
                    intent.putExtra("live_id", 374);
                    startActivity(intent);
                }
            } else if (12005 == request.getActionId()) {
                if (response.getResultData() != null) {
                    HashMap<String, String> map = (HashMap) response.getResultData();
                    // The push_tag from the reply becomes the device's tag set; setTags replaces
                    // the earlier tags and reports the outcome through mAliasCallback.
                    String push_tag = map.get("push_tag");
                    String user_id = map.get("user_id");
                    Set<String> tagSet = new LinkedHashSet<String>();
                    tagSet.add(push_tag);
                    JPushInterface.setTags(this, tagSet, mAliasCallback);

                    // The row is found by the reserve_id sent with the request, since the list
                    // may have changed meanwhile.
                    int position = indexOfReserve(((HashMap<String, String>) request.getData()).get("reserve_id"));

                    if (position >= 0) {
                        // Local state is updated without reloading: flag becomes 1 and reserve_num
                        // goes up by one, e.g. 7 becomes 8. If the row is gone (position -1), only
                        // the redraw and toast happen.
                        videolist.get(position).flag = 1;
                        videolist.get(position).reserve_num = videolist.get(position).reserve_num + 1;
                    }
                    xyLiveListAdapter.notifyDataSetChanged();
                    Toast.makeText(this, "预约成功", Toast.LENGTH_SHORT).show();
                }
            } else if (12015 == request.getActionId()) {
                if (response.getResultData() != null) {
                    String map = (String) response.getResultData();
                    Set<String> tagSet = new LinkedHashSet<String>();
                    // An empty set is passed, so the tags set on reservation are replaced by none.
                    JPushInterface.setTags(this, tagSet, mAliasCallback);

                    int position = indexOfReserve(((HashMap<String, String>) request.getData()).get("reserve_id"));

                    if (position >= 0) {
                        // Mirror of the reserve branch: flag goes back to 0 and reserve_num goes
                        // down by one, e.g. 8 becomes 7.
                        videolist.get(position).flag = 0;
                        videolist.get(position).reserve_num = videolist.get(position).reserve_num - 1;
                    }
                    xyLiveListAdapter.notifyDataSetChanged();
                    Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Every failed action shows the server's description; only list requests also need
            // their loading UI reset.
            show(response.getResultDesc());
            if (12003 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                xyLiveListAdapter.loadMoreFail();
                // Undoes the increment from onLoadMoreRequested so the next attempt asks for the
                // same page. For example, a failed page 3 leaves mPage at 2, and the retry sends 3
                // again. mPage is never lowered below 1.
                if (mPage > 1) {
                    mPage--;
                }
            }
        }

    }

    /**
     * Linear search for the first row whose reserve_id, as text, equals reserveId. It returns that
     * index, or -1, for example when onRefresh emptied the list before the reply came back.
     */
    private int indexOfReserve(String reserveId) {
        for (int i = 0; i < videolist.size(); i++) {
            if ((videolist.get(i).reserve_id + "").equals(reserveId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onRefresh() {
        // List and paging state are reset before the request, so the reply's page 1 is appended to
        // an empty list.
        videolist.clear();
        xyLiveListAdapter.notifyDataSetChanged();
        // Resets the load-more state left by an earlier end or failure, so paging works again
        // after a refresh.
        xyLiveListAdapter.loadMoreComplete();
        mPage = 1;
        xyLiveListAdapter.removeAllFooterView();
        xyLiveListAdapter.openLoadAnimation();
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("page", String.valueOf(mPage));
        body.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12003, body);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request is sent; a failure reply in onProcessUiResult
        // lowers it again.
        mPage++;
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("page", String.valueOf(mPage));
        body.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12003, body);
    }
}
