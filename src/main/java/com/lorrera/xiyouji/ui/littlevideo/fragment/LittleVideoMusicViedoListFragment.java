/*
 * Lists the short videos tied to one music id in a three-column grid, with pull-to-refresh, paged
 * loading and a header that moves up as the list scrolls. newInstance stores a type and the music
 * id as arguments. initData reads them and loads page 1; refresh reloads page 1, and load-more
 * requests the next page, all through getMusicVideoListRequest. Results are written into dataList,
 * the same list the adapter displays. The sticky header combines its top, measured after the first
 * layout, with a running scroll total.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoDetailActivity;
import com.lorrera.xiyouji.ui.littlevideo.adpter.LittleVideoSearchIndexGridItemAdapter;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;

import java.util.ArrayList;

public class LittleVideoMusicViedoListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;
    private View layout_fragment_header;
    private int top = -1;
    int mCateId = 0;//当前分类ID
    String mCateName;
    int mPage = 1;
    int mRows = 20;
    LittleVideoSearchIndexGridItemAdapter adapter = null;
    ArrayList<LittleVideoInfo> dataList = new ArrayList<>();
    /**
     * Read from extra_data1 and passed through as the last argument of the music-video request.
     */
    int type = 0;
    /**
     * Music id from extra_data2; it selects which videos the request returns.
     */
    int musicId = 0;

    public static LittleVideoMusicViedoListFragment newInstance(int type,int musicId) {
        LittleVideoMusicViedoListFragment fragment = new LittleVideoMusicViedoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_data1", type);
        bundle.putInt("extra_data2", musicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView has to hold the inflated layout because initViews binds against it.
        mView = inflater.inflate(R.layout.fragment_list_refresh, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this, mView);

        recycleview.setBackground(getResources().getDrawable(R.color._2d));
        llRoot.setBackground(getResources().getDrawable(R.color._2d));

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recycleview.setLayoutManager(manager);

        // dataList is handed to the adapter, so later changes only need notifyDataSetChanged.
        adapter = new LittleVideoSearchIndexGridItemAdapter(getActivity(), dataList);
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
        //条目点击
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position is used directly as an index into dataList to get the news id for the
            // detail screen.
            LittleVideoInfo itemInfo = dataList.get(position);
            LittleVideoDetailActivity.startActivity(getActivity(), itemInfo.getNews_id());
        });

        //刷新
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Page 1 makes the success handler clear dataList before adding the fresh results.
            mPage = 1;
            getMusicVideoListRequest(mPage);
        });
    }

    @Override
    protected void initData() {
        if (null != getArguments()) {
            dataList.clear();
            mPage = 1;
            type = getArguments().getInt("extra_data1");
            musicId= getArguments().getInt("extra_data2");
            getMusicVideoListRequest(mPage);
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
        // The header's top is only known after layout, so it is captured on the first global
        // layout. The listener then removes itself so addScrollListener runs only once.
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
        // Places the header at its measured top before any scrolling.
        layout_fragment_header.setTranslationY(top);
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(dy == 0) {
                    return;
                }

                mScrollY += dy;

                // Clamped at zero: with top 30, a scroll total of 10 gives 20 and a total of 45
                // gives 0, so the header rests at the top edge.
                int y = top - mScrollY;
                if(y < 0)
                    y = 0;
                layout_fragment_header.setTranslationY( y );
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented first; a failure rolls it back.
        mPage++;
        getMusicVideoListRequest(mPage);
    }

    /**
     * Sum of all vertical deltas seen by onScrolled.
     */
    private int mScrollY = 0;

    public void getMusicVideoListRequest(int page) {
        // Uses mRows as page size and an empty query; the music id and type come from the
        // fragment's arguments.
        API.LITTLE_VIDEO_API.littleVideoListByMusicId(page, mRows, "", musicId, type).enqueue(new CallBack<ArrayList<LittleVideoInfo>>() {
            @Override
            public void success(ArrayList<LittleVideoInfo> list) {
                // After onDestroyView, ButterKnife has nulled the bound views, so a late response
                // is ignored.
                if (null == swipeRefreshLayout) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                if(page == 1){
                    dataList.clear();
                }
                if (list != null) {
                    dataList.addAll(list);
                }
                adapter.notifyDataSetChanged();

                // mRows or more items keeps load-more open; fewer, or null, marks the end. For
                // example, 20 items allows another page but 12 does not.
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
                // Any failed page above 1 sets mPage back to the one before it, so the next
                // load-more asks for the same page again.
                if (page > 1) {
                    mPage = page - 1;
                }
                // The toast and the page rollback still happen when the view is gone; only the
                // view updates are skipped.
                if (null == swipeRefreshLayout) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
            }
        });
    }
}
