/*
 * Downloads one file from an HTTP URL into a given directory on a background executor, and reports
 * size, progress, success or failure to a DownloadListener. startDownload checks the URL, then
 * runs downloadFile on the executor. downloadFile calls setMax before reading, which sets the
 * total that setProgress divides by. It also sets mFilePath, which onSuccess later reports. Error
 * codes are 1 for a rejected URL, 4 when external storage is not mounted and 3 for any exception
 * while connecting or writing.
 */
package com.raltero.apkdl;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import cn.raltero.framework.executor.ExecutorSupport;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadFileUtil {
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object, so
     * every listener callback is posted back to that thread.
     */
    private Handler mHandler = new Handler();
    // 下载链接
    private String mUrl;

    // 文件存放路径
    private String mFileDirPath;

    // 存放本地的文件名和路径
    private String mFilePath;

    // 文件总长度
    private int mFileSize;

    // 上一次回调进度
    private int mLastProgress;

    private DownloadListener mDownloadListener;


    public DownLoadFileUtil(Context context, String url, String filePath, DownloadListener downloadListener) {
        // A null or empty url leaves mUrl null, and illegalFileUrl then rejects it with code 1.
        if (!TextUtils.isEmpty(url))
            mUrl = url.trim();
        mFileDirPath = filePath;
        mDownloadListener = downloadListener;
    }

    /**
     * 开始下载
     *
     */
    public void startDownload() {
        if (illegalFileUrl()) {
            onFailure(1);
        } else {
            // The download runs off the calling thread. Success is posted only when downloadFile
            // returns a file; downloadFile has already posted its own failure when it returns
            // null.
            ExecutorSupport.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    File file = downloadFile();
                    if (file != null) {
                        // onSuccess does not use this length; it reports mFilePath instead.
                        onSuccess((int) file.length());
                    }
                }
            });

        }
    }

    private File downloadFile() {
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream output = null;
        File file = null;

        // With storage not mounted, no connection is opened, code 4 is posted and null is
        // returned.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            onFailure(4);
        } else {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(mUrl)
                        .openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // getContentLength gives -1 when the header is missing; setProgress then posts
                // nothing, because the stored size is not positive.
                setMax(conn.getContentLength());
                inputStream = conn.getInputStream();
                String downloadFileName = mUrl.substring(mUrl.lastIndexOf("/"),
                        mUrl.length());
                mFilePath = mFileDirPath + File.separator + downloadFileName;
                file = new File(mFilePath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
                output = new FileOutputStream(file);
                bufferedInputStream = new BufferedInputStream(inputStream);
                byte data[] = new byte[1024];
                int total = 0;
                // Reset for each download so the threshold is measured from zero bytes.
                mLastProgress = 0;
                int count;
                while ((count = bufferedInputStream.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);

                    // A report is posted once more than 256000 bytes have arrived since the last
                    // one. With full 1024-byte reads, the first falls at total 257024 and the next
                    // at 514048.
                    if((total - mLastProgress) > getCallBackThreshold()){
                        mLastProgress = total;
                        setProgress(total);
                    }
                }
                // Always ends with the header length, so a finished download of known length
                // reports 100 even if no threshold was crossed.
                setProgress(mFileSize);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including the 10-second connect or read timeouts set above, is
                // reported as code 3.
                onFailure(3);
                // 下载失败时不返回文件
                file = null;
            } finally {
                // Close errors are only logged; they do not change the returned file or post a
                // failure.
                try {
                    if (output != null)
                        output.close();
                    if (bufferedInputStream != null)
                        bufferedInputStream.close();
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Byte distance between progress callbacks, used by the loop in downloadFile.
     */
    private int getCallBackThreshold(){
        return 256000;
    }

    /**
     * 实时通知当前下载进度
     *
     * @param progress
     *            文件当前进度
     */
    private void setProgress(final int progress) {
        if (mFileSize <= 0) {
            return;
        }
        // Float math keeps progress*100 from overflowing int on large files. The result is
        // truncated, e.g. 512000 of 1024000 bytes gives 50.
        final int rate = (int) (((float) progress / mFileSize) * 100);
        if (mDownloadListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadListener.updateProgress(rate);
                }
            });
        }
    }

    /**
     * 获取该文件的大小
     *
     * @param fileSize
     *            该文件的总大小
     */
    private void setMax(final int fileSize) {
        // Stored before the first read so setProgress has its divisor.
        mFileSize = fileSize;
        if (mDownloadListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadListener.getFileSize(fileSize);
                }
            });
        }
    }

    /**
     * 文件无效
     *
     */
    private boolean illegalFileUrl() {
        // Accepts a URL that contains "http" anywhere, not only at the start.
        return TextUtils.isEmpty(mUrl) || mUrl.indexOf("http") == -1;
    }

    /**
     * 下载失败
     *
     * @param errorCode
     *            下载失败状态码
     */
    private void onFailure(final int errorCode) {
        if (mDownloadListener != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadListener.onDownLoadFailure(errorCode);
                }
            });
    }

    /**
     * 下载成功
     *
     * @param fileSize
     *            传送文件大小
     */
    private void onSuccess(final int fileSize) {
        // The fileSize argument is unused; the listener receives the path built in downloadFile.
        if (mDownloadListener != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadListener.onDownLoadSuccess(mFilePath);
                }
            });
    }

}
