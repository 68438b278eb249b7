/*
 * Shows a user's short videos in a three-column grid with pull-to-refresh and load-more, 18 per
 * page, fetched through API.USER_API callbacks. Tapping a video branches on its review stage:
 * stages 1 and 2 open the detail screen, -1 shows a toast, and any other stage fetches the video's
 * details and downloads its draft video. When that download finishes, LittleVideoCutterActivity
 * opens for editing. View fields are bound in initViews and cleared in onDestroyView, which is why
 * the network callbacks check refresh for null.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.util.FrameworkUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoCutterActivity;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoDetailActivity;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;
import com.lorrera.xiyouji.ui.user.adapter.UserLittleVideoGridItemAdapter;
import com.lorrera.xiyouji.utils.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class XYUserLittleVideoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


	@BindView(R.id.recycleview)
	RecyclerView recycleview;
	@BindView(R.id.refresh)
	SwipeRefreshLayout refresh;
	@BindView(R.id.iv_empty)
	ImageView ivEmpty;
	Unbinder unbinder;

	private int mPage = 1;
	/**
	 * Page size. It is sent with each request and is also the threshold: a reply shorter than this
	 * ends load-more.
	 */
	private int mRows = 18;
	private int mUserId = 0;
	private int mUserType = 0;
	/**
	 * Static, so all instances share it. Each newInstance call replaces it. It is the fallback
	 * context for draft downloads.
	 */
	static BaseActivity baseActivity;


	public static XYUserLittleVideoListFragment newInstance(int userId, int userType, BaseActivity activity) {
		XYUserLittleVideoListFragment m = new XYUserLittleVideoListFragment();
		Bundle b = new Bundle();
		b.putInt("extra_data1", userId);
		b.putInt("extra_data2", userType);
		m.setArguments(b);
		baseActivity = activity;
		return m;
	}

	UserLittleVideoGridItemAdapter adapter = null;
	List<LittleVideoInfo> dataList = new ArrayList<>();

	@Override
	protected void initViews() {

		// Views and the adapter are built only while mView is null, so a second call keeps the
		// existing adapter and list.
		if (mView == null) {
			mView = View.inflate(getActivity(), R.layout.xy_user_little_video_list_fragment, null);
			unbinder = ButterKnife.bind(this, mView);
			refresh.setOnRefreshListener(this);
			// The grid has three columns, so each full page of 18 fills six rows.
			GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
			recycleview.setLayoutManager(manager);
			adapter = new UserLittleVideoGridItemAdapter(getContext(), dataList);
			adapter.openLoadAnimation();
			recycleview.setAdapter(adapter);
			adapter.setOnLoadMoreListener(this, recycleview);
			adapter.setEmptyView(R.layout.empty_view, recycleview);
		}
	}

	@Override
	protected void initEvents() {

		adapter.setOnItemClickListener((adapter, view, position) -> {
				LittleVideoInfo info = dataList.get(position);

				if (info.getReview_stage() == 2 || info.getReview_stage() == 1) {
					LittleVideoDetailActivity.startActivity(getContext(), info.getNews_id());
				} else if (info.getReview_stage() == -1) {
					show("该视频被拒绝通过");
				} else {
					littleVideoDetailInfoRequest(info.getNews_id());
				}


		});


	}

	@Override
	protected void initData() {
		if (getArguments() != null) {
			mUserId = getArguments().getInt("extra_data1", 0);
			mUserType = getArguments().getInt("extra_data2", 0);
			getLittleVideoListRequest(1);
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}

	@Override
	public void onDestroy() {
		// The shared static is cleared only if it still points at this fragment's activity, so
		// another instance's activity stays in place.
		if (baseActivity == getActivity()) {
			baseActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// The list is cleared at once and the adapter is notified of it straight away.
		dataList.clear();
		adapter.notifyDataSetChanged();
		mPage = 1;
		getLittleVideoListRequest(mPage);
	}

	/**
	 * Raised before the request; if that page fails and mPage still matches, the fail callback
	 * lowers it.
	 */
	@Override
	public void onLoadMoreRequested() {
		mPage++;
		getLittleVideoListRequest(mPage);
	}


	/**
	 * 获取视频列表
	 */
	public void getLittleVideoListRequest(int page) {
		API.USER_API.userLittleVideoList(page, mRows, mUserId).enqueue(new CallBack<ArrayList<LittleVideoInfo>>() {
			@Override
			public void success(ArrayList<LittleVideoInfo> dataRet) {
				if (refresh != null) {
					refresh.setRefreshing(false);
				}
				if (dataRet != null && dataRet.size() > 0) {
					dataList.addAll(dataRet);
				}
				adapter.notifyDataSetChanged();
				adapter.loadMoreComplete();
				if (dataRet == null || dataRet.size() < mRows) {
					adapter.loadMoreEnd();
				}
			}

			@Override
			public void fail(int code, String desc) {
				if (refresh != null) {
					refresh.setRefreshing(false);
				}
				// A failed first page changes no paging state. For later pages the counter is
				// lowered only if it still equals the failed page. This way a refresh that reset
				// mPage to 1 meanwhile is not undone; for example, page 3 failing after a refresh
				// leaves mPage at 1.
				if (page > 1) {
					if (mPage == page) {
						mPage--;
					}
					adapter.loadMoreFail();
				}
				show(desc);
			}
		});
	}


	/**
	 * A loading dialog stays up through both the detail request and the download, and each end
	 * path dismisses it.
	 */
	public void littleVideoDetailInfoRequest(int newsId) {
		showLoadingDialog(getActivity(), false);
		API.LITTLE_VIDEO_API.littleVideoDetailInfo(newsId).enqueue(new CallBack<LittleVideoInfo>() {
			@Override
			public void success(LittleVideoInfo dataRet) {
				show("开始加载视频");
				final String targetVideoPath = FrameworkUtil.getCustomVideoOutputPath(null);

				// The download uses this fragment's activity when it is a BaseActivity and
				// otherwise the static activity set in newInstance.
				DownloadUtils.downloadFile(getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : baseActivity, dataRet.getDraft_video_url(), targetVideoPath, new DownloadUtils.OnCallBackListener() {
					@Override
					public void onSuccessDownLoad(BaseDownloadTask task) {
						dismissLoadingDialog();
						show("加载成功");
						//增加视频剪切页面
						Intent intent = new Intent(getActivity(), LittleVideoCutterActivity.class);
						intent.putExtra("key_video_editer_path", targetVideoPath);
						intent.putExtra("VIDEO_NEWS_ID", dataRet.getNews_id());
						intent.putExtra("VIDEO_MUSIC_ID", dataRet.getMusic_id());
						// Passes the downloaded file path plus the news and music ids, and starts
						// the cutter with request code 20001.
						startActivityForResult(intent, 20001);
					}

					@Override
					public void onErrorDownLoad(BaseDownloadTask task) {
						dismissLoadingDialog();
						show("加载下载失败");

					}
				});

			}

			@Override
			public void fail(int code, String desc) {
				dismissLoadingDialog();
				show(desc);
			}
		});
	}


}
