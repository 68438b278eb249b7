/*
 * Holds the state of one editing session in a single eagerly created instance. setEditer points
 * the SDK editor's preview callbacks at one internal listener, which passes each event on to every
 * registered screen wrapper. Nothing is forwarded until setEditer has been given an editor.
 * clear() detaches that listener from the editor before forgetting it, so the old editor's
 * previews reach no screen afterwards.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor;

import android.graphics.Bitmap;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

/**
 * What the little-video editing screens share while one video is edited: the SDK editor, the
 * video's info, the cut range (ms), the thumbnails taken so far and the screens listening to the
 * editor's preview. clear() forgets all of it for the next video.
 */
public class TCVideoEditerWrapper {
    /**
     * Screens register this through addTXVideoPreviewListenerWrapper; each call the editor makes
     * to the forwarding listener is passed on to every registered one.
     */
    public interface TXVideoPreviewListenerWrapper {
        void onPreviewProgressWrapper(int time);

        void onPreviewFinishedWrapper();
    }

    /** A thumbnail and the time (ms) in the video it shows. */
    private static class ThumbnailBitmapInfo {
        public final long timeMs;
        public final Bitmap bitmap;

        ThumbnailBitmapInfo(long timeMs, Bitmap bitmap) {
            this.timeMs = timeMs;
            this.bitmap = bitmap;
        }
    }

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final TCVideoEditerWrapper sInstance = new TCVideoEditerWrapper();

    private TXVideoEditer mTXVideoEditer;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;
    /**
     * Both ends of the cut range are in ms and are set together by setCutterStartTime; clear()
     * sets both back to 0.
     */
    private long mCutterStartTime;
    private long mCutterEndTime;
    /**
     * Add and clear lock on this list itself, so thumbnails can be added from another thread; the
     * listener list below takes no lock.
     */
    private final List<ThumbnailBitmapInfo> mThumbnails = new ArrayList<>();
    private final List<TXVideoPreviewListenerWrapper> mPreviewListeners = new ArrayList<>();

    private final TXVideoEditer.TXVideoPreviewListener mPreviewListener = new TXVideoEditer.TXVideoPreviewListener() {
        @Override
        public void onPreviewProgress(int time) {
            // Iterates over a copy, so a listener can add or remove itself during the call without
            // a ConcurrentModificationException.
            for (TXVideoPreviewListenerWrapper listener : new ArrayList<>(mPreviewListeners)) {
                listener.onPreviewProgressWrapper(time);
            }
        }

        @Override
        public void onPreviewFinished() {
            for (TXVideoPreviewListenerWrapper listener : new ArrayList<>(mPreviewListeners)) {
                listener.onPreviewFinishedWrapper();
            }
        }
    };

    private TCVideoEditerWrapper() {
    }

    public static TCVideoEditerWrapper getInstance() {
        return sInstance;
    }

    /**
     * A null editor is stored as given, and no listener is set on it.
     */
    public void setEditer(TXVideoEditer editer) {
        mTXVideoEditer = editer;
        if (editer != null) editer.setTXVideoPreviewListener(mPreviewListener);
    }

    public TXVideoEditer getEditer() {
        return mTXVideoEditer;
    }

    public void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
        mTXVideoInfo = info;
    }

    public TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        return mTXVideoInfo;
    }

    public void setCutterStartTime(long startTime, long endTime) {
        mCutterStartTime = startTime;
        mCutterEndTime = endTime;
    }

    public long getCutterStartTime() {
        return mCutterStartTime;
    }

    public long getCutterEndTime() {
        return mCutterEndTime;
    }

    public void addThumbnailBitmap(long timeMs, Bitmap bitmap) {
        synchronized (mThumbnails) {
            mThumbnails.add(new ThumbnailBitmapInfo(timeMs, bitmap));
        }
    }

    public void cleaThumbnails() {
        synchronized (mThumbnails) {
            mThumbnails.clear();
        }
    }

    public void addTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        // A listener that is already present is not added again, so it is called once per event.
        if (!mPreviewListeners.contains(listener)) mPreviewListeners.add(listener);
    }

    public void removeTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        mPreviewListeners.remove(listener);
    }

    public void clear() {
        // The listener is detached first, so the dropped editor can no longer call the screens.
        if (mTXVideoEditer != null) mTXVideoEditer.setTXVideoPreviewListener(null);
        mTXVideoEditer = null;
        mTXVideoInfo = null;
        mCutterStartTime = 0;
        mCutterEndTime = 0;
        cleaThumbnails();
        // Registered screens are forgotten too, so each must register again for the next video.
        mPreviewListeners.clear();
    }
}
