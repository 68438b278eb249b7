/*
 * Lets the user publish a recorded video with its cover image, or save both as a draft on the
 * server; the file paths come from the launching Intent. On start it loads the current activity
 * info and, when an existing item id is passed, that item's title. Publishing fetches an upload
 * signature once, then runs the video upload (TXUGCPublish) and the cover image upload in
 * parallel. Whichever upload finishes second triggers publishWeiNewsRequest, which is guarded by
 * the two upload flags. Saving a draft uploads the local video, hashes it, uploads the cover and
 * then calls saveDraftRequest; both paths end by opening the personal information screen.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.log.Logger;
import cn.raltero.framework.model.EmptyDto;
import cn.raltero.framework.util.StringUtils;

import com.jaeger.library.StatusBarUtil;
import com.raltero.view.alert.CustomProgressFragmentDialog;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.utils.DigestUtils;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoActivityInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoWeiXiTypeInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.TxUploadKeyInfo;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoupload.TXUGCPublish;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoupload.TXUGCPublishTypeDef;
import com.lorrera.xiyouji.ui.live.untils.TCUtils;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.utils.AliOssUploadUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the publish listener so the video uploader reports byte progress and the final result
 * back to this screen through onPublishProgress and onPublishComplete.
 */
public class LittleVideoPublisherActivity extends BaseActivity implements TXUGCPublishTypeDef.ITXVideoPublishListener
        {

    @BindView(R.id.btn_back)
    TextView btnBack;

    @BindView(R.id.iv_video_bg)
    ImageView ivVideoBg;
    @BindView(R.id.et_edit_text)
    EditText etEditText;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
    @BindView(R.id.ll_choose_wei_xi_type)
    LinearLayout llChooseWeiXiType;
    private String TAG = LittleVideoPublisherActivity.class.getName();

    /**
     * Created lazily in startPublish and kept for later attempts; its listener is set again on
     * each attempt.
     */
    private TXUGCPublish mVideoPublish = null;
    /**
     * Created by initWorkLoadingProgress on the first publish tap and dismissed by every failure
     * callback on the publish path; the draft path uses the base class loading dialog instead.
     */
    private CustomProgressFragmentDialog customProgressDialog;//工作进度框
    private Handler mHandler = new Handler();

    //记录腾讯云COS签名
    private boolean mIsFetchCosSig = false;
    /**
     * Holds the key from getVideoUploadKeyRequest; once mIsFetchCosSig is true, later publish taps
     * reuse it without a new request.
     */
    String mCosSignature = null;
    //视频与封面路径
    private String mVideoPath     = null;
    private String mCoverPath     = null;
    /**
     * Filled from the same "path" extra as mVideoPath; the video uploader reads mVideoPath, while
     * the draft upload and its MD5 use this field.
     */
    private String mLocalVideoPath;

    /**
     * Zero means there is no current activity, and zero is also what gets sent when the user does
     * not join.
     */
    private int    activity_id = 0;
    /**
     * Stays null until getCurrentActivityRequest succeeds; publishing refuses to start while it is
     * null because startPublish reads the user id from it.
     */
    private LittleVideoActivityInfo activityInfo = null;
    /**
     * Set to 1 by the draft button and 0 by the publish button, then passed as is to
     * addNewsLittleVideo.
     */
    private int   is_draft = 0;
    private int bg_music_id = 0;

    //视频结果信息
    private TXUGCPublishTypeDef.TXPublishResult txPublishResult;
    //微戏类型

    private LittleVideoWeiXiTypeInfo wei_xi_type_info;
    //视频基本信息
    private int    mNewsId      ;
    /**
     * deleteCache removes the video and cover files only when this is true.
     */
    private boolean mDisableCache            ;

    /**
     * Starts true; when false, both request methods send 0 for the activity id and the type id.
     */
    private boolean  bIsJoinMatch = true;//是否参加

    private boolean mAllDone = false;
    /**
     * Registered on the application context inside startPublish and unregistered in onDestroy.
     */
    private NetchangeReceiver mNetchangeReceiver = null;
    /**
     * Reset to false at the start of each publish; publishWeiNewsRequest proceeds only when this
     * flag and bIsVideoUpload are both true.
     */
    private boolean bIsCoverUpload = false;//是否上传图片成功
    private boolean bIsVideoUpload = false;//是否完成上传视频
    private String mCoverUrl;

    //初始化布局
    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views by id in the current content view.
        setContentView(R.layout.little_video_publisher_activity);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color._2d));
    }

    @Override
    protected void initData() {
        mVideoPath = getIntent().getStringExtra("path");
        mLocalVideoPath = getIntent().getStringExtra("path");//本地视频路径
        mCoverPath = getIntent().getStringExtra("coverpath");

        bg_music_id = getIntent().getIntExtra("music",0);//背景音乐id
        mNewsId = getIntent().getIntExtra("VIDEO_NEWS_ID",0);
        // A placeholder type with id 0, so the type id can be read and passed to the picker before
        // the user has chosen one.
        wei_xi_type_info  = new LittleVideoWeiXiTypeInfo(0,"暂未选择");
        // The "coverpath" extra must be present, because new File(null) throws a
        // NullPointerException here.
        ImageLoaderUtil.load(this,ivVideoBg,Uri.fromFile(new File(mCoverPath)));
        // The activity info is always requested; the detail request runs only for an existing item
        // (id above 0), and only to prefill the title.
        getCurrentActivityRequest();
        if(mNewsId>0){
            littleVideoDetailInfoRequest(mNewsId);
        }
    }

    @Override
    protected void initEvents() {

    }

    @OnClick({R.id.btn_back, 2131296915, R.id.tv_check,R.id.tv_choose_type,R.id.tv_draft_btn,R.id.tv_publish_btn})
    public void onClick(View view) {
        // Handles back, the join toggle, the type picker, save draft and publish.
        switch (view.getId()) {

            case R.id.btn_back: {
                finish();
            }
            break;
            //切换是否参加活动
            case R.id.tv_check:{
                bIsJoinMatch = !bIsJoinMatch;
                if(bIsJoinMatch){
                    Drawable drawable= getResources().getDrawable(R.drawable.l_v_r_check_ic);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                    // must be set first or the icon has no size.
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    tvCheck.setCompoundDrawables(drawable,null,null,null);
                    // The type row is shown only while joining, matching the rule that the type id
                    // is sent only when bIsJoinMatch is true.
                    llChooseWeiXiType.setVisibility(View.VISIBLE);
                }else{
                    Drawable drawable= getResources().getDrawable(R.drawable.l_v_r_check_not_ic);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    tvCheck.setCompoundDrawables(drawable,null,null,null);
                    llChooseWeiXiType.setVisibility(View.GONE);
                }

            }

            break;
            //选择微戏类型
            case R.id.tv_choose_type:
                Intent intent = new Intent(this, LittleVideoChooseWeiXiTypeActivity.class);
                intent.putExtra("wei_xi_type",wei_xi_type_info.getId());
                // Request code 0 is the one onActivityResult checks before reading the chosen
                // type.
                startActivityForResult(intent, 0);
                break;
            //存草稿
            case R.id.tv_draft_btn:
                is_draft = 1;
                // Unlike publishing, a draft does not wait for activityInfo; it needs only a
                // network connection and a title.
                if (!TCUtils.isNetworkAvailable(this)) {
                    show("当前无网络连接");
                    return;
                }
                String title = etEditText.getText().toString().trim();
                if (StringUtils.isEmpty(title)) {
                    show("请输入标题");
                    return;
                }
                startSaveDraft(title);
                break;
            //发布视频
            case R.id.tv_publish_btn:
            is_draft = 0;
                if (!TCUtils.isNetworkAvailable(this)) {
                    show("当前无网络连接");
                    return;
                }
                if(StringUtils.isEmpty(etEditText.getText().toString().trim())){
                    show("请输入标题");
                    return;
                }
                // A missing activityInfo starts a new request and asks the user to tap again,
                // instead of queueing the publish.
                if (null == activityInfo) {
                    show("活动信息加载中，请稍后重试");
                    getCurrentActivityRequest();
                    return;
                }
                // The progress dialog is shown first. The first tap fetches the key, whose success
                // callback calls startPublish; later taps call startPublish directly.
                initWorkLoadingProgress();
                if (!mIsFetchCosSig) {
                    getVideoUploadKeyRequest();
                } else {
                    startPublish();
                }
                break;

                default:
                    break;

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult requestCode: " + requestCode + " resultCode:" + resultCode);
        //操作成功
        if (RESULT_OK == resultCode && requestCode == 0) {
            // On RESULT_OK the picker is expected to return a "wei_xi_type_info" extra; its name
            // replaces the placeholder text.
            wei_xi_type_info = (LittleVideoWeiXiTypeInfo) data.getSerializableExtra("wei_xi_type_info");
            tvChooseType.setText(wei_xi_type_info.getName());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reuses one dialog and resets its progress to 0 on each publish tap; the isAdded check keeps
     * the same fragment from being shown a second time.
     */
    private void initWorkLoadingProgress() {
        //初始化
        if (null == customProgressDialog) {
            customProgressDialog = CustomProgressFragmentDialog.newInstance("视频预上传中...");
            customProgressDialog.setCanCancel(false);
            // The stop button only shows a message; nothing here stops either upload.
            customProgressDialog.setOnClickStopListener(view -> show("用户取消"));
        }
        customProgressDialog.setProgress(0);
        if (!customProgressDialog.isAdded()) {
            customProgressDialog.show(getSupportFragmentManager(), "work_progress");
        }
    }

    /**
     * 开始视频和封面上传
     */
    public void startPublish() {
        // Clearing both flags keeps a previous attempt's results from counting toward this one.
        bIsCoverUpload = false;
        bIsVideoUpload = false;
        // The video upload is posted to the main handler, while the cover upload below starts at
        // once, so the two run side by side.
        mHandler.post(() -> {
            //创建上传器
            if (null == mVideoPublish) {
                // The uploader is built with the activity info's user id as a string, which is why
                // publishing needs activityInfo first.
                mVideoPublish = new TXUGCPublish(getApplicationContext(), "" + activityInfo.getUser_id());
            }
            //设置监听
            mVideoPublish.setListener(LittleVideoPublisherActivity.this);

            TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();

            param.signature = mCosSignature;
            //填写视频路径
            param.videoPath = mVideoPath;
            //填写封面路径
            param.coverPath = mCoverPath;

            // A nonzero return means the upload did not start; the dialog is then dismissed on the
            // UI thread and no network receiver is registered.
            int result = mVideoPublish.publishVideo(param);//开始上传
            if (result != 0) {
                showInRunnable(this, "发布失败，错误码：" + result);
                runOnUiThread(() -> customProgressDialog.dismiss());
                return;
            }

            //注册网络监听广播
            IntentFilter filter = new IntentFilter();
            // From here on, a lost connection only shows a message through NetchangeReceiver; the
            // upload itself is not touched.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (null == mNetchangeReceiver) {
                mNetchangeReceiver = new NetchangeReceiver();
            }
            getApplicationContext().registerReceiver(mNetchangeReceiver, filter);
        });
        ArrayList<String> list = new ArrayList<>();
        list.add(mCoverPath);
        new AliOssUploadUtil().doAliOssImageUpload(this,list, new AliOssUploadUtil.AliOssCallback() {

            @Override
            public void onError(int code, String message) {
                show(message);
                customProgressDialog.dismiss();
            }

            @Override
            public void onSuccess(ArrayList<String> list) {
                // An empty list counts as failure. If the video result already exists, this
                // callback publishes; otherwise onPublishComplete will, once the video finishes.
                if(list.size()>0){
                    mCoverUrl = list.get(0);
                    bIsCoverUpload = true;
                    //视频可能尚未上传完成
                    if (txPublishResult != null) {
                        publishWeiNewsRequest(mCoverUrl,txPublishResult.videoURL, txPublishResult.videoId);
                    }
                }else{
                    show("上传失败");
                    customProgressDialog.dismiss();
                }
            }

        });



    }

    /**
     * Runs three steps in order, each started from the previous one's success: upload the local
     * video file, compute its MD5, then upload the cover and call saveDraftRequest.
     */
    public void startSaveDraft(final String title) {
        showLoadingDialog(this,false);

        ArrayList<String> list = new ArrayList<>();
        list.add(mLocalVideoPath);
        new AliOssUploadUtil().doAliOssFileUpload(this,list, new AliOssUploadUtil.AliOssCallback() {
            @Override
            public void onError(int code, String message) {
                show(message);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ArrayList<String> list) {
                if(list.size()==0){
                    dismissLoadingDialog();
                    show("上传失败");
                    return;
                }
                String draftVideoUrl = list.get(0);
                String finalDraftVideoMd;
                try {
                    // The hash is taken from the local file after its upload succeeds; if hashing
                    // fails, the draft is abandoned even though the file is already uploaded.
                    finalDraftVideoMd = DigestUtils.getMD5(mLocalVideoPath);
                } catch (CosXmlClientException e) {
                    dismissLoadingDialog();
                    show("上传失败(md5)");
                    e.printStackTrace();
                    return;
                }

                ArrayList<String> list2 = new ArrayList<>();
                list2.add(mCoverPath);
                new AliOssUploadUtil().doAliOssImageUpload(LittleVideoPublisherActivity.this,list2, new AliOssUploadUtil.AliOssCallback() {

                    @Override
                    public void onError(int code, String message) {
                        show(message);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ArrayList<String> list) {
                        if(list.size()==0){
                            show("上传失败(img)");
                            dismissLoadingDialog();
                            return;
                        }
                        mCoverUrl = list.get(0);
                        bIsCoverUpload = true;
                        // Passes "{}" as the last argument, which saveDraftRequest sends in the
                        // videoId position.
                        saveDraftRequest(title,mCoverUrl,draftVideoUrl,finalDraftVideoMd,"{}");
                    }

                });

            }
        });

    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // Multiplying before dividing keeps precision in long arithmetic: 512 of 2048 bytes gives
        // 51200 / 2048 = 25, while 512 / 2048 first would give 0.
        int progress = (int) (uploadBytes * 100 / totalBytes);
        customProgressDialog.setProgress(progress);
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        // A retCode of 0 is success; the result is kept so a cover callback that finishes later
        // can still publish.
        if (0 == result.retCode) {
            //保存
            txPublishResult = result;
            bIsVideoUpload = true;
            // If the cover is not done yet, this returns at once on the bIsCoverUpload check, and
            // the cover success callback publishes instead.
            publishWeiNewsRequest(mCoverUrl,txPublishResult.videoURL, txPublishResult.videoId);
            show("上传视频成功");
        } else {
            customProgressDialog.dismiss();
            // Failures caused by a host lookup or connection error are shown as a generic network
            // message; any other failure shows the uploader's own text.
            if (result.descMsg.contains("java.net.UnknownHostException") || result.descMsg.contains("java.net.ConnectException")) {
                show("网络连接断开，视频上传失败");
            } else {
                show(result.descMsg);
            }
            Log.e(TAG, result.descMsg);
        }

    }

    /**
     * 删除录像和截图,该方法会在Activity onDestory时被调用
     */
    private void deleteCache() {
        if (mDisableCache) {
            // mVideoPath must be non-null here; the cover path is checked for emptiness first.
            File videoFile = new File(mVideoPath);
            if (videoFile.exists()) {
                videoFile.delete();
            }
            if (!TextUtils.isEmpty(mCoverPath)) {
                File coverFile = new File(mCoverPath);
                if (coverFile.exists()) {
                    coverFile.delete();
                }
            }
            if (mLocalVideoPath != null) {
                // Asks the media scanner to rescan the local video path, so the media store
                // reflects the deleted file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(mLocalVideoPath)));
                sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered only if startPublish ever created it.
        if (null != mNetchangeReceiver) {
            getApplicationContext().unregisterReceiver(mNetchangeReceiver);
        }
        deleteCache();
    }


    //获取活动信息
    void getCurrentActivityRequest(){
        showLoadingDialog(this,false);
        API.LITTLE_VIDEO_API.getCurrentActivity(0).enqueue(new CallBack<LittleVideoActivityInfo>() {
            @Override
            public void success(LittleVideoActivityInfo data) {
                dismissLoadingDialog();
                activityInfo = data;//保存活动信息
                activity_id = data.getActivity_id();//记录活动id
                // An activity id of 0 hides the join checkbox; since bIsJoinMatch stays true, the
                // requests then send that id of 0.
                if(activity_id==0){
                    //没有活动不显示
                    tvCheck.setVisibility(View.GONE);
                }else{
                    tvCheck.setVisibility(View.VISIBLE);
                    tvCheck.setText("勾选参加" + data.getTitle());
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoadingDialog();
                show(message);
                // A progress dialog from an earlier publish attempt is closed, because that
                // attempt cannot go on without the activity info.
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
            }
        });
    }
    //获取微戏详情
    public void littleVideoDetailInfoRequest(int news_id){
        showLoadingDialog(this,false);
        API.LITTLE_VIDEO_API.littleVideoDetailInfo(news_id).enqueue(new CallBack<LittleVideoInfo>() {
            @Override
            public void success(LittleVideoInfo data) {
                // Only the title is copied from the existing item; the item id itself is sent
                // again in mNewsId.
                etEditText.setText(data.getTitle());
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoadingDialog();
                show(message);
            }
        });
    }

    //获取腾讯视频上传key
    void getVideoUploadKeyRequest(){
        API.LITTLE_VIDEO_API.getVedioUploadKey().enqueue(new CallBack<TxUploadKeyInfo>() {
            @Override
            public void success(TxUploadKeyInfo data) {
                // The flag is set only after a successful fetch, so a failed fetch is retried on
                // the next publish tap.
                mIsFetchCosSig = true;
                mCosSignature = data.key;
                startPublish();
            }

            @Override
            public void fail(int errorCode, String message) {
                show(message);
                customProgressDialog.dismiss();
            }
        });
    }

    //发布微戏接口
    void publishWeiNewsRequest(String coverUrl,String videoUrl, String videoId){
        // Both uploads call this method, and it returns early until the second one has finished,
        // so exactly one of the two calls sends the request.
        if(!bIsVideoUpload){
            return;
        }
        if(!bIsCoverUpload){
            return;
        }
        //微戏其他的参数
        int activity_id_id= bIsJoinMatch?activity_id:0;
        int wei_xi_type_id = bIsJoinMatch?wei_xi_type_info.getId():0;
        // Publishing sends the remote video URL and video id and leaves the three draft-only
        // string slots empty.
        API.LITTLE_VIDEO_API.addNewsLittleVideo(etEditText.getText().toString().trim(),coverUrl,videoUrl,
                activity_id_id,wei_xi_type_id,is_draft,bg_music_id,videoId,"","","",mNewsId).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto data) {
                customProgressDialog.dismiss();
                show("发布成功");
                // RESULT_OK tells the caller it succeeded. The screen is then finished, and the
                // personal information screen is opened with CLEAR_TOP for the current user at tab
                // index 3.
                setResult(RESULT_OK, new Intent());
                finish();

                Intent intentDefault = new Intent(LittleVideoPublisherActivity.this,XYPersonInformationActivity.class);
                intentDefault.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentDefault.putExtra("type", 1);
                intentDefault.putExtra("user_id", UserInfoPreferences.getInstance().getUserId());
                //我的微戏
                intentDefault.putExtra("select_index", 3);
                startActivity(intentDefault);

            }

            @Override
            public void fail(int errorCode, String message) {
                show(message);
                customProgressDialog.dismiss();
            }
        });
    }

    //添加微戏草稿
    void saveDraftRequest(String title,String coverUrl,String videoUrl, String videoMd5,String videoId){
        int activity_id_id= bIsJoinMatch?activity_id:0;
        int wei_xi_type_id = bIsJoinMatch?wei_xi_type_info.getId():0;
        // The draft sends an empty string in the slot publishing uses for the video URL; the
        // uploaded URL, its MD5 and the videoId argument go in the three later slots.
        API.LITTLE_VIDEO_API.addNewsLittleVideo(title,coverUrl,"",
                activity_id_id,wei_xi_type_id,is_draft,bg_music_id,"",videoUrl,videoMd5,videoId,mNewsId).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto data) {
                dismissLoadingDialog();
                show("保存草稿成功");
                setResult(RESULT_OK, new Intent());
                finish();

                Intent intentDefault = new Intent(LittleVideoPublisherActivity.this,XYPersonInformationActivity.class);
                intentDefault.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentDefault.putExtra("type", 1);
                intentDefault.putExtra("user_id", UserInfoPreferences.getInstance().getUserId());
                //我的微戏
                intentDefault.putExtra("select_index", 3);
                startActivity(intentDefault);

            }

            @Override
            public void fail(int errorCode, String message) {
                show(message);
                dismissLoadingDialog();
            }
        });
    }
    // 监听网络切换状态广播
    public class NetchangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to connectivity changes that leave no network; it dismisses the base
            // loading dialog and shows a message, but does not close the progress dialog or stop
            // the upload.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (!TCUtils.isNetworkAvailable(LittleVideoPublisherActivity.this)) {
                    dismissLoadingDialog();
                    show("网络连接断开，视频上传失败");
                }
            }
        }
    }

}
