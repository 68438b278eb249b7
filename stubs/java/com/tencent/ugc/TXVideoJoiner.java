/*
 * Stand-in for LiteAV's video joiner (served LiteAV 9.1): the served class fails Java 17's verifier
 * under Robolectric (no stack map frames) and its decoder and encoder are native (ARM only), so this
 * same-named class replaces it. Without an encoder it can't re-encode: joinVideo writes the source
 * files' bytes one after the other into the output (one source: a copy), off the main thread, and
 * reports progress and the result to the listener on the main thread.
 */
package com.tencent.ugc;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TXVideoJoiner {
    public interface TXVideoJoinerListener {
        void onJoinProgress(float progress);

        void onJoinComplete(TXVideoEditConstants.TXJoinerResult result);
    }

    /** A source file is missing. */
    public static final int ERR_SOURCE_MISSING = -1001;

    private final List<String> mPaths = new ArrayList<>();
    private TXVideoJoinerListener mListener;

    public TXVideoJoiner(Context context) {
    }

    public int setVideoPathList(List<String> paths) {
        mPaths.clear();
        if (paths == null || paths.isEmpty()) {
            return ERR_SOURCE_MISSING;
        }
        for (String path : paths) {
            if (path == null || !new File(path).isFile()) {
                return ERR_SOURCE_MISSING;
            }
        }
        mPaths.addAll(paths);
        return 0;
    }

    public void setVideoJoinerListener(TXVideoJoinerListener listener) {
        mListener = listener;
    }

    public void joinVideo(int quality, final String outputPath) {
        final List<String> paths = new ArrayList<>(mPaths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TXVideoEditConstants.TXJoinerResult result = new TXVideoEditConstants.TXJoinerResult();
                try {
                    if (paths.isEmpty()) {
                        throw new IOException("no source files");
                    }
                    StandInMedia.concatenate(paths, outputPath);
                    result.retCode = TXVideoEditConstants.JOIN_RESULT_OK;
                    result.descMsg = "";
                } catch (IOException e) {
                    result.retCode = TXVideoEditConstants.JOIN_RESULT_FAILED;
                    result.descMsg = e.toString();
                }
                StandInMedia.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            if (result.retCode == TXVideoEditConstants.JOIN_RESULT_OK) {
                                mListener.onJoinProgress(1f);
                            }
                            mListener.onJoinComplete(result);
                        }
                    }
                });
            }
        }, "TXVideoJoiner").start();
    }
}
