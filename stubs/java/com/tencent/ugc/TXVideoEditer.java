/*
 * Stand-in for LiteAV's video editor (served LiteAV 9.1): the served class fails Java 17's verifier
 * under Robolectric (no stack map frames) and its decoder, effects and encoder are native (ARM
 * only), so this same-named class replaces it. Without an encoder it applies no cut, filter, music,
 * motion or time effect, or watermark: generateVideo writes the input file to the output as it is,
 * off the main thread.
 * Thumbnails are frames read with Android's MediaMetadataRetriever (black where it can't decode).
 * The preview shows no picture; it reports its progress in time. Listeners are called on the main
 * thread.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * setVideoPath resets the cut range to the whole file, and getThumbnail and processVideo copy the
 * path and cut range before starting a thread that spreads frames evenly over that range. For 5
 * frames over 0–4000 ms they fall at 0, 1000, 2000, 3000 and 4000; a single frame, or a cut end
 * before its start, puts frames at the cut start. processVideo and generateVideo clear mCancelled,
 * and cancel() then stops the frame loop and suppresses the process report; a cancelled generate
 * deletes its output instead of reporting. The preview reports in 100 ms steps, so start 0 and end
 * 250 give 0, 100 and 200, then finished. pausePlay leaves mPreviewing set, so resumePlay
 * continues from the saved time.
 */
