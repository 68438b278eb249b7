/*
 * Base activity that gives each screen a replaceable loading dialog, a fragment-based progress
 * dialog, a confirm popup, a listener for the local "EXIT_APP" broadcast, and two routines that
 * upload local images to OSS storage and collect their public URLs. The doAliOssUpload path takes
 * one entry at a time off a list, compresses it and uploads it asynchronously, then recurses from
 * the upload callback. For that reason the remaining list, the collected URLs, the callback and
 * isUploading are fields shared across calls. Without credentials it sends action 1005 through
 * CommonProcessor and stops; onProcessUiResult stores the reply and resumes the pending list,
 * while a failed request or a non-zero result code ends the run through the callback. ossUpload is
 * a separate recursive path driven by the info field that reports through the ossUploadSuccess
 * hook.
 */
package com.lorrera.xiyouji.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltero.framework.activity.BaseFrameworkCompatActivity;
import cn.raltero.framework.activity.FrameworkActivityHelper;
import cn.raltero.framework.net.Processor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.raltero.view.alert.CustomProgressDialog;
import com.raltero.view.alert.CustomProgressFragmentDialog;
import com.raltero.view.refresh.PullToRefreshBase;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.callback.AliOssCallback;
import com.lorrera.xiyouji.logic.CommonProcessor;
import com.lorrera.xiyouji.model.AliPolicyInfo;
import com.lorrera.xiyouji.ui.live.untils.TCUtils;
import com.lorrera.xiyouji.utils.ImageFactory;
import com.lorrera.xiyouji.utils.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public abstract class BaseCompatActivity extends BaseFrameworkCompatActivity {

    /**
     * The single loading dialog; each createLoadingDialog call replaces it, dismissing the
     * previous one first if it is visible.
     */
    private CustomProgressDialog mDialog;
    /**
     * Created lazily by showProgressLoadingDialog and set back to null on dismiss, so the next
     * show builds a new fragment.
     */
    private CustomProgressFragmentDialog mProcessDialog;
    private PopupWindow popupWindow;
    /**
     * Client for ossUpload, built on first use from info and then reused; info is not assigned in
     * this class, so ossUpload reports an error until it is set.
     */
    protected OSS oss;
    /**
     * Client for doAliOssUpload, built once from aliOssAuthInfo and then reused; it is not rebuilt
     * when a later 1005 reply replaces aliOssAuthInfo.
     */
    private OSSClient aliOssClient;
    protected OSSCredentialProvider credentialProvider;
    protected AliPolicyInfo info;
    /**
     * Credentials from the 1005 reply; while null, doAliOssUpload requests them instead of
     * uploading.
     */
    private AliPolicyInfo aliOssAuthInfo;

    /**
     * Public URLs collected during the current doAliOssUpload run; each new run starts with a
     * fresh list, which onSuccess receives at the end.
     */
    private ArrayList<String> hasUploadUrls = new ArrayList<>();

    /**
     * The entries still to upload in the current run, kept so the run can resume once the 1005
     * reply arrives.
     */
    private ArrayList<String> prefareImageList = new ArrayList<>();
    /**
     * Callback of the most recent doAliOssUpload call; when non-null it also tells
     * onProcessUiResult that a run may be waiting for credentials.
     */
    private AliOssCallback aliOssCallback;

    /**
     * Blocks a second doAliOssUpload batch. It is cleared when the list runs empty or when an
     * upload or its credential request (1005) fails.
     */
    private boolean isUploading = false;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);


    }

    /**
     * Labels the refresh view with the current time in the pattern MM-dd HH:mm (two-digit month
     * and day, 24-hour clock).
     */
    public void setLastUpdateTime(PullToRefreshBase<?> refreshView) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        String time = format.format(new Date());
        refreshView.setLastUpdatedLabel(time);

    }


    private LocalBroadcastManager mLocalBroadcatManager;
    private BroadcastReceiver mExitBroadcastReceiver;

    /**
     * Registers for the local EXIT_APP broadcast for the lifetime of the activity; onDestroy
     * unregisters the same receiver, so the two must stay paired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册监听退出广播
        mLocalBroadcatManager = LocalBroadcastManager.getInstance(this);
        mExitBroadcastReceiver = new ExitBroadcastRecevier();
        IntentFilter intentFilter = new IntentFilter("EXIT_APP");
        mLocalBroadcatManager.registerReceiver(mExitBroadcastReceiver, intentFilter);
    }

    /**
     * 状态栏颜色
     *
     * @return
     */
    @Override
    protected int getSystemBarColor() {
        // Returns 0 for every subclass that does not override it.
        return 0;
    }


    @Override
    public void handleFragmentMessage(String fragmentTag, int messageId, Object object) {

    }

    @Override
    public void onDestroy() {
        // Unregisters the exit receiver and drops the loading dialog so no reference to it
        // outlives the activity.
        super.onDestroy();

        // 注销监听
        mLocalBroadcatManager.unregisterReceiver(mExitBroadcastReceiver);
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onProcessErrorUiResult(Request request, Response response) {
        super.onProcessErrorUiResult(request, response);

        // Every failed request closes the loading dialog, whichever action it belonged to.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // A failed 1005 ends the upload run that sent it.
        if (1005 == request.getActionId() && isUploading && aliOssCallback != null) {
            isUploading = false;
            aliOssCallback.onError(-1, FrameworkActivityHelper.errorText(response.getVolleyError()));
        }
    }

    public Request processLocalAction(Processor processor, int actionId, Object data) {

        return super.processLocalAction(processor, actionId, data);
    }

    public Request processNetAction(Processor processor, int actionId, Object data) {
        return super.processNetAction(processor, actionId, data);
    }

    /**
     * Builds a request tagged with this class name that carries the action id and payload and has
     * this activity as its response listener, ready for processNetActionByRequest.
     */
    public Request createRequestInfo(int actionId, Object data) {
        Request request = new Request(getClass().getName());
        request.setActionId(actionId);
        request.setData(data);
        request.setResponseListener(this);

        return request;
    }

    /**
     * Sends a prebuilt request; with a null processor nothing is sent, but the request is still
     * returned.
     */
    public Request processNetActionByRequest(Processor processor, Request request) {
        if (processor != null) {
            processor.processNet(request);
        }
        return request;
    }

    /* 加载框相关 */

    public void createLoadingDialog(Context context, boolean cancelable, int resId) {
        // Dismisses a visible previous dialog before replacing it, since no reference to it
        // remains afterwards.
        if (isLoadingDialogShowing()) {
            mDialog.dismiss();
        }

        mDialog = new CustomProgressDialog(context, cancelable, resId);
    }

    protected void createLoadingDialog(Context context, boolean cancelable, String message) {
        if (isLoadingDialogShowing()) {
            mDialog.dismiss();
        }

        mDialog = new CustomProgressDialog(context, cancelable, message);
    }

    /**
     * Shows only a dialog that has been created and is not already visible, so createLoadingDialog
     * must be called first.
     */
    public void showLoadingDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Always builds a fresh dialog with the default loading text, then shows it.
     */
    public void showLoadingDialog(Context context, boolean cancelable) {
        createLoadingDialog(context, cancelable, R.string.loading);
        showLoadingDialog();
    }

    /**
     * 子线程中隐藏加载框
     */
    protected void dismissLoadingDialogInRunnable() {
        // Posts the dismiss to the UI thread so it can be called from a worker thread.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissLoadingDialog();

            }
        });
        new Thread() {

        }.start();
    }

    public void dismissLoadingDialog() {
        if (isLoadingDialogShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * An existing progress dialog is reused, so a new message does not change its text until it
     * has been dismissed; the isAdded check keeps the same fragment from being shown twice, and
     * the message doubles as the fragment tag.
     */
    public void showProgressLoadingDialog(String message, boolean cancel) {
        if (mProcessDialog == null) {
            mProcessDialog = CustomProgressFragmentDialog.newInstance(message);
        }
        mProcessDialog.setCanCancel(cancel);
        if (!mProcessDialog.isAdded()) {
            mProcessDialog.show(getSupportFragmentManager(), message);
        }
    }

    public void setProgressLoadingDialogProgress(int progress) {
        if (mProcessDialog != null) {
            mProcessDialog.setProgress(progress);
        }
    }

    /**
     * Nulls the reference after dismissing so the next showProgressLoadingDialog creates a new
     * fragment.
     */
    public void dismissProgressLoadingDialog() {

        if (mProcessDialog != null) {
            mProcessDialog.dismiss();
            mProcessDialog = null;
        }
    }

    protected void setLoadingDialogMessage(String message) {
        if (mDialog != null) {
            mDialog.setMessage(message);
        }
    }

    protected void setLoadingDialogMessage(int resId) {
        if (mDialog != null) {
            mDialog.setMessage(resId);
        }
    }

    protected void setLoadingDialogCanelable(boolean canCanelable) {
        if (mDialog != null) {
            mDialog.setCancelable(canCanelable);
        }
    }

    /**
     * False when no dialog has been created yet.
     */
    protected boolean isLoadingDialogShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }


    /**
     * ossUpload
     *
     * @param imageList
     * @param uList     上传成功之后返回的链接
     * @return true：全部处理完成并已执行 ossUploadSuccess；false：上传进行中或令牌未初始化
     */
    protected boolean ossUpload(final List<String> imageList, final List<String> uList) {
        // Each call first compresses every local entry at quality 30 into a new file, named by
        // appending the time, the index and "xiyouji.png" to the image directory path; it then
        // handles only the head of the list and recurses on the rest.
        List<String> images = new ArrayList<>();

        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiyouji/image"); //压缩图片保存目录

        long time = System.currentTimeMillis();
        for (int i = 0; i < imageList.size(); i++) {

            // Empty entries and those starting with "http" (already remote) pass through
            // unchanged.
            if (TextUtils.isEmpty(imageList.get(i)) || imageList.get(i).startsWith("http")) {
                images.add(imageList.get(i));
            } else {
                String uri = ImageFactory.compressImage(imageList.get(i), appDir.getPath() + time + i + "xiyouji.png", 30);
                images.add(uri);

            }
        }

        // Without info no client can be built, so the call shows an error and returns false
        // without uploading anything.
        if (info == null) {
            show("OSS令牌没有初始化");
            return false;
        }

        if (oss == null) {
            credentialProvider = new OSSStsTokenCredentialProvider(info.getAccessKeyId(), info.AccessKeySecret, info.getSecurityToken());
            oss = new OSSClient(getApplicationContext(), info.host, credentialProvider);
        }

        // An empty list means every entry has been handled, so uList goes to ossUploadSuccess and
        // true is returned.
        if (images.size() <= 0) {
            ossUploadSuccess(uList);
            return true;
        }

        // Only the head entry is handled: an empty entry is dropped, an entry starting with http
        // is copied to uList unchanged, and a missing file is skipped, each by recursing on the
        // shortened list.
        String path = images.get(0);
        if (TextUtils.isEmpty(path)) {
            images.remove(0);
            return ossUpload(images, uList);
        }

        if ("http".equals(path.substring(0, 4))) {
            uList.add(images.get(0));
            images.remove(0);
            return ossUpload(images, uList);
        }

        File file = new File(path);

        if (file == null || !file.exists()) {
            images.remove(0);
            return ossUpload(images, uList);
        }
        // hz keeps the extension with its dot, so "a.png" gives ".png" and the object key keeps
        // the file type.
        String hz = "";
        if (file.isFile()) {
            hz = file.getName().substring(file.getName().lastIndexOf("."));
        }

        String uuid = UUID.randomUUID().toString();
        // The object key is dir/date/uuid plus extension; the random UUID keeps keys apart when
        // several images are uploaded on the same day.
        final String fle = info.dir + "/" + TimeUtil.getCurrentDate_yyyyMd() + "/" + uuid + hz;

        if (!TextUtils.isEmpty(path)) {
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(info.bucket, fle, path);

            // 异步上传时可以设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });

            // The upload is asynchronous and the method returns false at once; onSuccess removes
            // the head, records imageHost/key and recurses, so images go up one after another.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    images.remove(0);
                    uList.add(info.imageHost + "/" + fle);
                    ossUpload(images, uList);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        show("图片上传网络异常");
                    }
                    if (serviceException != null) {
                        // 服务异常
                        show("图片上传服务异常");
                    }
                }
            });

        }

        return false;
    }

    /**
     * @param ossUrl         上传链接列表
     * @param ishave         为 true 时最后一项不上传
     * @param aliOssCallback 整理回调
     */
    protected boolean doAliOssUpload(ArrayList<String> ossUrl, boolean ishave, AliOssCallback aliOssCallback) {

        if (isUploading) {
            return false;
        }
        isUploading = true;

        ArrayList<String> oss = (ArrayList<String>) ossUrl.clone();
        hasUploadUrls = new ArrayList<>();

        if (ishave && oss.size() > 0) {
            oss.remove(oss.size() - 1);
        }

        return doAliOssUpload(oss, aliOssCallback);
    }

    /**
     * @param imageList    上传链接列表
     * @param aliOssCallback 整理回调
     */
    protected boolean doAliOssUpload(ArrayList<String> imageList, AliOssCallback aliOssCallback) {
        // The list and callback are stored on every step so that a 1005 reply can resume from the
        // current point.
        this.aliOssCallback = aliOssCallback;
        prefareImageList = imageList;
        // An empty list completes the run; isUploading is cleared before onSuccess, so the
        // callback can start a new run.
        if (imageList.size() <= 0) {
            isUploading = false;
            aliOssCallback.onSuccess(hasUploadUrls);
            return true;
        }

        // Without credentials it requests them and returns false; onProcessUiResult later resumes
        // with prefareImageList.
        if (aliOssAuthInfo == null) {
            processNetAction(CommonProcessor.getInstance(), 1005, new HashMap<>());
            return false;
        }

        if (aliOssClient == null) {
            credentialProvider = new OSSStsTokenCredentialProvider(aliOssAuthInfo.getAccessKeyId(), aliOssAuthInfo.AccessKeySecret, aliOssAuthInfo.getSecurityToken());
            aliOssClient = new OSSClient(getApplicationContext(), aliOssAuthInfo.host, credentialProvider);
        }

        // The head is removed before it is processed, so each recursive step shortens the list by
        // one.
        String path = imageList.get(0);
        imageList.remove(0);

        // Empty paths are skipped, and paths beginning with http count as already uploaded and are
        // kept as they are.
        if (TextUtils.isEmpty(path)) {
            return doAliOssUpload(imageList, aliOssCallback);
        }

        if ("http".equals(path.substring(0, 4))) {
            hasUploadUrls.add(path);
            return doAliOssUpload(imageList, aliOssCallback);
        }


        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiyouji/image"); //压缩图片保存目录
        long time = System.currentTimeMillis();


        // Compresses at quality 30 into a file named from the directory path, the time and
        // "xiyouji.png"; if no file results, the entry is skipped.
        String imagePath = ImageFactory.compressImage(path, appDir.getPath() + time + "xiyouji.png", 30);

        File file = new File(imagePath);
        if (file == null || !file.exists()) {

            return doAliOssUpload(imageList, aliOssCallback);
        }


        String hz = "";
        if (file.isFile()) {
            hz = file.getName().substring(file.getName().lastIndexOf("."));
        }

        String uuid = UUID.randomUUID().toString();

        final String fle = aliOssAuthInfo.dir + "/" + TimeUtil.getCurrentDate_yyyyMd() + "/" + uuid + hz;


        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(aliOssAuthInfo.bucket, fle, imagePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // On success it adds the public URL imageHost/key and continues with the rest. On failure
        // it clears isUploading and reports -1 for a client error or -2 for a service error, and
        // no further images are sent.
        aliOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                hasUploadUrls.add(aliOssAuthInfo.imageHost + "/" + fle);

                doAliOssUpload(imageList, aliOssCallback);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    show("图片上传网络异常");
                    isUploading = false;
                    aliOssCallback.onError(-1, "图片上传网络异常");
                }
                if (serviceException != null) {
                    // 服务异常
                    show("图片上传服务异常");
                    isUploading = false;
                    aliOssCallback.onError(-2, "图片上传服务异常");
                }
            }
        });


        // False means the run is still in progress; its outcome arrives through aliOssCallback.
        return false;
    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        if (1005 == request.getActionId()) {
            // 获取ossInfo
            if (response.getResultCode() == 0) {
                aliOssAuthInfo = (AliPolicyInfo) response.getResultData();

                // A screen that sent 1005 itself (ossUpload) has no doAliOssUpload run to resume.
                if (aliOssCallback != null) {
                    doAliOssUpload(prefareImageList, aliOssCallback);
                }

            } else {
                dismissLoadingDialog();
                show(response.getResultDesc());
                if (isUploading && aliOssCallback != null) {
                    isUploading = false;
                    aliOssCallback.onError(response.getResultCode(), response.getResultDesc());
                }
            }
        }

    }


    /**
     * Called by ossUpload with the complete URL list once every entry is handled; it does nothing
     * by default.
     */
    protected void ossUploadSuccess(List<String> uList) {

    }


    /**************************************POPWINDOWS***************************************/
    public void showPopWindow(String title, String describe, @NonNull baseAppCallback baseAppCallback) {
        showPopWindow(title, describe, null, baseAppCallback);
    }

    /**
     * Shows a full-screen, focusable confirm popup anchored to the given view, or to the inflated
     * content view when view is null. tv_cannal calls onSuccess, while tv_commit calls onError(0,
     * "") and is the only path that clears the popup field.
     */
    public void showPopWindow(String title, String describe, View view, @NonNull baseAppCallback baseAppCallback) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = LayoutInflater.from(this).inflate(R.layout.common_ensure_pop_windows, null, false);
        TextView tvCannal = contentView.findViewById(R.id.tv_cannal);
        TextView tvCommit = contentView.findViewById(R.id.tv_commit);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_describe = contentView.findViewById(R.id.tv_describe);

        tv_title.setText(title);
        tv_describe.setText(describe);

        tvCannal.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            baseAppCallback.onSuccess();
        });

        tvCommit.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            popupWindow = null;
            baseAppCallback.onError(0, "");
        });

        View tempView = view == null ? contentView : view;

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(tempView, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.color.touminghui_2));
        popupWindow.setOutsideTouchable(true);
    }


    private void closePopWindow() {
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Calls onReceiveExitMsg on the owning activity when the EXIT_APP action arrives.
     */
    public class ExitBroadcastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("EXIT_APP")) {
                BaseCompatActivity.this.onReceiveExitMsg();
            }
        }
    }

    /**
     * By default shows the kick-out dialog; subclasses may override it to react to the exit
     * broadcast in their own way.
     */
    public void onReceiveExitMsg() {
        TCUtils.showKickOutDialog(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Any key press first dismisses a visible loading dialog, then falls through to normal key
        // handling.
        if (mDialog != null) {
            dismissLoadingDialog();
        }
        return super.onKeyDown(keyCode, event);

    }


}
