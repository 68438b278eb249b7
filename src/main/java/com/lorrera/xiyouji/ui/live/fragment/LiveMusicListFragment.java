/*
 * Shows a server-side music list for the recommended or collected category, paged 20 rows at a
 * time, and lets the user collect tracks or pick one as background music. getMusicListRequest
 * fetches one page: page 1 replaces dataList, later pages append, and a short page ends paging.
 * Refresh, search, becoming visible and initData all restart at page 1 by setting mPage before
 * calling getAllMusicListRequest. Picking an item downloads it through DownloadUtils when the
 * local copy is missing or differs by MD5, and only then hands it to the listener.
 */
package com.lorrera.xiyouji.ui.live.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.utils.DigestUtils;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.ui.live.adpter.LiveMusicItemAdapter;
import com.lorrera.xiyouji.ui.live.model.BGMMusicInfo;
import com.lorrera.xiyouji.ui.live.music.MusicListDialogFragment;
import com.lorrera.xiyouji.utils.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveMusicListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_MY_COLLECT = 2;
    public static final int TYPE_LOCAL = 3;

    /**
     * Sent as the type filter of every list request; set from extra_data3.
     */
    private int music_type = TYPE_RECOMMEND;
    private BaseActivity activity;
    int mCateId = 0;
    /**
     * Sent as the collect flag of getMusicList. It becomes 1 only when mCateId equals
     * TYPE_MY_COLLECT.
     */
    int mIsCollect = 0;
    Unbinder unbinder;
    LiveMusicItemAdapter adapter;

    String mCateName;
    String search = "";
    /**
     * The page being requested. A failed later page rolls it back, so the next load-more asks for
     * the same page again.
     */
    int mPage = 1;
    /**
     * Page size sent with each request; a response shorter than this ends paging.
     */
    int mRows = 20;
    List<BGMMusicInfo> dataList = new ArrayList<>();

    /**
     * musicType is stored as extra_data3. parent, act and l go into the new fragment's own
     * fields.
     */
    public static LiveMusicListFragment newInstance(int cateId, String cateName, BaseActivity act, int musicType, MusicListDialogFragment parent, MusicListDialogFragment.OnCallBackListener l) {
        LiveMusicListFragment fragment = new LiveMusicListFragment();
        Bundle args = new Bundle();
        args.putInt("extra_data1", cateId);
        args.putString("extra_data2", cateName);
        args.putInt("extra_data3", musicType);
        fragment.parentView = parent;
        fragment.activity = act;
        fragment.listener = l;

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_list_refresh, null);
            unbinder = ButterKnife.bind(this, mView);
            LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
            recycleview.setLayoutManager(manager);

            adapter = new LiveMusicItemAdapter(getContext(), dataList);
            adapter.openLoadAnimation();
            recycleview.setAdapter(adapter);
        }

    }

    @Override
    protected void initEvents() {
        adapter.setOnLoadMoreListener(this, recycleview);


        // Only the collect icon acts, and other child clicks are ignored.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            BGMMusicInfo info = dataList.get(position);
            if (view.getId() == R.id.iv_collect) {
                doCollectRequest(position);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BGMMusicInfo info = dataList.get(position);

                showPopWindow("确定", "确定使用该伴音？", parentView.getView(),
                        new baseAppCallback() {
                            @Override
                            public void onSuccess() {
                                // Starts as true. The track is downloaded unless a local file
                                // exists and either the server MD5 is empty or it matches the
                                // local hash, ignoring case. Example: a local file whose hash
                                // cannot be read keeps "-1", so with a non-empty server MD5 it is
                                // downloaded again.
                                boolean downloaded = true;
                                File fileDst = new File(info.getLocalPath());
                                if (fileDst.exists()) {

                                    String file_md5 = "-1";
                                    try {
                                        file_md5 = DigestUtils.getMD5(info.getLocalPath());
                                    } catch (CosXmlClientException e) {
                                        e.printStackTrace();
                                    }

                                    if ("".equals(info.getFile_md5()) || file_md5.toLowerCase().equals(info.getFile_md5().toLowerCase())) {
                                        downloaded = false;
                                    }
                                }

                                if (downloaded) {

                                    show("开始下载");

                                    // The listener is told only after a successful download. A
                                    // failed download just shows a toast.
                                    DownloadUtils.downloadMusicResource(activity,
                                            info, new DownloadUtils.OnCallBackListener() {
                                                @Override
                                                public void onSuccessDownLoad(BaseDownloadTask task) {
                                                    activity.show("下载成功");
                                                    listener.onSelectPlayBgm(info);
                                                }

                                                @Override
                                                public void onErrorDownLoad(BaseDownloadTask task) {
                                                    activity.show("下载失败");
                                                }
                                            });
                                } else {
                                    listener.onSelectPlayBgm(info);
                                }
                            }

                            @Override
                            public void onError(int code, String errMsg) {

                            }
                        });

            }
        });
        // Refresh resets to page 1 so that the response replaces dataList.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getAllMusicListRequest(mPage);
        });
    }


    @Override
    protected void initData() {

        if (getArguments() != null) {
            // Cleared and reset first, so a repeated initData starts again from an empty page 1.
            dataList.clear();
            mPage = 1;
            mCateId = getArguments().getInt("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            music_type = getArguments().getInt("extra_data3");
            // The collect flag follows mCateId compared with the type constant, not the musicType
            // argument.
            if (mCateId == TYPE_MY_COLLECT)
                mIsCollect = 1;
            getAllMusicListRequest(mPage);
        }

        // Set last, so setUserVisibleHint reloads only after the arguments have been read and the
        // first request sent.
        isInit = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private boolean isInit = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible after initData, the list reloads from page 1.
        // Visibility before initData does nothing.
        if (isVisibleToUser && isInit) {
            mPage = 1;
            getAllMusicListRequest(mPage);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request, and fail lowers it again if it is still
        // that page.
        mPage++;
        getAllMusicListRequest(mPage);
    }

    int pos = 0;

    /**
     * The text goes to the server as the search parameter. loadMoreComplete is called at once,
     * before the response arrives.
     */
    public void searchTrigger(String search) {
        this.search = search;
        mPage = 1;
        getAllMusicListRequest(mPage);
        adapter.loadMoreComplete();
    }

    public void getAllMusicListRequest(int page) {

        // Only the recommended and collected categories fetch, and any other mCateId leaves the
        // list unchanged. The request uses the field mPage, which every caller sets first.
        if (mCateId == TYPE_MY_COLLECT ||
                mCateId == TYPE_RECOMMEND
        ) {
            getMusicListRequest(mPage);
        }
    }

    public void getMusicListRequest(int page) {
        API.LIVE_API.getMusicList(page, mRows, search, music_type, mIsCollect).enqueue(new CallBack<ArrayList<BGMMusicInfo>>() {
            @Override
            public void success(ArrayList<BGMMusicInfo> list) {
                // A null unbinder means onDestroyView has run, so the view is gone and the
                // response is dropped.
                if (unbinder == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                if (page == 1) {
                    dataList.clear();
                }

                if (list != null)
                    dataList.addAll(list);
                adapter.notifyDataSetChanged();

                // Example with mRows 20: a page of 20 rows keeps load-more open for the next page,
                // while 13 rows or a null list end it.
                if (list == null || list.size() < mRows) {
                    // 结束页
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                if (unbinder == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // Rolls mPage back only for a failed later page that is still current. Example:
                // load-more raised mPage to 3 and page 3 fails, so mPage returns to 2 and the next
                // load-more asks for page 3 again. A failed page 1 leaves mPage at 1.
                if (page > 1 && mPage == page) {
                    mPage--;
                }
                adapter.loadMoreFail();
                LiveMusicListFragment.this.show(errorMsg);
            }
        });
    }

    public void doCollectRequest(int position) {
        BGMMusicInfo info = dataList.get(position);

        // The loading dialog stays up until one of the two callbacks dismisses it.
        activity.createLoadingDialog(activity, false, R.string.loading);
        activity.showLoadingDialog();

        // Sends action 1 every time. A positive um_id in the response shows the success message,
        // and any other value shows the cancel message.
        API.LIVE_API.collectMusic(info.getMusic_id(), 1)
                .enqueue(new CallBack<BGMMusicInfo>() {
                    @Override
                    public void success(BGMMusicInfo bgmMusicInfo) {
                        activity.dismissLoadingDialog();
                        if (bgmMusicInfo.getUm_id() > 0) {
                            LiveMusicListFragment.this.show("收藏成功");
                        } else {
                            LiveMusicListFragment.this.show("取消收藏");
                        }

                        // In the collected list, an item whose um_id comes back 0 is removed if
                        // it is still in the list. Other lists keep the row, update
                        // its um_id and redraw only that row.
                        if (mCateId == TYPE_MY_COLLECT) {
                            if (bgmMusicInfo.getUm_id() == 0) {
                                dataList.remove(info);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            info.setUm_id(bgmMusicInfo.getUm_id());
                            adapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void fail(int errorCode, String errorMsg) {
                        activity.dismissLoadingDialog();
                        LiveMusicListFragment.this.show(errorMsg);
                    }
                });
    }


    private MusicListDialogFragment parentView;
    private MusicListDialogFragment.OnCallBackListener listener;
}