public class TXVideoEditer {
    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }

    private static final int PREVIEW_TICK_MS = 100;

    private String mVideoPath;
    private long mDuration;
    private long mCutStart;
    private long mCutEnd;
    private TXVideoEditConstants.TXThumbnail mThumbnail;
    private TXThumbnailListener mThumbnailListener;
    private TXVideoGenerateListener mGenerateListener;
    private TXVideoProcessListener mProcessListener;
    private TXVideoPreviewListener mPreviewListener;
    private volatile boolean mCancelled;
    private long mPreviewTime;
    private long mPreviewEnd;
    private boolean mPreviewing;

    public TXVideoEditer(Context context) {
    }

    public int setVideoPath(String path) {
        mVideoPath = path;
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        mDuration = StandInMedia.duration(path);
        mCutStart = 0;
        mCutEnd = mDuration;
        return 0;
    }

    public void setFilter(Bitmap left, float leftIntensity, Bitmap right, float rightIntensity, float ratio) {
    }

    public void setFilter(Bitmap filter) {
    }

    public void setSpecialRatio(float ratio) {
    }

    public int setBGM(String path) {
        return path == null || new File(path).isFile() ? 0 : -1;
    }

    public void setBGMStartTime(long startTime, long endTime) {
    }

    public void setBGMVolume(float volume) {
    }

    public void setVideoVolume(float volume) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setTailWaterMark(Bitmap bitmap, TXVideoEditConstants.TXRect rect, int duration) {
    }

    public void setVideoBitrate(int bitrate) {
    }

    public void startEffect(int type, long startTime) {
    }

    public void stopEffect(int type, long endTime) {
    }

    public void deleteLastEffect() {
    }

    public void setReverse(boolean reverse) {
    }

    public void setRepeatPlay(List<TXVideoEditConstants.TXRepeat> repeats) {
    }

    public void setSpeedList(List<TXVideoEditConstants.TXSpeed> speeds) {
    }

    public void setCutFromTime(long startTime, long endTime) {
        mCutStart = startTime;
        mCutEnd = endTime;
    }

    public void setThumbnail(TXVideoEditConstants.TXThumbnail thumbnail) {
        mThumbnail = thumbnail;
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
        mThumbnailListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        mGenerateListener = listener;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
        mProcessListener = listener;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        mPreviewListener = listener;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
    }

    /** Reports preview progress from start to end (ms) in time, then that the preview finished. */
    public void startPlayFromTime(long startTime, long endTime) {
        stopPlay();
        mPreviewTime = startTime;
        mPreviewEnd = endTime;
        mPreviewing = true;
        // The first tick after one interval: an empty range then finishes in time, not at once.
        StandInMedia.MAIN.postDelayed(mPreviewTick, PREVIEW_TICK_MS);
    }

    private final Runnable mPreviewTick = new Runnable() {
        @Override
        public void run() {
            if (!mPreviewing) {
                return;
            }
            if (mPreviewTime >= mPreviewEnd) {
                mPreviewing = false;
                if (mPreviewListener != null) {
                    mPreviewListener.onPreviewFinished();
                }
                return;
            }
            if (mPreviewListener != null) {
                mPreviewListener.onPreviewProgress((int) mPreviewTime);
            }
            mPreviewTime += PREVIEW_TICK_MS;
            StandInMedia.MAIN.postDelayed(this, PREVIEW_TICK_MS);
        }
    };

    public void pausePlay() {
        StandInMedia.MAIN.removeCallbacks(mPreviewTick);
    }

    public void resumePlay() {
        if (mPreviewing) {
            StandInMedia.MAIN.removeCallbacks(mPreviewTick);
            StandInMedia.MAIN.post(mPreviewTick);
        }
    }

    public void stopPlay() {
        mPreviewing = false;
        StandInMedia.MAIN.removeCallbacks(mPreviewTick);
    }

    /** count frames spread evenly over the cut range, each scaled to width x height. */
    public void getThumbnail(final int count, final int width, final int height, boolean fast,
                             final TXThumbnailListener listener) {
        final String path = mVideoPath;
        final long start = mCutStart;
        final long span = Math.max(0, mCutEnd - mCutStart);
        new Thread(new Runnable() {
            @Override
            public void run() {
                thumbnails(path, start, span, count, width, height, listener);
            }
        }, "TXVideoEditer").start();
    }

    private void thumbnails(String path, long start, long span, int count, int width, int height,
                            final TXThumbnailListener listener) {
        for (int i = 0; i < count && !mCancelled; i++) {
            final int index = i;
            final long time = start + (count > 1 ? span * i / (count - 1) : 0);
            final Bitmap bitmap = StandInMedia.frame(path, time, Math.max(1, width), Math.max(1, height));
            StandInMedia.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onThumbnail(index, time, bitmap);
                    }
                }
            });
        }
    }

    /** Makes the thumbnails set with setThumbnail, then reports the processing complete. */
    public void processVideo() {
        mCancelled = false;
        final String path = mVideoPath;
        final long start = mCutStart;
        final long span = Math.max(0, mCutEnd - mCutStart);
        final TXVideoEditConstants.TXThumbnail thumbnail = mThumbnail;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                if (path == null || !new File(path).isFile()) {
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
                    result.descMsg = "video file missing: " + path;
                } else {
                    if (thumbnail != null) {
                        thumbnails(path, start, span, thumbnail.count, thumbnail.width, thumbnail.height, mThumbnailListener);
                    }
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
                    result.descMsg = "";
                }
                StandInMedia.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mProcessListener != null && !mCancelled) {
                            mProcessListener.onProcessProgress(1f);
                            mProcessListener.onProcessComplete(result);
                        }
                    }
                });
            }
        }, "TXVideoEditer").start();
    }

    /** Writes the input file to outputPath as it is (no encoder here). */
    public void generateVideo(int quality, final String outputPath) {
        mCancelled = false;
        final String path = mVideoPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                try {
                    if (path == null || !new File(path).isFile()) {
                        throw new IOException("video file missing: " + path);
                    }
                    StandInMedia.concatenate(Collections.singletonList(path), outputPath);
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
                    result.descMsg = "";
                } catch (IOException e) {
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
                    result.descMsg = e.toString();
                }
                StandInMedia.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCancelled) {
                            new File(outputPath).delete();
                            return;
                        }
                        if (mGenerateListener != null) {
                            if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
                                mGenerateListener.onGenerateProgress(1f);
                            }
                            mGenerateListener.onGenerateComplete(result);
                        }
                    }
                });
            }
        }, "TXVideoEditer").start();
    }

    public void cancel() {
        mCancelled = true;
    }

    public void release() {
        stopPlay();
        mThumbnailListener = null;
        mGenerateListener = null;
        mProcessListener = null;
        mPreviewListener = null;
    }
}
