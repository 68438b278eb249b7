/*
 * Shows a two-column grid of live rooms for one category, with a header that holds an advert
 * carousel and a vertically scrolling list of upcoming performances. Requests go out through
 * processNetAction with numeric action ids and come back in onProcessUiResult, which branches on
 * the id: 12002 fills the room list page by page, 3006 loads adverts, 12003 loads performance
 * previews, and 4005 fetches one room before entering it. The page counter mPage is shared by the
 * first load, pull-to-refresh and load-more, and a failed page request steps it back. Tapping a
 * room either offers a ticket purchase or opens the player, depending on the room's price and
 * order status.
 */
package com.lorrera.xiyouji.ui.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.TagAliasCallback;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltero.view.advert.AdvertInfo;
import com.raltero.view.advert.OnAdvertClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYLiveListAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.view.MyAdvertLayout;
import com.lorrera.xiyouji.logic.FollowProcessor;
import com.lorrera.xiyouji.logic.HomeProcessor;
import com.lorrera.xiyouji.logic.XYLiveProcessor;
import com.lorrera.xiyouji.model.LiveRoomInfo;
import com.lorrera.xiyouji.model.XYLivelistInfo;
import com.lorrera.xiyouji.ui.live.TCLivePlayerActivity;
import com.lorrera.xiyouji.ui.live.view.VerticalAutoScrollView;
import com.lorrera.xiyouji.ui.perform.XYPerformListActivity;
import com.lorrera.xiyouji.ui.perform.model.XYPerformInfo;
import com.lorrera.xiyouji.ui.user.ConfirmPaymentActivity;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * XYLiveListFragment
 * 直播列表
 */
