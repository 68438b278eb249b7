/*
 * Shows live-stream search results as a two-column grid, with pull-to-refresh and paged loading,
 * under a header that holds an advert pager and an auto-scrolling view. notifySearch stores the
 * query and either refreshes at once or sets a flag that onResume consumes. onRefresh and
 * onLoadMoreRequested both send action 12002 with the query and a page number, and
 * onProcessUiResult appends each returned page to videolist, the list the adapter renders. Tapping
 * an item sends action 4005 for that room; its result either opens a ticket-purchase prompt or
 * starts the player. The adapter, refresh layout and recycler view built in initViews are used by
 * every later method, so initViews must have run first.
 */
package com.lorrera.xiyouji.ui.headline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYLiveListAdapter;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.view.MyAdvertLayout;
import com.lorrera.xiyouji.logic.FollowProcessor;
import com.lorrera.xiyouji.logic.XYLiveProcessor;
import com.lorrera.xiyouji.model.LiveRoomInfo;
import com.lorrera.xiyouji.model.XYLivelistInfo;
import com.lorrera.xiyouji.ui.live.TCLivePlayerActivity;
import com.lorrera.xiyouji.ui.live.view.VerticalAutoScrollView;
import com.lorrera.xiyouji.ui.user.ConfirmPaymentActivity;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XYSearchLiveListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout refreshLayout;
    private XYLiveListAdapter xyLiveListAdapter;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter. onRefresh clears it, each successful 12002 page is
     * appended to it, and click positions index into it directly.
     */
    private List<XYLivelistInfo> videolist = new ArrayList<>();
    private ImageView iv_empty;
    /**
     * Number of the last page requested. It is reset to 1 on refresh, raised before each load-more
     * request, and lowered again when that request fails.
     */
    private int mPage = 1;
    MyAdvertLayout mMyAdvertLayout;
    private View headview;
    /**
     * Holds the last 4005 result in a field because the purchase prompt's callback reads it after
     * onProcessUiResult has returned.
     */
    private LiveRoomInfo mLiveRoomInfo;

    private VerticalAutoScrollView mAutoScrollView;

    public static int sequence = 1;

    public static XYSearchLiveListFragment newInstance() {
        XYSearchLiveListFragment partFragment = new XYSearchLiveListFragment();
        Bundle bundle = new Bundle();
        partFragment.setArguments(bundle);
        return partFragment;
    }

    @Override
    protected void initViews() {
        // Builds the views only while mView is still null, so a repeated call keeps the existing
        // adapter and list instead of creating a second adapter over the same data.
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
            headview = View.inflate(getActivity(), R.layout.headview_livef, null);
            mMyAdvertLayout = (MyAdvertLayout) headview.findViewById(R.id.advertLayout);
            mAutoScrollView = (VerticalAutoScrollView) headview.findViewById(R.id.top_autoscrllo);
            mMyAdvertLayout.setDefaultImgToViewPager(Utils.getDrawable(), getResources().getDimensionPixelSize(R.dimen.x230));

            iv_empty = (ImageView) findViewById(R.id.iv_empty);
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            refreshLayout.setOnRefreshListener(this);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            // Two columns per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            xyLiveListAdapter = new XYLiveListAdapter(R.layout.item_live_list, videolist);
            xyLiveListAdapter.openLoadAnimation();
            // The header is added before setAdapter, so the advert and scroll views sit above the
            // first grid item.
            xyLiveListAdapter.addHeaderView(headview);
            recyclerView.setAdapter(xyLiveListAdapter);
            // Passing the recycler view lets the adapter call onLoadMoreRequested when the user
            // scrolls to the end of the list.
            xyLiveListAdapter.setOnLoadMoreListener(this, recyclerView);
            View empty = View.inflate(getActivity(), R.layout.empty_view, null);
            ImageView icon = (ImageView) empty.findViewById(R.id.icon);
            TextView des = (TextView) empty.findViewById(R.id.des);
            icon.setImageResource(R.drawable.empty_search);
            // The adapter shows this view while videolist is empty, for example after a search
            // that returns no rooms.
            xyLiveListAdapter.setEmptyView(empty);

        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        // A tap only requests room details. The loading dialog shown here is dismissed at the top
        // of onProcessUiResult once the 4005 result arrives.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                createLoadingDialog(getContext(), false, "正在进入直播间！");
                showLoadingDialog();
                Map<String, Object> param = new HashMap<>();
                // The live id is sent as a string, like every other request parameter in this
                // fragment.
                param.put("live_id", String.valueOf(videolist.get(position).live_id));
                // 4005: enter live room
                processNetAction(FollowProcessor.getInstance(), 4005, param);

            }
        });

        // The buy button opens payment with buyType 4, the item's price and its event_id as
        // target. The avatar opens the anchor's profile with type 2.
        xyLiveListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.buy:
                        Intent intent = new Intent(getActivity(), ConfirmPaymentActivity.class);
                        intent.putExtra("buyType", 4);
                        intent.putExtra("total_fee", videolist.get(position).price);
                        intent.putExtra("target_id", videolist.get(position).event_id);
                        intent.putExtra("isContinuePayMode", false);
                        startActivity(intent);
                        break;
                    case R.id.civ_head:
                        intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("user_id", videolist.get(position).anchor_id);
                        startActivity(intent);
                        break;
                }
            }
        });
    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Runs for every result, including 12002 results, which never showed the dialog.
        dismissLoadingDialog();
        // A result code of 0 means success; any other code goes to the else branch below.
        if (response.getResultCode() == 0) {
            // 12002: live list
            if (12002 == request.getActionId()) {
                // Non-null data is a page to append; loadMoreComplete lets the adapter request the
                // next page. Null data means there are no more pages, so loadMoreEnd stops further
                // load-more calls.
                if (response.getResultData() != null) {
                    iv_empty.setVisibility(View.GONE);
                    // The cast depends on the processor returning a List of XYLivelistInfo for
                    // action 12002.
                    List<XYLivelistInfo> mlist = (List<XYLivelistInfo>) response.getResultData();
                    videolist.addAll(mlist);
                    xyLiveListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyLiveListAdapter.loadMoreComplete();
                } else {
                    xyLiveListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyLiveListAdapter.loadMoreEnd();
                }
            } else if (4005 == request.getActionId()) {
                if (response.getResultData() != null) {
                    mLiveRoomInfo = (LiveRoomInfo) response.getResultData();


                    // A purchase is offered only when the room costs something and order_status is
                    // not 2. For example, price 30 with order_status 0 shows the prompt, while
                    // price 30 with order_status 2, or price 0, opens the player directly.
                    if (mLiveRoomInfo.price > 0 && mLiveRoomInfo.order_status != 2) {
                        showPopWindow("购买门票", "是否购买直播门票？", new baseAppCallback() {
                            @Override
                            public void onSuccess() {
                                Intent intent = new Intent(getActivity(), ConfirmPaymentActivity.class);
                                intent.putExtra("total_fee", mLiveRoomInfo.price);
                                intent.putExtra("buyType", 4);
                                intent.putExtra("target_id", mLiveRoomInfo.perform_id);
                                intent.putExtra("isContinuePayMode", false);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(int code, String str) {

                            }
                        });
                    } else {
                        Intent mIntent = new Intent(getActivity(), TCLivePlayerActivity.class);
                        Bundle mBundle = new Bundle();
                        // The whole room info is handed to the player as a Serializable under the
                        // key "mLiveRoomInfo".
                        mBundle.putSerializable("mLiveRoomInfo", mLiveRoomInfo);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                    }
                }
            }
        } else {
            // For a failed list request the spinner is stopped. If a later page failed, mPage is
            // rolled back so the next load-more asks for the same page again: when page 3 fails,
            // mPage returns to 2 and the retry requests 3. A failed first page leaves mPage at 1
            // and does not call loadMoreFail.
            if (12002 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                if (mPage > 1) {
                    mPage--;
                    xyLiveListAdapter.loadMoreFail();
                }
            }
            // The server's description is shown for every failed action, including 4005.
            show(response.getResultDesc());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Query text sent with every 12002 request. It is empty until notifySearch sets it.
     */
    String search = "";

    /**
     * When isShow is true and the views exist, the list reloads now. Otherwise the flag stays true
     * and the next onResume reloads. The adapter null check covers calls made before initViews has
     * run.
     */
    public void notifySearch(String search, boolean isShow) {
        this.search = search;
        isNewSearch = true;
        if (isShow && xyLiveListAdapter != null) {
            isNewSearch = false;
            onRefresh();
        }
    }

    /**
     * Starts true, so the first onResume loads the list even if notifySearch was never called,
     * using the empty query.
     */
    boolean isNewSearch = true;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so later resumes do not reload unless a new
        // search arrives.
        if (isNewSearch) {
            isNewSearch = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Resets all list state before requesting page 1: the items, the load-more status, the
        // page counter and any footers. The request asks for 20 items with cate_id "0".
        videolist.clear();
        xyLiveListAdapter.notifyDataSetChanged();
        xyLiveListAdapter.loadMoreComplete();
        mPage = 1;
        xyLiveListAdapter.removeAllFooterView();
        xyLiveListAdapter.openLoadAnimation();
        Map<String, Object> param = new HashMap<>();
        param.put("cate_id", "0");
        param.put("search", search);
        param.put("page", String.valueOf(mPage));
        param.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12002, param);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request is sent; onProcessUiResult lowers it again if the
        // request fails.
        mPage++;
        Map<String, Object> param = new HashMap<>();
        param.put("cate_id", "0");
        param.put("search", search);
        param.put("page", String.valueOf(mPage));
        param.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12002, param);
    }

    /**
     * Logs the outcome of setting the push tag and alias: code 0 at info level, 6002 (timeout) at
     * info level, and any other code as an error.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i("dhj", "Set tag and alias success极光推送别名设置成功");
                    break;
                case 6002:
                    Log.i("dhj", "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试");
                    break;
                default:
                    Log.e("dhj", "极光推送设置失败，Failed with errorCode = " + code);
                    break;
            }
        }
    };
}
