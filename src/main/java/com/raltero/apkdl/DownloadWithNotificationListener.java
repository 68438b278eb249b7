/*
 * Success and failure callbacks matching DownloadListener's signatures, without the size and
 * progress callbacks.
 */
package com.raltero.apkdl;

public interface DownloadWithNotificationListener {

    /**
     * 下载成功
     *
     */
    public void onDownLoadSuccess(String filePath);

    /**
     * 下载失败
     *
     */
    public void onDownLoadFailure(int errorCode);

}
