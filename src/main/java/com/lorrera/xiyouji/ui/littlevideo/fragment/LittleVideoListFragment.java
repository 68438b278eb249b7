/*
 * Shows one category's short videos in a two-column grid with pull-to-refresh, paged loading and a
 * header that slides up as the list scrolls. newInstance packs the category id, name and position
 * into the arguments. initData reads them back and requests page 1; refresh resets to page 1, and
 * load-more asks for the next page through the same request method. Every response lands in
 * dataList, which the adapter was built on, so the list and the adapter share one backing store.
 * The header's start offset is measured once after layout and then shifted by the summed scroll
 * distance.
 */
package com.lorrera.xiyouji.ui.littlevideo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoDetailActivity;
import com.lorrera.xiyouji.ui.littlevideo.adpter.LittleVideoIndexListItemAdapter;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class LittleVideoListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;
    LittleVideoIndexListItemAdapter adapter;
    private View layout_fragment_header;
    /**
     * Header's top offset in pixels, captured on the first global layout; -1 means it has not been
     * measured yet.
     */
    private int top = -1;
    int pos = 0;
    int mCateId = 0;//当前分类ID
    String mCateName;
    /**
     * 1-based page of the latest request; load-more bumps it before requesting, and a failed page
     * rolls it back.
     */
    int mPage = 1;
    /**
     * Page size sent to the server, and also the threshold for deciding whether another page may
     * exist.
     */
    int mRows = 20;
    List<LittleVideoInfo> dataList = new ArrayList<>();
    /**
     * The arguments go into a Bundle under extra_data1..3 so they are kept when the system
     * recreates the fragment; initData reads them back with the same keys.
     */
    public static LittleVideoListFragment newInstance(int cate_id, String cate_name, int position) {
        LittleVideoListFragment fragment = new LittleVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_data1", cate_id);
        bundle.putString("extra_data2", cate_name);
        bundle.putInt("extra_data3", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews binds its views against mView, so the layout must be inflated into it here and
        // not only returned.
        mView = inflater.inflate(R.layout.fragment_list_refresh, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this, mView);
        recycleview.setBackgroundColor(getResources().getColor(R.color.transparent));

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recycleview.setLayoutManager(manager);

        // The adapter wraps dataList itself, so the request callbacks only change the list and
        // call notifyDataSetChanged.
        adapter = new LittleVideoIndexListItemAdapter(getContext(), dataList);
        adapter.openLoadAnimation();

        adapter.setOnLoadMoreListener(this, recycleview);

        adapter.setEmptyView(R.layout.empty_view_transparent_bg, recycleview);

        // The header is inflated with the RecyclerView as parent but not attached, so its layout
        // params fit the list; the adapter attaches it below.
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
        //条目点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataList directly to pick the tapped video's news id for the
                // detail screen.
                LittleVideoInfo itemInfo = dataList.get(position);
                LittleVideoDetailActivity.startActivity(getActivity(),itemInfo.getNews_id());
            }
        });

        //刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; the success handler clears dataList only for page 1,
                // so old items are replaced rather than appended to.
                mPage = 1;
                getLittleVideoListRequest(mPage, mRows, "", mCateId, 2);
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
            pos = getArguments().getInt("extra_data3");
            getLittleVideoListRequest(mPage, mRows, "", mCateId, 2);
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
        // The header has no position until it is laid out, so its top is read in the first global
        // layout callback. The listener then removes itself, otherwise every later layout pass
        // would add another scroll listener. The SDK check picks the removal method that exists on
        // the running API level.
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
        // Starts the inner header at its measured top before any scroll has happened.
        layout_fragment_header.setTranslationY(top);
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Horizontal-only scroll events carry dy 0 and cannot change the offset.
                if (dy == 0) {
                    return;
                }

                mScrollY += dy;

                // The offset is top minus the total scrolled, clamped at zero so the header stops
                // at the top edge; e.g. top 40 with 25 px scrolled gives 15, while 60 px scrolled
                // gives -20, which becomes 0.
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
        // Advances the page before requesting; fail() undoes this if that page could not be
        // loaded.
        mPage++;
        getLittleVideoListRequest(mPage, mRows, "", mCateId, 2);
    }

    /**
     * Running sum of vertical scroll deltas since the scroll listener was added; onScrolled uses
     * it to place the header.
     */
    private int mScrollY = 0;

    /**
     * Every call from this fragment passes an empty query and type 2 unchanged.
     */
    public void getLittleVideoListRequest(int page, int rows, String query, int cat_id, int typ) {
        API.LITTLE_VIDEO_API.littleVideoList(page, rows, query, cat_id, typ).enqueue(new CallBack<ArrayList<LittleVideoInfo>>() {
            @Override
            public void success(ArrayList<LittleVideoInfo> littleVideoInfoList) {
                // ButterKnife's unbind in onDestroyView nulls the bound views, so a null here
                // means the response arrived after the view was gone and is dropped.
                if (null == swipeRefreshLayout) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                if (page == 1) {
                    dataList.clear();
                }
                if (littleVideoInfoList != null) {
                    dataList.addAll(littleVideoInfoList);
                }
                adapter.notifyDataSetChanged();

                // A full page (20 items with mRows 20) means more may follow, so load-more stays
                // enabled; a shorter or null page, such as 7 items, ends paging.
                if (littleVideoInfoList != null && littleVideoInfoList.size() >= mRows) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                show(message);
                // Sets mPage back to the page before the failed one so the next load-more retries
                // it, but only when the failure is for the current page; page 1 is never rolled
                // back.
                if (page > 1 && page == mPage) {
                    mPage = page - 1;
                }
                if (null != swipeRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.loadMoreFail();
                }
            }
        });
    }
}
