/*
 * Base for live-room screens: it forwards the initViews, initEvents and initData steps to the
 * abstract initViewLive, initEventLive and initDataLive, so subclasses implement those instead.
 */
package com.lorrera.xiyouji.base;

public abstract class BaseLiveRoomActivity extends BaseActivity {

    @Override
    protected void initViews() {
        initViewLive();
    }

    @Override
    protected void initEvents() {
        initEventLive();
    }

    @Override
    protected void initData() {
        initDataLive();
    }

    protected abstract void initViewLive();

    protected abstract void initEventLive();

    protected abstract void initDataLive();
}
