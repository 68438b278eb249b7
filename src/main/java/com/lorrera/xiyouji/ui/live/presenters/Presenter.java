package com.lorrera.xiyouji.ui.live.presenters;

/**
 * Base of the live screens' presenters: the screen calls onDestory when it goes away, so the
 * presenter lets go of its view and listeners.
 */
public abstract class Presenter {
    public abstract void onDestory();
}
