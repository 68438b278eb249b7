package com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.filter;

/**
 * The filter picked in the editor's filter list for the video being edited; -1 when none is.
 * clearCurrentPosition() drops the pick for the next video.
 */
public class TCStaticFilterViewInfoManager {
    private static final TCStaticFilterViewInfoManager sInstance = new TCStaticFilterViewInfoManager();

    private int mCurrentPosition = -1;

    private TCStaticFilterViewInfoManager() {
    }

    public static TCStaticFilterViewInfoManager getInstance() {
        return sInstance;
    }

    public void clearCurrentPosition() {
        mCurrentPosition = -1;
    }
}
