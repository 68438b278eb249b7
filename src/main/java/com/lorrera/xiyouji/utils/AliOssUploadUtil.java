/*
 * Uploads a list of local paths to Alibaba Cloud OSS one entry at a time and hands the collected
 * URLs to an AliOssCallback. Each call takes the head of the list, skips empty or missing entries,
 * and keeps entries starting with "http" as they are. Otherwise it starts an asynchronous put
 * whose success callback calls the same method again with the shorter list, so the chain ends when
 * the list is empty. The upload policy and the OSS client are fetched or built on first use and
 * cached on the instance, and hasUploadUrls and isUploading carry state across the chained calls.
 * The image path compresses each file before uploading it, while the file path uploads the
 * original and clears the collected URLs on completion or failure.
 */
package com.lorrera.xiyouji.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.raltero.framework.http.CallBack;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.model.AliPolicyInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class AliOssUploadUtil {

    /**
     * Cached after the first successful policy request and not cleared here, so later batches
     * reuse it and its credentials.
     */
    private AliPolicyInfo aliOssAuthInfo;// oss策略
    private OSSClient aliOssClient;// oss对象
    /**
     * Collects result URLs in upload order across the recursive steps of one batch; the image
     * overload hands this same list object to the callback.
     */
    private ArrayList<String> hasUploadUrls =new ArrayList<>();// 已经上传的文件url
    /**
     * Set only by the batching overload of doAliOssImageUpload and cleared on finish or error, so
     * a second image batch started meanwhile is refused.
     */
    private boolean isUploading = false;
    protected OSSCredentialProvider credentialProvider;
    /**
     * 回调接口
     */
    public static interface AliOssCallback {
        /**
         * Receives the URLs in the same order as the input entries that produced them,
         * passed-through remote entries included.
         */
        public void onSuccess(ArrayList<String> imageurls);
        /**
         * code is -1 for a client (network) failure, -2 for a service failure, or the code passed
         * through from a failed policy request.
         */
        public void onError(int code,String msg);
    }

    /**
     * Entry point for a batch: it returns false while a batch is running, and otherwise clones the
     * list so the recursive removals never touch the caller's list. With removeLast, [a, b, c] is
     * uploaded as [a, b]; an empty list stays empty and completes at once.
     */
    public boolean doAliOssImageUpload(final Context context, ArrayList<String> images,boolean removeLast,final  AliOssCallback callback){
        if(isUploading) {
            return false;
        }
        isUploading = true;
        final ArrayList<String> imageList = (ArrayList<String>) images.clone();
        // A fresh result list per batch keeps URLs from an earlier batch from being reported
        // again.
        hasUploadUrls = new ArrayList<String>();
        if(removeLast && imageList.size()>0){
            imageList.remove(imageList.size()-1);
        }
        return doAliOssImageUpload(context,imageList,callback);
    }

    /**
     * Consumes imageList in place, one entry per call. Returns true when it finished synchronously
     * or is waiting for the policy, and false once an asynchronous put has started.
     */
    public boolean doAliOssImageUpload(final Context context, final ArrayList<String> imageList, final  AliOssCallback callback){
        if(imageList.size() <=0){// 上传完毕
            isUploading = false;
            // 结束返回
            callback.onSuccess(hasUploadUrls);
            return true;
        }
        // The policy is fetched only while none is cached; the same remaining list continues once
        // the request succeeds.
        if(null == aliOssAuthInfo) {
            // On success the stored policy makes the retry skip this branch; on failure the batch
            // ends before any upload.
            API.PUBLIC_API.get_upload_policy().enqueue(new CallBack<AliPolicyInfo>() {
                @Override
                public void success(AliPolicyInfo aliPolicyInfo) {
                    aliOssAuthInfo = aliPolicyInfo;
                    doAliOssImageUpload(context,imageList,callback);
                }
                @Override
                public void fail(int i, String s) {
                    isUploading = false;
                    callback.onError(i, s);
                }
            });
            return true;
        }

        // The client is built once from the first policy and reused for every later upload by this
        // instance.
        if(aliOssClient == null){
            credentialProvider = new OSSStsTokenCredentialProvider(aliOssAuthInfo.getAccessKeyId(), aliOssAuthInfo.AccessKeySecret, aliOssAuthInfo.getSecurityToken());
            aliOssClient = new OSSClient(context, aliOssAuthInfo.host, credentialProvider);
        }

        //创建新的图片路径
        String imagePath = imageList.get(0);
        // Removing the head before any branch means each recursive call sees a shorter list, so
        // skipped entries cannot loop.
        imageList.remove(0);
        if (TextUtils.isEmpty(imagePath)) {
            return doAliOssImageUpload(context,imageList,callback);
        }

        String head = imagePath.substring(0, 4);
        // Entries already on a server pass through unchanged and keep their place in the result.
        if("http".equals(head)){
            hasUploadUrls.add(imagePath);
            return doAliOssImageUpload(context,imageList,callback);
        }

        // The compressed copy goes to a path made of the external storage image directory followed
        // directly by the current time in milliseconds and a fixed suffix.
        File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/mijia/image");
        long time=System.currentTimeMillis();
        String newPath=file.getPath()+time+"mijia.png";

        // outputPath, not imagePath, is what gets uploaded below; the existence check and the
        // extension still come from the original file.
        String outputPath = ImageFactory.compressImage(imagePath, newPath, 30);
        file=new File(imagePath);
        if(null == file || !file.exists()){
            return doAliOssImageUpload(context,imageList,callback);
        }


        String extName = "";// 读取后缀名

        // The extension keeps its dot, e.g. "photo.jpg" gives ".jpg"; a name without a dot gives
        // an empty extension.
        if(file.isFile()){
            String fileName = file.getName();
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex >= 0) {
                extName =fileName.substring(dotIndex);
            }
        }



        final String uuid= UUID.randomUUID().toString();

        // The key is the policy dir, the date string from TimeUtil, then a random UUID plus the
        // extension, so equal file names get distinct keys.
        final String objectKey = aliOssAuthInfo.dir+"/"+ TimeUtil.getCurrentDate_yyyyMd() + "/" + uuid+extName;

        //设置一个上传对象
        PutObjectRequest put = new PutObjectRequest(aliOssAuthInfo.bucket, objectKey,outputPath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        //异步上传

        aliOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            // Runs on the SDK callback thread; the URL is imageHost plus the object key, and then
            // the rest of the list continues.
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //成功
                hasUploadUrls.add(aliOssAuthInfo.imageHost+"/"+objectKey);

                doAliOssImageUpload(context,imageList,callback);

            }

            // The remaining entries are abandoned; the flag is cleared so a new batch can start.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                //失败
                if(clientException!=null){
                    //网络异常
                    isUploading = false;
                    callback.onError(-1,"图片上传网络异常");
                }
                if(serviceException!=null){
                    //服务异常
                    isUploading = false;
                    callback.onError(-2,"图片上传服务异常");
                }
            }
        });
        // The upload is in flight, and its completion is reported only through the callback.
        return false;
    }

    /**
     * Same chain as the image upload, but it uploads the original file without compression,
     * neither checks nor sets isUploading at entry, and resets hasUploadUrls on completion and
     * failure.
     */
    public boolean doAliOssFileUpload(final Context context, final ArrayList<String> imageList, final  AliOssCallback callback){
        if(imageList.size() <=0){// 上传完毕
            isUploading = false;
            // 结束返回
            ArrayList<String> urls = hasUploadUrls;
            hasUploadUrls = new ArrayList<String>();
            callback.onSuccess(urls);
            return true;
        }
        if(null == aliOssAuthInfo) {
            API.PUBLIC_API.get_upload_policy().enqueue(new CallBack<AliPolicyInfo>() {
                @Override
                public void success(AliPolicyInfo aliPolicyInfo) {
                    aliOssAuthInfo = aliPolicyInfo;
                    doAliOssFileUpload(context,imageList,callback);
                }
                @Override
                public void fail(int i, String s) {
                    isUploading = false;
                    // Partial results are dropped so the next batch does not inherit them.
                    hasUploadUrls = new ArrayList<String>();
                    callback.onError(i, s);
                }
            });
            return true;
        }

        if(aliOssClient == null){
            credentialProvider = new OSSStsTokenCredentialProvider(aliOssAuthInfo.getAccessKeyId(), aliOssAuthInfo.AccessKeySecret, aliOssAuthInfo.getSecurityToken());
            aliOssClient = new OSSClient(context, aliOssAuthInfo.host, credentialProvider);
        }

        //取出待上传的文件路径
        final String imagePath = imageList.get(0);
        imageList.remove(0);
        if (TextUtils.isEmpty(imagePath)) {
            return doAliOssFileUpload(context,imageList,callback);
        }

        String head = imagePath.substring(0, 4);
        if("http".equals(head)){
            hasUploadUrls.add(imagePath);
            return doAliOssFileUpload(context,imageList,callback);
        }

        File file=new File(imagePath);
        if(null == file || !file.exists()){
            return doAliOssFileUpload(context,imageList,callback);
        }


        String extName = "";// 读取后缀名

        if(file.isFile()){
            String fileName = file.getName();
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex >= 0) {
                extName =fileName.substring(dotIndex);
            }
        }



        final String uuid= UUID.randomUUID().toString();

        final String objectKey = aliOssAuthInfo.dir+"/"+ TimeUtil.getCurrentDate_yyyyMd() + "/" + uuid+extName;

        //设置一个上传对象
        PutObjectRequest put = new PutObjectRequest(aliOssAuthInfo.bucket, objectKey,imagePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        //异步上传

        aliOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //成功
                hasUploadUrls.add(aliOssAuthInfo.imageHost+"/"+objectKey);

                doAliOssFileUpload(context,imageList,callback);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                //失败
                hasUploadUrls = new ArrayList<String>();
                if(clientException!=null){
                    //网络异常
                    isUploading = false;
                    callback.onError(-1,"文件上传网络异常");
                }
                if(serviceException!=null){
                    //服务异常
                    isUploading = false;
                    callback.onError(-2,"文件上传服务异常");
                }
            }
        });
        return false;
    }
}
