/*
 * Wraps a single FileDownloader task: the task is created for the address, given the target path
 * and a listener, and then started right away. Of the library's callbacks, only completed and
 * error reach the caller, as onSuccessDownLoad and onErrorDownLoad, each with the task itself; the
 * others do nothing here.
 */
package com.lorrera.xiyouji.utils;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorrera.xiyouji.common.FusionUrl;
import com.lorrera.xiyouji.ui.live.model.BGMMusicInfo;

/**
 * Downloads a file with FileDownloader and tells the caller whether it arrived.
 */
public class DownloadUtils {

    public interface OnCallBackListener {
        void onSuccessDownLoad(BaseDownloadTask task);

        void onErrorDownLoad(BaseDownloadTask task);
    }

    /** Downloads url to the file targetPath. */
    public static void downloadFile(Context context, String url, String targetPath, final OnCallBackListener listener) {
        // setPath without a directory flag makes targetPath the file itself, not a folder to put
        // the file in.
        FileDownloader.getImpl().create(url).setPath(targetPath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // A null listener is allowed; the download then runs without anyone being told
                // when it ends.
                if (listener != null) {
                    listener.onSuccessDownLoad(task);
                }
            }

            // A paused task calls neither listener method.
            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (listener != null) {
                    listener.onErrorDownLoad(task);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    /** Downloads a background music track to its local path (BGMMusicInfo.getLocalPath). */
    public static void downloadMusicResource(Context context, BGMMusicInfo info, OnCallBackListener listener) {
        // The stored music path becomes a full address through FusionUrl.createImageUrl before the
        // download starts.
        downloadFile(context, FusionUrl.createImageUrl(info.getMusic_path()), info.getLocalPath(), listener);
    }
}