public class XYLiveListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private XYLiveListAdapter xyLiveListAdapter;
    /**
     * Handed to the adapter when it is created; the fragment clears and appends to this list and
     * then notifies the adapter, instead of giving the adapter a new list.
     */
    private List<XYLivelistInfo> liveList = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private ImageView iv_empty;
    MyAdvertLayout mMyAdvertLayout;
    private VerticalAutoScrollView mAutoScrollView;
    private View headview;
    /**
     * Page number of the most recent room request, starting at 1. Load-more raises it before
     * asking, and a failed request lowers it again when it is above 1. For example, after pages 1
     * and 2 have loaded, load-more asks for 3; if that fails, the counter drops back to 2 and the
     * next load-more asks for 3 again.
     */
    private int mPage = 1;
    private int mPagecount = 5;

    private int order_status = -1;

    private int mCannalPosition = -1;

    String mCateId;
    String mCateName;

    public static int sequence = 1;

    /**
     * The category id and name travel as arguments under "extra_data1" and "extra_data2", and
     * initData reads them back under the same keys.
     */
    public static XYLiveListFragment newInstance(String mCateId, String mCateName) {
        XYLiveListFragment fr = new XYLiveListFragment();
        Bundle b = new Bundle();
        b.putString("extra_data1", mCateId);
        b.putString("extra_data2", mCateName);
        fr.setArguments(b);
        return fr;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);

        // The header is inflated separately and its views are looked up on headview itself,
        // because it is attached to the adapter as a header view rather than being part of the
        // root layout.
        headview = View.inflate(getActivity(),R.layout.headview_livef,null);
        mMyAdvertLayout= (MyAdvertLayout) headview.findViewById(R.id.advertLayout);
        mAutoScrollView = (VerticalAutoScrollView) headview.findViewById(R.id.top_autoscrllo);
        // Sets a placeholder image at the x230 height, shown until adverts arrive from action
        // 3006.
        mMyAdvertLayout.setDefaultImgToViewPager(Utils.getDrawable(),getResources().getDimensionPixelSize(R.dimen.x230));
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        xyLiveListAdapter = new XYLiveListAdapter(R.layout.item_live_list, liveList);
        xyLiveListAdapter.openLoadAnimation();
        xyLiveListAdapter.addHeaderView(headview);
        recyclerView.setAdapter(xyLiveListAdapter);

        // Binding load-more to this RecyclerView makes the adapter call onLoadMoreRequested when
        // the user scrolls to the end of the list.
        xyLiveListAdapter.setOnLoadMoreListener(this, recyclerView);
        xyLiveListAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                XYLivelistInfo mXYLivelistInfo = liveList.get(position);
                // The dialog stays up until the 4005 response arrives; both the success path and
                // the error path in onProcessUiResult dismiss it.
                createLoadingDialog(getContext(), false, "正在进入直播间...");
                showLoadingDialog();
                Map<String, String> mParam = new HashMap<>();
                mParam.put("live_id", String.valueOf(mXYLivelistInfo.live_id));
                // Only the room id is sent here; onProcessUiResult uses the returned room info to
                // choose between the ticket prompt and the player.
                processNetAction(FollowProcessor.getInstance(), 4005, mParam);
            }
        });

        xyLiveListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the avatar opens the anchor's profile, sent with type 2 and the
                // anchor_id; taps on other child views do nothing.
                if(view.getId()==R.id.civ_head){
                    Intent mIntent= new Intent(getActivity(), XYPersonInformationActivity.class);
                    mIntent.putExtra("type",2);
                    mIntent.putExtra("user_id",liveList.get(position).anchor_id);
                    startActivity(mIntent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // With no arguments, nothing is requested and the list stays empty.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            // Resetting the list and the page makes a repeated initData start again from page 1
            // instead of appending duplicates.
            liveList.clear();
            mPage=1;

            Map<String, String> mParam = new HashMap<String, String>();
            mParam.put("cate_id", String.valueOf(mCateId));
            mParam.put("page", String.valueOf(mPage));
            // Every 12002 request in this class asks for 20 rooms per page.
            mParam.put("pagecount", String.valueOf(20));
            processNetAction(XYLiveProcessor.getInstance(), 12002, mParam);

            //如果是条码为 0代表直播列表
            if(Integer.valueOf(mCateId)==0){
                Map<String,String> params = new HashMap<>();
                params.put("page","1");
                params.put("pagecount","0");
                // The advert request always uses page 1, pagecount "0" and cate_id "1", whatever
                // this fragment's own category is.
                params.put("cate_id","1");
                processNetAction(HomeProcessor.getInstance(),3006,params);

                Map<String,String> maps = new HashMap<>();
                maps.put("page",String.valueOf(1));
                // Asks for up to 10 performance previews for the header scroller.
                maps.put("pagecount",String.valueOf(10));
                processNetAction(XYLiveProcessor.getInstance(),12003,maps);
            }
        }
    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Result code 0 is success; any other code goes to the error branch below.
        if (response.getResultCode() == 0) {
            if (12002 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The cast relies on action 12002 returning a list of XYLivelistInfo. New
                    // rooms are appended, so each load-more page lands after the previous ones.
                    List<XYLivelistInfo> data = (List<XYLivelistInfo>) response.getResultData();
                    liveList.addAll(data);
                    xyLiveListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // Any non-null page, even an empty one, ends with loadMoreComplete, so
                    // load-more can fire again. Only null data calls loadMoreEnd, which marks the
                    // end of the list.
                    xyLiveListAdapter.loadMoreComplete();

                } else {
                    xyLiveListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyLiveListAdapter.loadMoreEnd();
                }
            } else if (4005 == request.getActionId()) {
                dismissLoadingDialog();
                if (response.getResultData() != null) {
                    // Kept in a field because the purchase callback below reads it later, when the
                    // user confirms.
                    mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                    // For example, price 10 with order_status 1 shows the ticket prompt, while
                    // price 0 or order_status 2 goes straight to the player.
                    if (mLiveRoomInfo.price > 0 && mLiveRoomInfo.order_status != 2) {
                        showPopWindow("购买门票", "是否购买直播门票？", new baseAppCallback() {
                            @Override
                            public void onSuccess() {
                                Intent mIntent = new Intent(getActivity(), ConfirmPaymentActivity.class);
                                mIntent.putExtra("total_fee", mLiveRoomInfo.price);
                                // The purchase is sent as buyType 4, targeting the room's
                                // perform_id and using the room price as total_fee.
                                mIntent.putExtra("buyType", 4);
                                mIntent.putExtra("target_id", mLiveRoomInfo.perform_id);
                                mIntent.putExtra("isContinuePayMode", false);
                                startActivity(mIntent);
                            }

                            @Override
                            public void onError(int code, String message) {

                            }
                        });
                    } else {
                        Intent intent = new Intent(getActivity(), TCLivePlayerActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole room object goes to the player as a Serializable extra under
                        // the key "mLiveRoomInfo".
                        bundle.putSerializable("mLiveRoomInfo", mLiveRoomInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            } else if (3006 == request.getActionId()){
                if(response.getResultData()!=null){
                    ArrayList data = (ArrayList) response.getResultData();
                    // The carousel is shown only for a non-empty advert list and hidden for an
                    // empty one; a null result leaves its visibility unchanged.
                    if(data!=null&&data.size()>0){//成功
                        mMyAdvertLayout.setVisibility(View.VISIBLE);
                        mMyAdvertLayout.loaderAdverts(data,  new OnAdvertClickListener() {
                            @Override
                            public void onAdvertChooseItem(Object data) {
                                // Only AdvertInfo items lead anywhere, and the cast requires the
                                // host activity to be a BaseActivity.
                                if (data != null && data instanceof AdvertInfo) {
                                    //实现点击事件
                                    AdvertInfo sessionForm = (AdvertInfo) data;
                                    JumpActivityUtil.advertJumpTo((BaseActivity) getActivity(),sessionForm);
                                }
                            }
                        });
                    }else{
                        mMyAdvertLayout.setVisibility(View.GONE);
                    }
                }
            }else if (12003 == request.getActionId()){//演出预告
                if(response.getResultData()!=null){
                    List data = (List) response.getResultData();
                    // When there are previews, a tap on either a single item or the whole scroll
                    // view opens the performance list; an empty result hides the view.
                    if(data.size()>0) {//成功
                        mAutoScrollView.setVisibility(View.VISIBLE);
                        mAutoScrollView.setData(data);
                        mAutoScrollView.setClickListener(new VerticalAutoScrollView.OnItemClickListener<XYPerformInfo>() {
                            @Override
                            public void onItemClick(View view, XYPerformInfo data) {
                                startActivity(XYPerformListActivity.class);
                            }
                        });
                        mAutoScrollView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(XYPerformListActivity.class);
                            }
                        });
                    }else{
                        mAutoScrollView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // A non-zero result code shows the server's description and resets that request's
            // loading state.
            if (4005 == request.getActionId()) {
                dismissLoadingDialog();
            } else if (12002 == request.getActionId()) {
                // The page is never lowered below 1, so a failed first page is simply requested
                // again as page 1.
                if (mPage > 1) {
                    mPage = mPage - 1;
                }
                refreshLayout.setRefreshing(false);
                // loadMoreFail leaves the footer in its failed state so the user can retry the
                // same page.
                xyLiveListAdapter.loadMoreFail();
            }
            // The server's description is shown for every failed action, including 3006 and 12003,
            // which have no other error handling.
            show(response.getResultDesc());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAutoScrollView.doStop();
    }

    /**
     * Holds the room returned by the last 4005 response; each room tap overwrites it.
     */
    private LiveRoomInfo mLiveRoomInfo;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before any request goes out, so old rooms
        // disappear while page 1 loads.
        liveList.clear();
        xyLiveListAdapter.notifyDataSetChanged();
        // Resets the load-more footer that an earlier loadMoreEnd or loadMoreFail may have left
        // behind, before the list starts again from page 1.
        xyLiveListAdapter.loadMoreComplete();
        mPage = 1;
        xyLiveListAdapter.removeAllFooterView();
        xyLiveListAdapter.openLoadAnimation();
        Map<String, String> mParam = new HashMap<String, String>();
        mParam.put("cate_id", String.valueOf(mCateId));
        mParam.put("page", String.valueOf(mPage));
        mParam.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12002, mParam);

        Map<String,String> params = new HashMap<>();
        params.put("page","1");
        params.put("pagecount","0");
        params.put("cate_id","1");
        // Unlike initData, a refresh reloads the adverts and previews for every category, not only
        // for category 0.
        processNetAction(HomeProcessor.getInstance(),3006,params);

        Map<String,String> maps = new HashMap<>();
        maps.put("page",String.valueOf(1));
        maps.put("pagecount",String.valueOf(10));
        processNetAction(XYLiveProcessor.getInstance(),12003,maps);
    }

    /**
     * 上拉
     */
    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; if the request fails, onProcessUiResult lowers it
        // again.
        mPage = mPage+1;
        Map<String, String> mParam = new HashMap<String, String>();
        mParam.put("cate_id", String.valueOf(mCateId));
        mParam.put("page", String.valueOf(mPage));
        mParam.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12002, mParam);
    }


    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Logs the result of setting the push alias and tags: code 0 as success, 6002 as the
            // timeout case with a retry note, and any other code as an error that includes the
            // code.
            switch (code) {
                case 0:
                    Log.i("dhj", "Set tag and alias success"+"极光推送别名设置成功");
                    break;

                case 6002:
                    Log.i("dhj", "Failed to set alias and tags due to timeout. Try again after 60s."+"极光推送别名设置失败，60秒后重试");
                    break;

                default:
                    Log.e("dhj", "极光推送设置失败，Failed with errorCode = " + code);
            }

        }

    };


}
