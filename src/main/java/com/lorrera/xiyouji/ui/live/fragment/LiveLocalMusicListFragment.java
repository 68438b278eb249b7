/*
 * Lists audio files found on the device and lets the user pick one as background music.
 * getMusicData reads the MediaStore on a worker thread, keeps files over 800000 bytes, hashes each
 * one, and hands the list back on the UI thread to replace dataList, which the adapter shows.
 * Confirming an item copies the file to its local path when that copy is absent or differs by MD5,
 * and then tells the listener. It then runs checkMusicFileServerSync, which uploads unknown files
 * to OSS and registers them through uploadMusicToServer.
 */
package com.lorrera.xiyouji.ui.live.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.model.EmptyDto;
import cn.raltero.framework.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.litesuits.common.io.FileUtils;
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
import com.lorrera.xiyouji.utils.AliOssUploadUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LiveLocalMusicListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_MY_COLLECT = 2;
    public static final int TYPE_LOCAL = 3;

    /**
     * Sent as the type of the server record in uploadMusicToServer; initData overwrites it from
     * extra_data3.
     */
    private int music_type = TYPE_RECOMMEND;
    /**
     * The activity, listener and parentView fields are set by newInstance, each fragment its
     * own.
     */
    private BaseActivity activity;
    private int mCateId = 0;
    Unbinder unbinder;
    LiveMusicItemAdapter adapter;

    private String mCateName;
    private String search = "";
    private int mPage = 1;
    private int mRows = 20;
    /**
     * Handed to the adapter in initViews and only changed in place, so notifyDataSetChanged is
     * enough for the adapter to see new or changed rows.
     */
    List<BGMMusicInfo> dataList = new ArrayList<>();

    /**
     * cateId, cateName and musicType go into the arguments; act, parent and l go into the new
     * fragment's fields.
     */
    public static LiveLocalMusicListFragment newInstance(int cateId, String cateName, BaseActivity act, int musicType, MusicListDialogFragment parent, MusicListDialogFragment.OnCallBackListener l) {
        LiveLocalMusicListFragment fragment = new LiveLocalMusicListFragment();
        Bundle args = new Bundle();
        args.putInt("extra_data1", cateId);
        args.putString("extra_data2", cateName);
        args.putInt("extra_data3", musicType);
        fragment.activity = act;
        fragment.listener = l;
        fragment.parentView = parent;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Inflation, binding and adapter setup happen only while mView is null, so a fragment
        // whose mView is kept reuses its adapter and dataList.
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

    /**
     * Relies on adapter, recycleview and swipeRefreshLayout from initViews, so it must run after
     * them. Pull-to-refresh repeats the whole device scan rather than a page request.
     */
    @Override
    protected void initEvents() {
        adapter.setOnLoadMoreListener(this, recycleview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taken before the popup opens, so the confirm callback works on this row's
                // object.
                BGMMusicInfo info = dataList.get(position);

                // The popup is anchored to the parent dialog fragment's view, and nothing is
                // copied or played until the user confirms.
                showPopWindow("确定", "确定使用该伴音？", parentView.getView(),
                        new baseAppCallback() {
                            @Override
                            public void onSuccess() {

                                // downloaded is true when the file must be copied to getLocalPath.
                                // Example: with no file there it is true; with a file whose MD5
                                // differs from a non-empty getFile_md5 it is true; with a matching
                                // MD5 or an empty getFile_md5 it stays false and the existing file
                                // is used.
                                boolean downloaded = false;
                                File fileDst = new File(info.getLocalPath());
                                if (fileDst.exists()) {

                                    // If hashing fails, "-1" stays. Unless getFile_md5 is empty,
                                    // it does not match the stored hash, so the file is copied
                                    // again.
                                    String file_md5 = "-1";
                                    try {
                                        file_md5 = DigestUtils.getMD5(info.getLocalPath());
                                    } catch (CosXmlClientException e) {
                                        e.printStackTrace();
                                    }

                                    // Both hashes are lowercased, so letter case alone never
                                    // forces a copy.
                                    if (!"".equals(info.getFile_md5()) && !file_md5.toLowerCase().equals(info.getFile_md5().toLowerCase())) {
                                        downloaded = true;
                                    }
                                } else {
                                    downloaded = true;
                                }

                                if (downloaded) {
                                    // 新拷贝
                                    try {
                                        // Copies from the MediaStore path to getLocalPath. If the
                                        // copy fails, the user sees an error and the method
                                        // returns before the listener and the server check.
                                        FileUtils.copyFile(new File(info.getMusic_path()), new File(info.getLocalPath()), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        activity.show("播放失败");
                                        return;
                                    }
                                    listener.onSelectPlayBgm(info);
                                } else {
                                    listener.onSelectPlayBgm(info);
                                }

                                // Reached whenever the copy succeeded or was not needed, so every
                                // confirmed pick also tries to sync the file to the server.
                                checkMusicFileServerSync(info);
                            }

                            @Override
                            public void onError(int code, String errMsg) {

                            }
                        });

            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> getLocalMusicListRequest());
    }


    @Override
    protected void initData() {

        // Without arguments no scan starts, and the list stays empty until pull-to-refresh.
        if (getArguments() != null) {
            mCateId = getArguments().getInt("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            music_type = getArguments().getInt("extra_data3");
            getLocalMusicListRequest();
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

    /**
     * The scan delivers every kept file at once, so a load-more request just closes paging
     * straight away.
     */
    @Override
    public void onLoadMoreRequested() {
        adapter.loadMoreComplete();
        adapter.loadMoreEnd();
    }


    /**
     * Filters in memory and does not rescan. Items whose name or author contains the text get
     * bIsShow true, and the rest get false. contains is case-sensitive, so "Li" matches "Live
     * Song" but not "live song". An empty string matches every item.
     */
    public void searchTrigger(String search) {
        this.search = search;
        for (BGMMusicInfo music : dataList) {
            if (music.music_name.contains(search) || music.music_author.contains(search))
                music.bIsShow = true;
            else
                music.bIsShow = false;
        }
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        adapter.loadMoreEnd();
    }

    public void getLocalMusicListRequest() {
        // activity, not the fragment's own context, supplies the ContentResolver and the UI
        // thread. Each result replaces dataList entirely, and a null list leaves it empty.
        getMusicData(activity, new OnCallBackListener() {
            @Override
            public void onScanLocalMusic(List<BGMMusicInfo> musicList) {
                // Null-checked because ButterKnife's unbind in onDestroyView clears bound views,
                // and the scan may finish after that.
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                dataList.clear();
                if (musicList != null)
                    dataList.addAll(musicList);
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
            }
        });
    }

    public void checkMusicFileServerSync(BGMMusicInfo info) {

        // Files whose hash could not be read carry an empty MD5 and are never synced.
        if (StringUtils.isEmpty(info.getFile_md5()))
            return;

        API.LIVE_API.checkMusicServerExist(info.getFile_md5()).enqueue(new CallBack<BGMMusicInfo>() {
            @Override
            public void success(BGMMusicInfo serverInfo) {
                // A positive music_id means the server already holds a record for this MD5, so
                // nothing is uploaded.
                if (serverInfo.getMusic_id() > 0) {
                    // 已同步到服务器
                    return;
                }

                // 上传到阿里云
                ArrayList<String> objectList = new ArrayList<>();
                // info is the same object held in dataList. Its music_path holds the first uploaded
                // path only while the server record is sent, then the device path again.
                objectList.add(info.getMusic_path());

                new AliOssUploadUtil().doAliOssFileUpload(activity, objectList, new AliOssUploadUtil.AliOssCallback() {
                    @Override
                    public void onSuccess(ArrayList<String> aimFilePathList) {
                        // uploadMusicToServer reads music_path while it builds the request, before
                        // it returns. The remote path is therefore swapped in just around that
                        // call, and the device path is put back right after.
                        String localMusicPath = info.getMusic_path();
                        // A single file was uploaded, so only the first returned path is used.
                        info.setMusic_path(aimFilePathList.get(0));
                        uploadMusicToServer(info);
                        info.setMusic_path(localMusicPath);
                    }

                    @Override
                    public void onError(int code, String errMsg) {
                    }
                });
            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                // A failed existence check hides the activity's loading dialog and shows the
                // server message, and no upload is tried.
                activity.dismissLoadingDialog();
                LiveLocalMusicListFragment.this.show(errorMsg);
            }
        });
    }

    public void uploadMusicToServer(BGMMusicInfo info) {

        // Every field is read from info at call time. On success a toast appears only while
        // activity is set, and a failure is silent.
        API.LIVE_API.uploadMusicToServer(info.music_name, info.music_author, info.music_path,
                info.file_md5, info.music_time, info.file_size, music_type)
                .enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto o) {
                        if (activity != null)
                            activity.show("伴音云同步成功");
                    }

                    @Override
                    public void fail(int errorCode, String errorMsg) {
                    }
                });
    }


    /**
     * Every audio row is read, because selection is null and IS_MUSIC serves only as the sort
     * order. A row is kept only when its file_size exceeds 800000 bytes.
     */
    public void getMusicData(Context context, OnCallBackListener l) {

        // The scan runs on a plain background thread. The result is posted to the UI thread
        // through the fragment's activity, not through context.
        new Thread(() -> {

            List<BGMMusicInfo> mediaList = new ArrayList<>();
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, null, null,
                    MediaStore.Audio.AudioColumns.IS_MUSIC);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BGMMusicInfo media = new BGMMusicInfo();

                    media.music_id = 0;
                    media.music_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME));

                    media.music_author = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
                    media.music_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
                    media.music_time = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));

                    media.file_size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));
                    media.um_id = -1;
                    // 获取文件md5
                    try {
                        // Hashes each whole file on this worker thread. An unreadable file gets an
                        // empty MD5, which later turns off both the copy check and the server sync
                        // for that file.
                        media.file_md5 = com.tencent.cos.xml.utils.DigestUtils.getMD5(media.music_path);
                    } catch (CosXmlClientException e) {
                        e.printStackTrace();
                        media.file_md5 = "";
                    }

                    if (media.file_size > 800000) {
                        // A name with a dash is split into author and title. Example:
                        // "Artist-Title.mp3" gives author "Artist" and name "Title.mp3", and
                        // "A-B-C.mp3" keeps only "A" and "B".
                        if (media.music_name.contains("-")) {
                            String t[] = media.music_name.split("-");
                            media.music_author = t[0];
                            media.music_name = t[1];
                        }

                        mediaList.add(media);
                    }

                }
                cursor.close();
            }

            // Posted even when the cursor is null, so the listener then gets an empty list.
            activity.runOnUiThread(() -> {
                if (l != null) {
                    l.onScanLocalMusic(mediaList);
                }
            });
        }).start();
    }

    /**
     * Used as the popup anchor when an item is confirmed. Set only through newInstance.
     */
    private MusicListDialogFragment parentView;
    /**
     * Receives the confirmed track through onSelectPlayBgm. Set only through newInstance.
     */
    private MusicListDialogFragment.OnCallBackListener listener;

    /**
     * Implemented by getLocalMusicListRequest; getMusicData calls it on the UI thread with the
     * scanned list.
     */
    public interface OnCallBackListener {
        void onScanLocalMusic(List<BGMMusicInfo> musicList);
    }
}
