/*
 * Shows a ranked list of short videos for one category with pull-to-refresh and a capped number of
 * pages. Each row has actions for opening the video, opening its author's profile and toggling a
 * vote. newInstance stores the category arguments and also records the host activity in a static
 * field, which the vote request falls back on for its loading dialog. Each successful page is
 * merged into dataList, and then the whole list is renumbered so rank numbers stay continuous
 * across pages. A header measured after the first layout slides up with the accumulated scroll
 * distance.
 */
package com.lorrera.xiyouji.ui.littlevideo.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.model.XYHeadLineDeatilInfo;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoDetailActivity;
import com.lorrera.xiyouji.ui.littlevideo.adpter.LittleVideoRankListItemAdapter;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;

import java.util.ArrayList;
import java.util.List;

public class LittleVideoRankListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;
    LittleVideoRankListItemAdapter adapter;
    private View layout_fragment_header;

    /**
     * -1 until the header's first layout sets its real top offset.
     */
    private int top = -1;
    /**
     * This field is static, so every instance shares the activity passed to the latest newInstance
     * call, and doLikeSwitchRequest shows its loading dialog there when the host is not a BaseActivity.
     */
    private static BaseActivity activity = null;//父容器

    int mCateId = 0;//当前分类ID
    String mCateName;
    /**
     * Current page, 1-based; onLoadMoreRequested stops advancing it once it is past 3.
     */
    int mPage = 1;
    int mRows = 20;
    /**
     * Backing list of the adapter; ranks are derived from positions in this list.
     */
    List<LittleVideoInfo> dataList = new ArrayList<>();
    int pos = 0;

    /**
     * activity1 is not put in the Bundle; it only goes into the shared static field, replacing
     * whatever an earlier call stored.
     */
    public static LittleVideoRankListFragment newInstance(int cate_id, String cate_name, int position,BaseActivity activity1) {
        LittleVideoRankListFragment fragment = new LittleVideoRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_data1", cate_id);
        bundle.putString("extra_data2", cate_name);
        bundle.putInt("extra_data3", position);
        activity = activity1;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_list_refresh, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this, mView);
        recycleview.setBackground(getResources().getDrawable(R.color._2d));
        llRoot.setBackground(getResources().getDrawable(R.color._2d));

        // A single-column vertical list, with one ranked entry per row.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);

        adapter = new LittleVideoRankListItemAdapter(getContext(), dataList);
        adapter.openLoadAnimation();
        adapter.setEmptyView(R.layout.empty_view_transparent_bg, recycleview);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_view_header, recycleview, false);

        layout_fragment_header = view.findViewById(R.id.layout_fragment_header);

        initStickView(view);

        adapter.setHeaderView(view);

        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        //加载更多
        adapter.setOnLoadMoreListener(this, recycleview);

        //子view点击
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row's item is looked up by position in dataList before checking which child view
            // was tapped.
            LittleVideoInfo itemInfo = dataList.get(position);
            switch (view.getId()){
                case R.id.iv_bg_image://图片
                    LittleVideoDetailActivity.startActivity(getActivity(),itemInfo.getNews_id());
                    break;
                case R.id.tv_nick_name://昵称
                    // Opens the author's profile, passing type 2 and the item's user id as extras.
                    Intent intent = new Intent(getContext(), XYPersonInformationActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("user_id", itemInfo.getUser_id());
                    startActivity(intent);
                    break;
                case R.id.tv_vote:
                    //投票
                    doLikeSwitchRequest(position);
                    break;
            }
        });

        //刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 clears dataList in the success handler, so a refresh rebuilds all ranks.
                mPage = 1;
                getActivityRankListRequest(mPage);
            }
        });
    }

    @Override
    protected void initData() {
        if (null != getArguments()) {
            dataList.clear();
            mPage = 1;
            mCateId = getArguments().getInt("extra_data1");
            mCateName = getArguments().getString("extra_data2");

            getActivityRankListRequest(mPage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it points at this fragment's own host, so a host
        // stored by a later newInstance call is kept.
        if (activity == getActivity()) {
            activity = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initStickView(View view) {
        // The header is positioned only once it has been laid out; the listener removes itself
        // after the first call so only one scroll listener is added.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                top = view.getTop();

                addScrollListener();

                if (Build.VERSION.SDK_INT >= 16) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void addScrollListener() {
        // Puts the header at its measured top before any scroll.
        layout_fragment_header.setTranslationY(top);
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy == 0) {
                    return;
                }

                mScrollY += dy;

                // The header offset is top minus the scroll total, floored at 0; for top 50, 20 px
                // scrolled gives 30 and 80 px gives 0.
                int y = top - mScrollY;
                if (y < 0)
                    y = 0;
                layout_fragment_header.setTranslationY(y);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Caps paging: mPage goes from 1 to 2, 3 and then 4, and once it is 4 the next request
        // ends loading. At most four pages of mRows each, so 80 items, are shown.
        if(mPage > 3) {
            adapter.loadMoreEnd();
            return;
        }
        mPage++;
        getActivityRankListRequest(mPage);
    }

    /**
     * Total vertical scroll since the listener was attached.
     */
    private int mScrollY = 0;

    public void getActivityRankListRequest(int page) {
        // Requests the page with mRows, a fixed 0 and the category id.
        API.LITTLE_VIDEO_API.getActivityRankList(page, mRows, 0, mCateId).enqueue(new CallBack<ArrayList<LittleVideoInfo>>() {
            @Override
            public void success(ArrayList<LittleVideoInfo> list) {
                if (swipeRefreshLayout == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                if(page == 1){
                    dataList.clear();
                }
                if (list != null) {
                    dataList.addAll(list);
                }
                //设置名次
                for(int i = 0;i < dataList.size();i++){
                    LittleVideoInfo info = dataList.get(i);
                    info.setRanking_index(i+1);
                }

                adapter.notifyDataSetChanged();

                // A page of at least mRows items keeps load-more open; a short or null page closes
                // it.
                if (list != null && list.size() >= mRows) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                show(message);
                // Rolls mPage back only if the failed page is above 1 and is still the current
                // one, so the next load-more retries that page.
                if (page > 1 && mPage == page) {
                    mPage--;
                }
                if (swipeRefreshLayout == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // Page 1 is only requested from initData or refresh, where just the spinner needs
                // stopping; the load-more failure state is shown only for later pages.
                if (page > 1) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 点赞开关
     */
    public void doLikeSwitchRequest(int position) {
        // The item is taken by position before the request, so the callback updates this same
        // object.
        LittleVideoInfo itemInfo = dataList.get(position);

        // Uses the current host when it is a BaseActivity, otherwise the static one stored by
        // newInstance.
        BaseActivity host = getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : activity;
        host.createLoadingDialog(host, false, R.string.loading);
        host.showLoadingDialog();

        // The second argument 0 is passed unchanged; the reply carries the new like state.
        API.NEWS_API.likeNewsSwitch(itemInfo.getNews_id(), 0).enqueue(new CallBack<XYHeadLineDeatilInfo>() {
            @Override
            public void success(XYHeadLineDeatilInfo item) {
                host.dismissLoadingDialog();
                // A positive like id means the vote is now on; otherwise it was removed.
                if (item.getLike_id() > 0) {
                    show("投票成功");
                } else {
                    show("取消投票");
                }
                // Copies the returned count and like id into the row's item so the redrawn list
                // shows the new vote state.
                itemInfo.setLike_count(item.getLike_count());
                itemInfo.setLike_id(item.getLike_id());

                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(int errorCode, String message) {
                // The dialog is closed on failure too, and the item is left unchanged.
                host.dismissLoadingDialog();

                show(message);
            }
        });
    }
}
