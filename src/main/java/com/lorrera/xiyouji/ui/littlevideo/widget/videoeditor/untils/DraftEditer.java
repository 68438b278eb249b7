package com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.untils;

/**
 * The music draft of the video being edited: the background track, the part of it used (ms) and
 * the two volumes. clear() starts the next video without one.
 */
public class DraftEditer {
    private static final DraftEditer sInstance = new DraftEditer();

    private String mBgmPath;
    private long mBgmStartTime;
    private long mBgmEndTime;
    private float mBgmVolume = 0.5f;
    private float mVideoVolume = 0.5f;

    private DraftEditer() {
    }

    public static DraftEditer getInstance() {
        return sInstance;
    }

    public void clear() {
        mBgmPath = null;
        mBgmStartTime = 0;
        mBgmEndTime = 0;
        mBgmVolume = 0.5f;
        mVideoVolume = 0.5f;
    }
}
