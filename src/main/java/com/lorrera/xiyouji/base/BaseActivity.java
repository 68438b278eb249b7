/*
 * Gives subclass screens loading dialogs, a confirmation popup, a local exit broadcast and image
 * uploads to Alibaba Cloud OSS. onCreate registers a receiver for the "EXIT_APP" action, and
 * onDestroy unregisters it and closes the dialog and popup. There are two upload flows. ossUpload
 * depends on the protected info field, which a subclass must fill first. doAliOssUpload requests
 * its own credentials through action 1005 and resumes in onProcessUiResult when they arrive. That
 * second flow keeps its state in fields (isUploading, prefareImageList, hasUploadUrls,
 * aliOssCallback) so a network reply can pick up the run where it paused.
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
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltero.framework.activity.BaseFrameworkActivity;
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

public abstract class BaseActivity extends BaseFrameworkActivity {

    /**
     * Spinner dialog created by createLoadingDialog; the show, dismiss and message helpers do
     * nothing while it is null.
     */
    private CustomProgressDialog mDialog;
    /**
     * Fragment progress dialog, created lazily by showProgressLoadingDialog and nulled on dismiss
     * so the next call builds a fresh one.
     */
    private CustomProgressFragmentDialog mProcessDialog;
    private LocalBroadcastManager mLocalBroadcatManager;
    private BroadcastReceiver mExitBroadcastReceiver;
    /**
     * Shared by both upload flows; whichever builds its client last overwrites it.
     */
    protected OSSCredentialProvider credentialProvider;
    private OSSClient aliOssClient;
    /**
     * Client for ossUpload, built once from info; a later change to info does not rebuild it.
     */
    protected OSS oss;
    /**
     * Must be set by a subclass before ossUpload, which otherwise shows a message and returns
     * false.
     */
    protected AliPolicyInfo info;
    /**
     * URLs collected in order during a doAliOssUpload run; reset by the three-argument overload
     * and handed to the callback on completion.
     */
    private ArrayList<String> hasUploadUrls = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Remaining paths of the current run, kept so a credential reply can resume it.
     */
    private ArrayList<String> prefareImageList = new ArrayList<>();
    /**
     * Guard that makes the three-argument doAliOssUpload refuse a second run; cleared on
     * completion and on each reported error.
     */
    private boolean isUploading = false;
    private AliOssCallback aliOssCallback;
    /**
     * Credentials from action 1005; once set, later runs skip the request and reuse them and
     * aliOssClient.
     */
    private AliPolicyInfo aliOssAuthInfo;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Labels the pull-to-refresh view with the current time, e.g. "03-07 14:05".
     */
    public void setLastUpdateTime(PullToRefreshBase<?> pullToRefreshListView) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        String time = format.format(new Date());
        pullToRefreshListView.setLastUpdatedLabel(time);

    }

    @Override
    protected int getSystemBarColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregisterReceiver in onDestroy; without that the receiver
        // would outlive the screen.
        mLocalBroadcatManager = LocalBroadcastManager.getInstance(this);
        mExitBroadcastReceiver = new ExitBroadcastRecevier();
        IntentFilter filter = new IntentFilter("EXIT_APP");
        mLocalBroadcatManager.registerReceiver(mExitBroadcastReceiver, filter);
    }

    /**
     * Routes the local "EXIT_APP" broadcast to onReceiveExitMsg, which a subclass can override.
     */
    public class ExitBroadcastRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (intentAction.equals("EXIT_APP")) {
                onReceiveExitMsg();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocalBroadcatManager.unregisterReceiver(mExitBroadcastReceiver);
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // closePopWindow dereferences popupWindow directly, hence the null check.
        if (popupWindow != null) {
            closePopWindow();
        }
    }

    /**
     * 创建任务并处理该任务处理
     *
     * @param processor 处理对象
     * @param actionId  请求入口
     * @param data      参数
     * @return 请求任务
     */
    public Request processNetAction(Processor processor, int actionId, Object data) {
        return super.processNetAction(processor, actionId, data);
    }

    @Override
    public void handleFragmentMessage(String tag, int what, Object data) {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        // Superclass handling runs first; only action 1005 gets extra handling here.
        super.onProcessUiResult(request, response);

        // 1005: fetch the OSS credentials, then resume the pending upload
        if (1005 == request.getActionId()) {
            if (response.getResultCode() == 0) {
                // The response data is cast to AliPolicyInfo and kept for every later
                // doAliOssUpload run.
                aliOssAuthInfo = (AliPolicyInfo) response.getResultData();
                // A screen that sent 1005 itself (ossUpload) has no doAliOssUpload run to resume.
                if (aliOssCallback != null) {
                    // Resumes with prefareImageList, which still holds the pending first item
                    // because doAliOssUpload returned before removing it.
                    doAliOssUpload(prefareImageList, aliOssCallback);
                }
            } else {
                // On a non-zero result code the dialog closes, the description is shown, and an
                // active run ends with that code.
                dismissLoadingDialog();
                show(response.getResultDesc());
                if (isUploading && aliOssCallback != null) {
                    isUploading = false;
                    aliOssCallback.onError(response.getResultCode(), response.getResultDesc());
                }
            }
        }
    }

    @Override
    protected void onProcessErrorUiResult(Request request, Response response) {
        super.onProcessErrorUiResult(request, response);
        // Dismissed but not nulled, so a later showLoadingDialog can show the same dialog again.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // A failed 1005 ends the upload run that sent it.
        if (1005 == request.getActionId() && isUploading && aliOssCallback != null) {
            isUploading = false;
            aliOssCallback.onError(-1, FrameworkActivityHelper.errorText(response.getVolleyError()));
        }
    }

    @Override
    public Request processLocalAction(Processor processor, int actionId, Object data) {
        return super.processLocalAction(processor, actionId, data);
    }

    /**
     * 创建任务
     *
     * @param actionId 请求开放的接口
     * @param data     参数
     * @return 任务
     */
    public Request createRequestInfo(int actionId, Object data) {
        // Tagged with the subclass name and this activity as listener so the response returns
        // here; the request is only built, not sent, and can be passed to
        // processNetActionByRequest.
        Request request = new Request(getClass().getName());
        request.setActionId(actionId);
        request.setData(data);
        request.setResponseListener(this);
        return request;
    }

    /**
     * 由外部直接调用此方法处理内部逻辑
     *
     * @param processor
     * @param request
     * @return
     */
    public Request processNetActionByRequest(Processor processor, Request request) {
        // With a null processor the request comes back unsent.
        if (processor != null) {
            processor.processNet(request);
        }

        return request;
    }

    /**
     * A showing dialog is dismissed before being replaced so two spinners do not stack; the new
     * one stays hidden until showLoadingDialog.
     */
    public void createLoadingDialog(Context context, boolean cancelable, int message) {
        if (isLoadingDialogShowing()) {
            mDialog.dismiss();
        }
        mDialog = new CustomProgressDialog(context, cancelable, message);
    }

    protected void createLoadingDialog(Context context, boolean cancelable, String message) {
        if (isLoadingDialogShowing()) {
            mDialog.dismiss();
        }
        mDialog = new CustomProgressDialog(context, cancelable, message);
    }

    /**
     * 显示加载进度
     */
    public void showLoadingDialog() {
        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * 显示加载进度
     */
    public void showLoadingDialog(Context context, boolean cancelable) {
        // Uses R.string.loading as the message and replaces any existing spinner.
        createLoadingDialog(context, cancelable, R.string.loading);
        showLoadingDialog();
    }

    protected void dismissLoadingDialogInRunnable() {
        // Posts the dismiss to the UI thread so it can be called from a background callback.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
        new Thread() {
        }.start();
    }

    /**
     * 隐藏加载进度
     */
    public void dismissLoadingDialog() {
        if (isLoadingDialogShowing()) {
            mDialog.dismiss();
        }
    }

    public void showProgressLoadingDialog(String msg, boolean isCancelable) {
        // Created once with the first message; while it exists, later calls keep the original text
        // and only update cancelability.
        if (mProcessDialog == null) {
            mProcessDialog = CustomProgressFragmentDialog.newInstance(msg);
        }

        mProcessDialog.setCanCancel(isCancelable);

        // isAdded stops the same fragment instance from being added a second time.
        if (!mProcessDialog.isAdded()) {
            // The message doubles as the fragment tag.
            mProcessDialog.show(getSupportFragmentManager(), msg);
        }
    }

    public void setProgressLoadingDialogProgress(int progress) {
        if (mProcessDialog != null) {
            mProcessDialog.setProgress(progress);
        }
    }

    public void dismissProgressLoadingDialog() {
        if (mProcessDialog != null) {
            // Nulled so the next showProgressLoadingDialog creates a new dialog with its own
            // message.
            mProcessDialog.dismiss();
            mProcessDialog = null;
        }
    }

    /**
     * 设置加载进度内容
     *
     * @param message
     */
    protected void setLoadingDialogMessage(String message) {
        if (mDialog != null) {
            mDialog.setMessage(message);
        }
    }

    protected void setLoadingDialogMessage(int message) {
        if (mDialog != null) {
            mDialog.setMessage(message);
        }
    }

    /**
     * 设置对话框可被关闭
     *
     * @param cancelable
     */
    protected void setLoadingDialogCanelable(boolean cancelable) {
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    /**
     * 进度对话框显示状态
     *
     * @return
     */
    protected boolean isLoadingDialogShowing() {
        // False when no dialog has been created yet.
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * 上传OSS
     *
     * @param imagePaths
     */
    protected boolean ossUpload(final List<String> imagePaths, final List<String> imageUrls) {
        // Uploads the first remaining path, then calls itself for the rest, appending each final
        // URL to imageUrls; ossUploadSuccess gets the list once none remain. Returns true only
        // when the list finished within this call; false means no credentials or an upload still
        // running.
        final List<String> compressImagePaths = new ArrayList<>();

        File bFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/xiyouji/image");
        long time = System.currentTimeMillis();

        // Empty and http entries pass through unchanged for the checks below; local files are
        // compressed by ImageFactory. The target name joins the folder path directly with the time
        // and index, e.g. ".../xiyouji/image" + 1700000000000 + 2 + "xiyouji.png".
        for (int i = 0; i < imagePaths.size(); i++) {
            // if image is http image, add it into list
            if (TextUtils.isEmpty(imagePaths.get(i)) || imagePaths.get(i).startsWith("http")) {
                compressImagePaths.add(imagePaths.get(i));
            } else {
                // Local image, compress
                String compressImagePath = ImageFactory.compressImage(imagePaths.get(i), bFile.getPath() + time + i + "xiyouji.png", 30);
                compressImagePaths.add(compressImagePath);
            }
        }

        // Without info nothing is uploaded and ossUploadSuccess is not called.
        if (info == null) {
            show("OSS令牌没有初始化");
            return false;
        }
        if (oss == null) {
            credentialProvider = new OSSStsTokenCredentialProvider(info.getAccessKeyId(), info.AccessKeySecret, info.getSecurityToken());
            oss = new OSSClient(getApplicationContext(), info.host, credentialProvider);
        }

        // Recursion ends here; imageUrls then holds one URL per non-empty, existing input, in
        // input order.
        if (compressImagePaths.size() <= 0) {
            ossUploadSuccess(imageUrls);
            return true;
        }

        String path = compressImagePaths.get(0);
        // compressImagePath is empty, remove it
        if (TextUtils.isEmpty(path)) {
            compressImagePaths.remove(0);
            return ossUpload(compressImagePaths, imageUrls);
        }

        // if compressImagePath is http prefix, needn't upload
        if ("http".equals(path.substring(0, 4))) {
            imageUrls.add(compressImagePaths.get(0));
            compressImagePaths.remove(0);
            return ossUpload(compressImagePaths, imageUrls);
        }

        File file = new File(path);
        String storehouse = info.bucket;
        String extension = "";
        // A missing file is dropped without a URL, so imageUrls can be shorter than imagePaths.
        if(null != file && file.exists() ){
            if (file.isFile()) {
                // The extension keeps its dot, e.g. ".png" from "a.png".
                extension = file.getName().substring(file.getName().lastIndexOf("."));
            }
            String uuid = UUID.randomUUID().toString();
            // Key is dir/date/uuid.ext, e.g. "img/<date>/<uuid>.png"; the random UUID keeps keys
            // apart within the same day.
            final String objectKey = info.dir + "/" + TimeUtil.getCurrentDate_yyyyMd() + "/" + uuid + extension;

            PutObjectRequest put = new PutObjectRequest(storehouse, objectKey, path);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // 当前值currentSize，总进度值totalSize
                }
            });

            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The list is shared with this callback, so the item is removed only after its
                    // upload succeeds and the recursion continues on the same list.
                    compressImagePaths.remove(0);
                    imageUrls.add(info.imageHost + "/" + objectKey);

                    // if list is empty, upload images is done
                    ossUpload(compressImagePaths, imageUrls);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // After a failure the run stops here and ossUploadSuccess is not called.
                    if (clientExcepion != null) {
                        // 本地异常
                        show("图片上传网络异常");
                    }

                    if (serviceException != null) {
                        // 服务异常
                        show("图片上传服务异常");
                    }
                }
            });
            // False means the upload continues asynchronously.
            return false;
        }else{
            compressImagePaths.remove(0);
            return ossUpload(compressImagePaths, imageUrls);
        }

    }

    /**
     * Hook for subclasses; receives the collected URLs when ossUpload finishes the list.
     */
    protected void ossUploadSuccess(List<String> urls){

    }

    /**
     * 上传OSS标记，为了防止多次触发上传接口用
     *
     * @param imagePaths
     * @param isPost
     * @return
     */
    protected boolean doAliOssUpload(ArrayList<String> imagePaths, boolean isPost, AliOssCallback aliOssCallback) {
        // A run already in progress makes this return false without starting anything.
        if(isUploading){
            return false;
        }
        isUploading = true;
        // Works on a copy so removals below leave the caller's list untouched.
        ArrayList<String> myImagePaths = (ArrayList<String>) imagePaths.clone();
        hasUploadUrls = new ArrayList<>();

        // With isPost the last entry is dropped before uploading, e.g. three paths upload only the
        // first two.
        if (isPost) {
            if (myImagePaths.size() > 0) {
                myImagePaths.remove(myImagePaths.size() - 1);
            }
        }

        return doAliOssUpload(myImagePaths, aliOssCallback);
    }

    /**
     * Handles one path per call and recurses; pending state lives in fields so onProcessUiResult
     * can restart the run. Calling this overload directly skips the isUploading guard and the
     * reset of hasUploadUrls.
     */
    protected boolean doAliOssUpload(ArrayList<String> imagePaths, AliOssCallback aliOssCallback) {
        this.aliOssCallback = aliOssCallback;
        this.prefareImageList = imagePaths;

        // Completion: the callback gets hasUploadUrls and the guard is released.
        if (imagePaths.size() <= 0) {
            isUploading = false;
            aliOssCallback.onSuccess(hasUploadUrls);
            return true;
        }

        // no credentials yet: request them, upload resumes in onProcessUiResult
        if (aliOssAuthInfo == null) {
            // Returns before the list is touched; the run continues only when the 1005 reply comes
            // back.
            processNetAction(CommonProcessor.getInstance(), 1005, new HashMap<String, Object>());
            return false;
        }

        if (aliOssClient == null) {
            credentialProvider = new OSSStsTokenCredentialProvider(aliOssAuthInfo.getAccessKeyId(), aliOssAuthInfo.AccessKeySecret, aliOssAuthInfo.getSecurityToken());
            aliOssClient = new OSSClient(getApplicationContext(), aliOssAuthInfo.host, credentialProvider);
        }
        // Unlike ossUpload, the item is removed before its upload, so the success callback only
        // has to recurse.
        String path = imagePaths.get(0);
        imagePaths.remove(0);

        // compressImagePath is empty, remove it
        if (TextUtils.isEmpty(path)) {
            return doAliOssUpload(imagePaths, aliOssCallback);
        }

        // if compressImagePath is http prefix, needn't upload
        if ("http".equals(path.substring(0, 4))) {
            hasUploadUrls.add(path);
            return doAliOssUpload(imagePaths, aliOssCallback);
        }

        File bFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/xiyouji/image");
        long time = System.currentTimeMillis();
        // Local image, compress
        String compressImagePath = ImageFactory.compressImage(path, bFile.getPath() + time + "xiyouji.png", 30);
        File file = new File(compressImagePath);
        String storehouse = aliOssAuthInfo.bucket;
        String extension = "";
        // A missing compressed file is skipped without a URL and the run moves on.
        if(null != file && file.exists() ){
            if (file.isFile()) {
                extension = file.getName().substring(file.getName().lastIndexOf("."));
            }

            String uuid = UUID.randomUUID().toString();
            final String objectKey = aliOssAuthInfo.dir + "/" + TimeUtil.getCurrentDate_yyyyMd() + "/" + uuid + extension;

            PutObjectRequest put = new PutObjectRequest(storehouse, objectKey, compressImagePath);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // 当前值currentSize，总进度值totalSize
                }
            });

            aliOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // URLs follow input order because each upload starts only after the previous
                    // one succeeds.
                    hasUploadUrls.add(aliOssAuthInfo.imageHost + "/" + objectKey);

                    // if list is empty, upload images is done
                    doAliOssUpload(imagePaths, aliOssCallback);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // Each failure branch ends the run through onError, with -1 for client-side
                    // errors and -2 for service errors.
                    if (clientExcepion != null) {
                        // 本地异常
                        show("图片上传网络异常");
                        isUploading = false;
                        aliOssCallback.onError(-1, "图片上传网络异常");
                    }

                    if (serviceException != null) {
                        isUploading = false;
                        // 服务异常
                        show("图片上传服务异常");
                        aliOssCallback.onError(-2, "图片上传服务异常");
                    }
                }
            });
            return false;
        }else{
            return doAliOssUpload(imagePaths, aliOssCallback);
        }

    }

    /**
     * Overload that anchors the popup to its own inflated view.
     */
    public void showPopWindow(String title, String content, @NonNull final baseAppCallback callback) {
        showPopWindow(title, content, null, callback);
    }

    /**
     * Shows a full-screen confirmation popup from common_ensure_pop_windows. The tv_cannal view
     * reports onSuccess and tv_commit reports onError(0, ""), and parentView, when given, serves
     * as the anchor.
     */
    public void showPopWindow(String title, String content, View parentView, @NonNull final baseAppCallback callback) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = LayoutInflater.from(this).inflate(R.layout.common_ensure_pop_windows, null, false);
        TextView tv_cannal = (TextView)popView.findViewById(R.id.tv_cannal);
        TextView tv_commit = (TextView)popView.findViewById(R.id.tv_commit);
        TextView tv_title = (TextView)popView.findViewById(R.id.tv_title);
        TextView tv_describe = (TextView)popView.findViewById(R.id.tv_describe);

        tv_title.setText(title);
        tv_describe.setText(content);
        tv_cannal.setOnClickListener((v)->{
            popupWindow.dismiss();
            callback.onSuccess();
        });

        tv_commit.setOnClickListener((v)->{
            popupWindow.dismiss();
            popupWindow = null;
            callback.onError(0,"");
        });

        View view = popView;
        if(parentView != null){
            view = parentView;
        }
        // Focusable with MATCH_PARENT size, so it covers the screen and takes touches.
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.touminghui_2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    private void closePopWindow() {
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Override point; by default shows the kick-out dialog from TCUtils.
     */
    public void onReceiveExitMsg() {
        TCUtils.showKickOutDialog(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press first closes the spinner, then the framework handles the key.
        if (mDialog != null) {
            dismissLoadingDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

}
