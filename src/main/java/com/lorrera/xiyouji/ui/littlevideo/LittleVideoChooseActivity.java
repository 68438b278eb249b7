/*
 * Lets the user pick local videos from a four-column grid into a horizontal strip whose order can
 * be changed by dragging, then opens the cutter screen with either the single chosen clip or one
 * file joined from several. initViews connects each RecyclerView to its backing ArrayList, and
 * initEvents moves items into and out of the selected list while keeping the Next button's enabled
 * state in step with it. initData makes sure storage read permission is granted, then loads the
 * device's videos on a worker thread and hands them back on the UI thread. Next checks every
 * selected file, and startJoin either goes straight to the cutter or joins first and goes there
 * from the joiner's completion callback. A RESULT_OK from the cutter closes this screen with
 * RESULT_OK as well.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.util.FrameworkUtil;
import cn.raltero.framework.util.LogUtil;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.rtmp.TXLog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoJoiner;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.ui.littlevideo.adpter.LittleVideoChooseItemAdapter;
import com.lorrera.xiyouji.ui.littlevideo.adpter.LittleVideoChooseSelectedItemAdapter;
import com.lorrera.xiyouji.ui.littlevideo.widget.videochoose.LocalVideoFileInfo;
import com.lorrera.xiyouji.ui.littlevideo.widget.videochoose.TCVideoEditerMgr;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class LittleVideoChooseActivity extends BaseActivity {

    /**
     * Used as the log tag for join progress in mJoinerListener.
     */
    private static final String TAG = "TCPictureChooseActivity";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.swipe_menu_recycler_view)
    RecyclerView selectedRecyclerView;

    private LittleVideoChooseItemAdapter mLocalAdapter;
    /**
     * The grid adapter is built with this same list instance, so loadVideoList adds to it in place
     * and then refreshes the adapter.
     */
    private ArrayList<LocalVideoFileInfo> mLocalVideoFileList = new ArrayList<>();
    private LittleVideoChooseSelectedItemAdapter mSelectedAdapter;
    /**
     * The order of this list is the order of the paths handed to the joiner in startJoin.
     */
    private ArrayList<LocalVideoFileInfo> mSelectedVideoFileList = new ArrayList<>();

    private TCVideoEditerMgr mTCVideoEditerMgr;

    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void initViews() {
        setContentView(R.layout.little_video_choose_list_activity);
        ButterKnife.bind(this);
        //更改状态栏颜色
        StatusBarUtil.setColor(this, Color.parseColor("#1F2531"));
        // The grid shows four videos per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mLocalAdapter = new LittleVideoChooseItemAdapter(this, mLocalVideoFileList);
        recyclerView.setAdapter(mLocalAdapter);
        mLocalAdapter.openLoadAnimation();

        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.mSelectedAdapter = new LittleVideoChooseSelectedItemAdapter(this, mSelectedVideoFileList);
        // The drag callback works on the selected-list adapter, and the touch helper must be
        // attached to that RecyclerView before drag is enabled on the adapter.
        this.mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mSelectedAdapter);
        this.mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(selectedRecyclerView);
        // 开启拖拽,但是关闭侧滑功能
        mSelectedAdapter.enableDragItem(mItemTouchHelper, R.id.ll_root, true);
        selectedRecyclerView.setAdapter(mSelectedAdapter);
        // Nothing is selected yet, so Next starts disabled.
        btnNext.setEnabled(false);
    }

    @Override
    protected void initEvents() {

        // A tap copies the grid item into the selected list. Nothing checks for an earlier
        // selection, so tapping the same video twice adds it twice.
        mLocalAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LocalVideoFileInfo fileInfo = mLocalVideoFileList.get(position);
            fileInfo.setSelected(true);
            mSelectedVideoFileList.add(fileInfo);
            mSelectedAdapter.notifyDataSetChanged();
            if (mSelectedVideoFileList.size() > 0) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        });
        // A tap in the strip removes that entry by position, and Next is disabled again once the
        // list is empty.
        mSelectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mSelectedVideoFileList.remove(position);
            mSelectedAdapter.notifyDataSetChanged();
            btnNext.setEnabled(mSelectedVideoFileList.size() > 0);
        });
    }

    @Override
    protected void initData() {

        // The manager must be set before loadVideoList runs, because the loader thread calls
        // getAllVideo on it.
        mTCVideoEditerMgr = TCVideoEditerMgr.getInstance(this);
        RxPermissions rxPermissions = new RxPermissions(this);
        // If the user denies the permission, the screen closes without loading anything.
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            loadVideoList();
                        } else {
                            finish();
                        }
                    });
        } else {
            loadVideoList();
        }

    }

    @OnClick({R.id.btn_next, R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                int itemCount = mSelectedAdapter.getItemCount();
                // Every selected file is checked before any joining starts. The first damaged or
                // missing file shows a message naming it and aborts the whole action.
                for (LocalVideoFileInfo fileInfo : mSelectedVideoFileList) {
                    // 破损视频过滤掉
                    if (isVideoDamaged(fileInfo)) {
                        show("《" + fileInfo.getFileName() + "》已经损坏");
                        return;
                    }
                    File file = new File(fileInfo.getFilePath());
                    if (!file.exists()) {
                        show("《" + fileInfo.getFileName() + "》文件不存在");
                        return;
                    }
                    LogUtil.e("________fileInfo.getFilePath()____", fileInfo.getFilePath());
                }
                startJoin();
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This callback runs on the UI thread. A null or empty result leaves the grid list unchanged,
     * but the adapter is still refreshed.
     */
    private void loadVideoList() {
        getLocalVideoData(localVideoFileList -> {
            if (localVideoFileList != null && localVideoFileList.size() > 0) {
                if (mLocalVideoFileList != null) {
                    mLocalVideoFileList.addAll(localVideoFileList);
                }
            }
            mLocalAdapter.notifyDataSetChanged();
        });
    }

    /**
     * getAllVideo runs on a new thread, and the listener is called through runOnUiThread so that
     * it can touch views.
     */
    public void getLocalVideoData(OnCallBackListener onCallBackListener) {
        new Thread(() -> {
            final ArrayList<LocalVideoFileInfo> localVideoPathList = mTCVideoEditerMgr.getAllVideo();
            runOnUiThread(() -> {
                if (onCallBackListener != null) {
                    onCallBackListener.onLoadLocalVideo(localVideoPathList);
                }
            });
        }).start();
    }


    public interface OnCallBackListener {
        void onLoadLocalVideo(ArrayList<LocalVideoFileInfo> localVideoFileList);
    }

    /**
     * A new joiner is created for each join attempt in startJoin.
     */
    private TXVideoJoiner mTXVideoJoiner;
    private ArrayList<String> mVideoSourceList;
    /**
     * Set just before joinVideo and read in onJoinComplete to open the cutter on the joined file.
     */
    private String mOutputPath;
    boolean bIsJoining = false;

    /**
     * A video is judged only when its stored duration is 0; any nonzero duration counts as intact.
     * Otherwise it is damaged if the path cannot be opened as a data source, if it has no duration
     * metadata, or if that duration parses to 0.
     */
    private boolean isVideoDamaged(LocalVideoFileInfo fileInfo) {
        if (fileInfo.getDuration() == 0) {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            try {
                metadataRetriever.setDataSource(fileInfo.getFilePath());
            } catch (Exception e) {
                // The retriever is released on both the failure and the success path before
                // returning.
                try { metadataRetriever.release(); } catch (IOException ignored) { }
                return true;
            }
            String sDuration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try { metadataRetriever.release(); } catch (IOException ignored) { }
            if (TextUtils.isEmpty(sDuration)) {
                return true;
            }
            int duration = Integer.valueOf(sDuration);
            if (duration == 0) {
                return true;
            }

        } else {
            return false;
        }

        return false;
    }

    private void startJoin() {
        // Stops a second tap from starting another join while one is in progress. The flag is
        // reset in onJoinComplete, or here when no join is started.
        if (bIsJoining) {
            return;
        }
        bIsJoining = true;
        // The list of paths is built from mSelectedVideoFileList in its current order.
        mTXVideoJoiner = new TXVideoJoiner(this);
        mVideoSourceList = new ArrayList<String>();
        for (int i = 0; i < mSelectedVideoFileList.size(); i++) {
            mVideoSourceList.add(mSelectedVideoFileList.get(i).getFilePath());
        }
        // Only -1001 (format not supported on this device) and -1004 (audio that is neither mono
        // nor stereo) stop here. Other nonzero codes continue.
        int result = mTXVideoJoiner.setVideoPathList(mVideoSourceList);
        if (result != 0) {
            if (result == -1001) {
                bIsJoining = false;
                show("视频合成失败:本机型暂不支持此视频格式");
                return;
            }
            if (result == -1004) {
                bIsJoining = false;
                show("视频合成失败:暂不支持非单双声道的视频格式");
                return;
            }

        }
        //拼接视频的个数如果只有一个
        if (mSelectedVideoFileList.size() <= 1) {
            bIsJoining = false;
            show("开始剪切");
            Intent intent = new Intent(this, LittleVideoCutterActivity.class);
            intent.putExtra("key_video_editer_path", mSelectedVideoFileList.get(0).getFilePath());
            startActivityForResult(intent, 20001);
            return;
        }

        showProgressLoadingDialog("视频合成中...", false);
        // The listener is registered before joinVideo starts, so no progress or completion
        // callback is missed.
        mTXVideoJoiner.setVideoJoinerListener(mJoinerListener);
        mOutputPath = FrameworkUtil.getCustomVideoOutputPath("join_");
        mTXVideoJoiner.joinVideo(3, mOutputPath);

    }

    private TXVideoJoiner.TXVideoJoinerListener mJoinerListener = new TXVideoJoiner.TXVideoJoinerListener() {
        @Override
        public void onJoinProgress(float progress) {
            // Progress arrives as a fraction, for example 0.375 becomes 37 percent after
            // truncation.
            int value = (int) (progress * 100);
            TXLog.d(TAG, "composer progress = " + value);
            setProgressLoadingDialogProgress(value);
        }

        @Override
        public void onJoinComplete(TXVideoEditConstants.TXJoinerResult result) {
            // The flag is cleared before any result is handled, so Next can start a new join after
            // either success or failure.
            bIsJoining = false;
            switch (result.retCode) {
                case -5:
            }
            dismissProgressLoadingDialog();
            // A return code of 0 means the joined file at mOutputPath is ready for the cutter.
            if (result.retCode == 0) {
                show("开始剪切");
                Intent intent = new Intent(LittleVideoChooseActivity.this, LittleVideoCutterActivity.class);
                intent.putExtra("key_video_editer_path", mOutputPath);
                startActivityForResult(intent, 20001);
            } else {
                show("视频合成失败");
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A resultCode of -1 is Activity.RESULT_OK. The requestCode 20001 matches both
        // startActivityForResult calls in this class.
        if (requestCode == 20001 && -1 == resultCode) {
            setResult(RESULT_OK, new Intent());
            finish();
        }

    }
}
