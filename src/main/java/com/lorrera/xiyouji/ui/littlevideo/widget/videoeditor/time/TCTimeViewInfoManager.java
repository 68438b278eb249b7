package com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.time;

/**
 * The time effect (none, reverse, repeat, slow motion) chosen for the video being edited and
 * where it starts (ms). clearEffect() goes back to none.
 */
public class TCTimeViewInfoManager {
    public static final int EFFECT_NONE = 0;
    private static final TCTimeViewInfoManager sInstance = new TCTimeViewInfoManager();

    private int mCurrentEffect = EFFECT_NONE;
    private long mStartTime = 0;

    private TCTimeViewInfoManager() {
    }

    public static TCTimeViewInfoManager getInstance() {
        return sInstance;
    }

    public void clearEffect() {
        mCurrentEffect = EFFECT_NONE;
        mStartTime = 0;
    }
}
