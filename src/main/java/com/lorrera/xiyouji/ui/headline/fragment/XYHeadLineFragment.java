/*
 * Shows one headline channel as a paged list that supports pull-to-refresh and load-more. initData
 * reads the channel from the arguments and requests page 1 with action 14003. Scrolling to the end
 * bumps mPager and requests the next page, while a refresh resets it to 1. onProcessUiResult
 * appends each returned page to data, the list the adapter shows. A failed page request steps
 * mPager back. Deleting a headline goes through a confirmation popup, then action 9014, then a
 * full refresh. The "-1" channel also refreshes on resume when a stored flag is set.
 */
package com.lorrera.xiyouji.ui.headline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.MyLinearLayoutManager;
import com.lorrera.xiyouji.adapter.XYMultipleItemQuickAdapter;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.NewsProcessor;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.model.XYMultipleItem;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.utils.JumpActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYHeadLineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView iv_empty;
    private TextView mImageViewRebackTop;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    XYMultipleItemQuickAdapter multipleItemAdapter;

    /**
     * Channel id sent as channel_id; it defaults to "0" until initData reads the arguments.
     * mPagercount is the page size sent with every request, and mPager is the 1-based page number
     * last requested.
     */
    String mCateId = "0";
    String mCateName;
    int mPagercount = 10;
    int mPager = 1;

    /**
     * The same list instance is handed to the adapter. Clearing it or adding to it changes what
     * the list shows once the adapter is notified. tmp holds only the most recent page.
     */
    List<XYMultipleItem> data = new ArrayList<>();
    List<XYMultipleItem> tmp = new ArrayList<>();
    private int last_dy = 0;

    /**
     * The keys extra_data1 and extra_data2 must match the ones read back in initData.
     */
    public static XYHeadLineFragment newInstance(String cateId, String cateName) {
        XYHeadLineFragment fragment = new XYHeadLineFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", cateId);
        args.putString("extra_data2", cateName);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        // Without arguments, no request is made and mCateId keeps its "0" default. With arguments,
        // the first page is requested, for example channel_id=5, page=1, pagecount=10.
        if (getArguments() != null) {
            data.clear();
            mPager = 1;
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");

            HashMap<String, String> param = new HashMap<>();
            param.put("channel_id", mCateId);
            param.put("page", Integer.toString(mPager));
            param.put("pagecount", Integer.toString(mPagercount));
            processNetAction(XYHeadLineProcessor.getInstance(), 14003, param);
        }
    }

    @Override
    protected void initViews() {
        // Views and the adapter are built only once. The adapter must exist before initEvents,
        // onRefresh or a result arrives, because those use it without a null check.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
            iv_empty = (ImageView) findViewById(R.id.iv_empty);
            mImageViewRebackTop = (TextView) findViewById(R.id.back_top);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            swipeRefreshLayout.setOnRefreshListener(this);
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            multipleItemAdapter = new XYMultipleItemQuickAdapter(data);
            multipleItemAdapter.openLoadAnimation();
            recyclerView.setAdapter(multipleItemAdapter);
            multipleItemAdapter.setOnLoadMoreListener(this, recyclerView);
            multipleItemAdapter.setEmptyView(R.layout.empty_view);
            // Opens the detail screen using the tapped item's type and id, then rebinds that row.
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                    JumpActivityUtil.goIntoHeadDetailActivityo(getActivity(), data.get(i).getNews_type(), data.get(i).getNews_id());
                    multipleItemAdapter.notifyItemChanged(i);
                }
            });

        }
    }

    @Override
    protected void initEvents() {
        mImageViewRebackTop.setOnClickListener(view -> recyclerView.smoothScrollToPosition(0));
        // Child views are told apart by id. The head image and the sender name both open the
        // sender's profile, and the delete button asks for confirmation first.
        multipleItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()) {
                case R.id.iv_head:
                    goToPersonDeatail(position);
                    break;
                case R.id.tv_send_name:
                    goToPersonDeatail(position);
                    break;
                case R.id.tv_delete:
                    showPopWindow("确认删除", "您确认要删除此头条吗？", new baseAppCallback() {
                        @Override
                        public void onSuccess() {
                            HashMap<String, String> map = new HashMap<>();
                            // position was captured when delete was tapped. The confirmed request
                            // sends news_id from whatever item is at that index when the popup is
                            // confirmed.
                            map.put("news_id", String.valueOf(data.get(position).news_id));
                            processNetAction(NewsProcessor.getInstance(), 9014, map);

                        }

                        @Override
                        public void onError(int code, String des) {

                        }
                    });
                    break;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager ll = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                int firstItemPosition = ll.findFirstVisibleItemPosition();
            }
        });
    }

    private boolean isFistLoad = true;

    @Override
    protected void onProcessUiResult(Request request, final Response response) {
        super.onProcessUiResult(request, response);
        // A result code of 0 means success. Any other code shows the server's description to the
        // user.
        if (response.getResultCode() == 0) {
            if (14003 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Each successful page is appended. Page 1 arrives after data was cleared, so
                    // it replaces the list, while later pages extend it. Null result data is taken
                    // as no more pages, so loadMoreEnd stops further load-more calls.
                    tmp = (List<XYMultipleItem>) response.getResultData();
                    data.addAll(tmp);
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                } else {
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                    multipleItemAdapter.loadMoreEnd();
                }
            } else if (9014 == request.getActionId()) {
                show("删除成功");
                // After a delete, the whole list is reloaded from page 1.
                onRefresh();
            }
        } else {
            show(response.getResultDesc());
            if (14003 == request.getActionId()) {
                // onLoadMoreRequested has already advanced mPager, so a failure steps it back. For
                // example, a failed page 3 leaves mPager at 2, and the next load-more asks for 3
                // again. The counter never drops below 1.
                if (mPager > 1) {
                    mPager -= 1;
                }
                swipeRefreshLayout.setRefreshing(false);
                multipleItemAdapter.loadMoreFail();
            }

        }

    }

    /**
     * Opens the profile screen with type 2 and the user_id of the item at this position.
     */
    private void goToPersonDeatail(int position) {
        Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("user_id", data.get(position).user_id);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the "-1" channel checks the flag. Resetting it to 0 after refreshing makes the
        // reload happen once each time the flag is set to 1.
        if ("-1".equals(mCateId)) {
            if (UserInfoPreferences.getInstance().getNewWeiPubish() == 1) {
                onRefresh();
                UserInfoPreferences.getInstance().setNewWeiPubish(0);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The old rows are cleared and the adapter notified before the request, so stale items are
        // not shown while page 1 loads.
        data.clear();
        multipleItemAdapter.notifyDataSetChanged();
        multipleItemAdapter.loadMoreComplete();
        initRefresh();
    }

    @Override
    public void onLoadMoreRequested() {


        // The page number advances before the request is sent. The failure branch in
        // onProcessUiResult undoes this step.
        mPager += 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("channel_id", mCateId);
        params.put("page", Integer.toString(mPager));
        params.put("pagecount", Integer.toString(mPagercount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14003, params);
    }

    /**
     * Restarts paging from page 1 and removes all footers before requesting the first page again.
     */
    private void initRefresh() {
        mPager = 1;
        data.clear();
        multipleItemAdapter.removeAllFooterView();
        multipleItemAdapter.openLoadAnimation();
        HashMap<String, String> params = new HashMap<>();
        params.put("channel_id", mCateId);
        params.put("page", Integer.toString(mPager));
        params.put("pagecount", Integer.toString(mPagercount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14003, params);
    }
}
