package com.lorrera.xiyouji.ui.live.presenters.viewinterface;

/**
 * What a background-music view hears from the live presenter while a track plays.
 */
public interface BgmView {
    void onBGMStartNotify();

    void onBGMProgressNotify(long curPtsMS, long durationMS);

    void onBGMCompleteNotify();
}
