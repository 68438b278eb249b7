/*
 * Lets the user choose a cover frame for a video and returns it as a saved PNG path. The video
 * path, its duration and any existing cover path come from the launching intent. After storage
 * permissions are granted, two TXVideoEditer instances extract frames: a small strip to show in
 * the list, and a larger set of frames kept in index order. Scrolling the ChoiceCover view turns
 * its position into a time, and getThumbnailByTime shows the closest large frame and makes it the
 * current bitmap. OK saves that bitmap and returns its path under "localCoverPath". onDestroy
 * releases both editors.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.util.FrameworkUtil;
import cn.raltero.framework.util.StringUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.ugc.TXVideoEditer;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.ui.littlevideo.adpter.LittleVideoChooseCoverAdapter;
import com.lorrera.xiyouji.ui.littlevideo.widget.imagePicker.ChoiceCover;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 视频封面选取
 */
public class LittleVideoChooseCoverActivity extends BaseActivity  {

    private static final String TAG = "LittleVideoChooseCoverActivity";


    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.cc_choose_view)
    ChoiceCover ccChooseView;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LittleVideoChooseCoverAdapter adapter;
    private String mVideoPath;
    private long mDuration;
    private ArrayList<ThumbInfo> mThumbList = new ArrayList<>();  // 显示缩略图列表
    private ArrayList<ThumbInfo> mThumbCoverImageList = new ArrayList<>(); // 封面图片列表
    /**
     * Both editors are kept as fields only so that onDestroy can release them.
     */
    private TXVideoEditer mShowVideoEditer;
    private TXVideoEditer mCoverVideoEditer;


    @Override
    protected void initViews() {
        // The screen is shown full screen, without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.little_video_choose_cover_activity);

        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new LittleVideoChooseCoverAdapter(this, mThumbList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {

        ccChooseView.setOnScrollBorderListener(new ChoiceCover.OnScrollBorderListener() {


            @Override
            public void OnScrollBorder(float leftX, float rightX) {
                long currentTime = System.currentTimeMillis();
                // Scroll events are handled at most once every 200 ms.
                if (currentTime - lastShowTime > 200) {
                    lastShowTime = currentTime;
                    // Maps the left edge to a time within mDuration. For example, a view 1000 wide
                    // with a selection 200 wide at leftX 400 gives 400 / 800 = 0.5, which for a
                    // duration of 12000 yields 6000.
                    int pos = (int) ((int) leftX / (ccChooseView.getWidth() - (rightX - leftX)) * mDuration);
                    new Thread(() -> {
                        getThumbnailByTime(pos);
                    }).run();
                }
            }

            @Override
            public void onScrollStateChange() {

            }
        });
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            mVideoPath = getIntent().getStringExtra("videoPath");
            // A missing duration extra gives 0.
            mDuration = getIntent().getLongExtra("videoDuration", 0);
            localCoverPath = getIntent().getStringExtra("localCoverPath");
        }

        // Showing an existing cover and setting curBitmap from it lets OK work before any frame
        // arrives.
        if (!StringUtils.isEmpty(localCoverPath)) {
            ImageLoaderUtil.load(this, ivImage, Uri.fromFile(new File(localCoverPath)));
            curBitmap = BitmapFactory.decodeFile(localCoverPath);
        }

        RxPermissions permissions = new RxPermissions(this);
        // If either permission is missing, both are requested, and the single emitted boolean is
        // true only when every requested permission is granted.
        if (!permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                || !permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            loadThumbnailShowList();
                            loadThumbnailList();
                        } else {
                            show("权限未通过无法开启");
                            finish();
                        }
                    });

        } else {
            loadThumbnailShowList();
            loadThumbnailList();
        }

    }

    @OnClick({R.id.tv_ok,R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_ok:
                // curBitmap is set once an existing cover is read or a cover thumbnail has been
                // looked up, so OK is blocked until then.
                if(curBitmap == null){
                    show("请等待图片加载完成");
                    return;
                }
                // Even a cover that was passed in is saved again under a new timestamped name.
                localCoverPath = saveBitmap(curBitmap);
                Intent backIntent = new Intent();
                backIntent.putExtra("localCoverPath",localCoverPath);
                setResult(RESULT_CANCELED,backIntent);
                finish();
                break;
                default:
                    break;

        }

    }

    @Override
    public void onDestroy() {
        if (mShowVideoEditer != null) {
            mShowVideoEditer.release();
        }
        if (mCoverVideoEditer != null) {
            mCoverVideoEditer.release();
        }
        super.onDestroy();
    }

    /**
     * Builds a strip of 7 small 60x100 thumbnails for the scrub bar. Each one is inserted before
     * the first entry with a larger index, so the list stays sorted even if callbacks arrive out
     * of order. The list update and adapter refresh are posted to the UI thread.
     */
    private void loadThumbnailShowList(){
        TXVideoEditer mVideoEditer = new TXVideoEditer(this);
        mShowVideoEditer = mVideoEditer;
        mVideoEditer.setVideoPath(mVideoPath);
        mVideoEditer.getThumbnail(7, 60, 100, false, (index, timeMs, bitmap) -> runOnUiThread(() -> {

            ThumbInfo thumbInfo = new ThumbInfo(bitmap, index);

            int randowIndex = index;
            for(int i = 0; i< mThumbList.size();i++){
                if(mThumbList.get(i).index > randowIndex){
                    mThumbList.add(i,thumbInfo);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }

            mThumbList.add(thumbInfo);
            adapter.notifyDataSetChanged();

        }));
    }



    private void loadThumbnailList() {
        TXVideoEditer mVideoEditer = new TXVideoEditer(this);
        mCoverVideoEditer = mVideoEditer;
        mVideoEditer.setVideoPath(mVideoPath);
        // The frame count is the duration times 5 divided by 1000, so 12000 gives 60 frames at
        // 360x540. Each frame is inserted before the first entry with a higher index, which keeps
        // the list sorted. UI changes inside the callback are posted with runOnUiThread.
        mVideoEditer.getThumbnail((int)mDuration * 5 / 1000, 360, 540, false, (index, timeMs, bitmap) -> {

            ThumbInfo thumbInfo = new ThumbInfo(bitmap, index);
            int randowIndex = index;

            for(int i = 0; i < mThumbCoverImageList.size();i++){
                if(mThumbCoverImageList.get(i).index > randowIndex){
                    mThumbCoverImageList.add(i,thumbInfo);

                    // The first frame to arrive while there is no cover path is saved as the
                    // default cover and shown. If saveBitmap returns "", the path stays empty and
                    // the next frame tries again.
                    if(StringUtils.isEmpty(localCoverPath)){
                        localCoverPath = "0";
                        localCoverPath = saveBitmap(bitmap);
                        runOnUiThread(() -> {
                            ivImage.setImageBitmap(bitmap);
                        });

                    }
                    // Shows the frame nearest the start until a frame or an existing cover is set.
                    if (curBitmap == null) {
                        getThumbnailByTime(0);
                    }
                    return;
                }
            }
            // 没有序号更大的缩略图时追加到末尾
            mThumbCoverImageList.add(thumbInfo);
            // Same handling as in the insertion branch above: save and show a default cover when
            // none exists yet, then show the frame nearest the start if no bitmap is current.
            if(StringUtils.isEmpty(localCoverPath)){
                localCoverPath = "0";
                localCoverPath = saveBitmap(bitmap);
                runOnUiThread(() -> {
                    ivImage.setImageBitmap(bitmap);
                });

            }
            if (curBitmap == null) {
                getThumbnailByTime(0);
            }

        });
    }

    /**
     * Holds, in turn, the cover from the intent, an automatically saved first frame, and the file
     * that OK writes.
     */
    private String localCoverPath;


    @SuppressLint("LongLogTag")
    public String saveBitmap(Bitmap bitmap) {
        Log.e(TAG, "保存图片");
        long currentTimeMillis = System.currentTimeMillis();
        String format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date(currentTimeMillis));
        String filePath = FrameworkUtil.getImagePath() + File.separator;
        String fileName = "xitoutiao_cover_" + format + ".png";
        File f = new File(filePath, fileName);
        // A file with the same name is deleted first, so the new image replaces it.
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
            return filePath + fileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


    /**
     * Picks the frame in proportion to time over mDuration and clamps the index to the list
     * bounds. For example, 60 frames, time 5000 and duration 12000 give index 25. An empty list
     * returns early and leaves curBitmap as it was.
     */
    private void getThumbnailByTime(int time) {
        if (mThumbCoverImageList.isEmpty()) {
            return;
        }
        int i = (int) ((mThumbCoverImageList.size() * time) / mDuration);
        if (i < 0) {
            i = 0;
        }
        // 查找列表和当前位置最接近的一项
        if (i >= mThumbCoverImageList.size()) {
            i = mThumbCoverImageList.size() - 1;
        }
        ThumbInfo thumbInfo = mThumbCoverImageList.get(i);
        runOnUiThread(() -> {
            ivImage.setImageBitmap(thumbInfo.bitmap);
        });
        // The display is posted to the UI thread, but curBitmap is set right away on the calling
        // thread.
        curBitmap = thumbInfo.bitmap;
    }

    /**
     * Time of the last handled scroll event, used for the 200 ms limit.
     */
    long lastShowTime = 0;
    /**
     * The frame that OK will save; it stays null until a cover or a frame has been set.
     */
    private Bitmap curBitmap;
    /**
     * Pairs a frame with the index from the editor callback, and that index is the key for sorted
     * insertion in both lists.
     */
    public class ThumbInfo {
        public Bitmap bitmap;
        public int index;

        public ThumbInfo(Bitmap bitmap, int index) {
            this.bitmap = bitmap;
            this.index = index;
        }
    }


}
