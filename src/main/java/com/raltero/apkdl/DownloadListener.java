/*
 * Callbacks posted by DownLoadFileUtil: header content length, integer percent progress, saved
 * file path, or error code 1, 3 or 4.
 */
package com.raltero.apkdl;

public interface DownloadListener {
    /**
     * 返回文件的相关信息
     *
     */
    public void getFileSize(int max);

    /**
     * 下载进度
     *
     */
    public void updateProgress(int progress);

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
