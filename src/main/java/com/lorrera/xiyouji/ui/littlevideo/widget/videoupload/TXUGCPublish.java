/*
 * publishVideo checks its input on the caller's thread, marks the instance busy and starts one
 * background thread. That thread runs upload, which works out the base address from the signature
 * and sends each file with put; put reports running byte counts through progress. When the upload
 * ends, the busy flag is cleared and deliver posts the result. Both progress and deliver post to
 * the main looper. An IOException from either file ends the upload with
 * PUBLISH_RESULT_UPLOAD_FAILED instead of propagating.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrera.xiyouji.common.FusionUrl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a recorded video and its cover. The upload key (TXPublishParam.signature) gives the
 * address: a full http(s) address, or a path on the app's server. Each file is sent there with an
 * HTTP PUT under its own name; the video first, then the cover. Progress and the result go to the
 * listener on the main thread.
 */
public class TXUGCPublish {
    /**
     * Progress is posted once per buffer, so at most once every 64 KiB sent.
     */
    private static final int BUFFER_SIZE = 64 * 1024;

    /**
     * Used only to build the video id in the result.
     */
    private final String mCustomKey;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    /**
     * Volatile because it is set on the caller's thread and cleared on the upload thread.
     */
    private volatile boolean mPublishing = false;

    public TXUGCPublish(Context context, String customKey) {
        mCustomKey = customKey;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /** Starts the upload and returns 0, or returns an error code and uploads nothing. */
    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        if (mPublishing) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_BUSY;
        }
        if (param == null || TextUtils.isEmpty(param.signature)) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_SIGNATURE_EMPTY;
        }
        // Only the video has to exist here; a missing cover is dropped later in upload rather than
        // failing the call.
        if (TextUtils.isEmpty(param.videoPath) || !new File(param.videoPath).isFile()) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_FILE_NOT_EXIST;
        }
        // Set before the thread starts, so a second call made right away returns busy.
        mPublishing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TXUGCPublishTypeDef.TXPublishResult result = upload(param);
                // Cleared before the result is posted, so onPublishComplete can start the next
                // upload.
                mPublishing = false;
                deliver(result);
            }
        }, "TXUGCPublish").start();
        return TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
    }

    private TXUGCPublishTypeDef.TXPublishResult upload(TXUGCPublishTypeDef.TXPublishParam param) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        String base = uploadAddress(param.signature);
        File video = new File(param.videoPath);
        // With no usable cover only the video is sent, and the cover's size is left out of total.
        File cover = TextUtils.isEmpty(param.coverPath) ? null : new File(param.coverPath);
        if (cover != null && !cover.isFile()) {
            cover = null;
        }
        // Progress runs from 0 to total across both PUTs: a 900-byte video and a 100-byte cover
        // give total 1000, and the cover's count starts at 900.
        long total = video.length() + (cover == null ? 0 : cover.length());
        try {
            result.videoURL = put(base, video, 0, total);
            if (cover != null) {
                result.coverURL = put(base, cover, video.length(), total);
            }
            // The id is made locally from the custom key, an underscore and the video's file name;
            // it is not read from any server reply.
            result.videoId = mCustomKey + "_" + video.getName();
            result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
            result.descMsg = "";
        } catch (IOException e) {
            result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED;
            result.descMsg = e.toString();
        }
        return result;
    }

    private static String uploadAddress(String signature) {
        // A signature without an http or https scheme is treated as a path and turned into an
        // address by FusionUrl.createImageUrl.
        String address = signature.startsWith("http://") || signature.startsWith("https://")
                ? signature : FusionUrl.createImageUrl(signature);
        return address.endsWith("/") ? address : address + "/";
    }

    /** PUTs the file to base + its name and returns that address. */
    private String put(String base, File file, long sentBefore, long total) throws IOException {
        String address = base + file.getName();
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // Declares the file's length up front, so the body streams out without being buffered
            // in full.
            connection.setFixedLengthStreamingMode(file.length());
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            byte[] buffer = new byte[BUFFER_SIZE];
            long sent = sentBefore;
            InputStream in = new FileInputStream(file);
            try {
                OutputStream out = connection.getOutputStream();
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    sent += n;
                    progress(sent, total);
                }
                // Closing the output ends the request body before the response code is read.
                out.close();
            } finally {
                in.close();
            }
            // Waits for the server's reply; any code outside 200–299 becomes an IOException, which
            // upload reports as a failure.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("upload of " + file.getName() + " refused: HTTP " + code);
            }
            return address;
        } finally {
            connection.disconnect();
        }
    }

    private void progress(final long sent, final long total) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, so one set or cleared in the
                // meantime decides who gets called.
                if (mListener != null) {
                    mListener.onPublishProgress(sent, total);
                }
            }
        });
    }

    private void deliver(final TXUGCPublishTypeDef.TXPublishResult result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPublishComplete(result);
                }
            }
        });
    }
}
