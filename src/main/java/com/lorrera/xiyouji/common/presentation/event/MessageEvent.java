/*
 * Forwards IM messages to observers one at a time; the listener is registered with TIMManager when
 * getInstance first builds the instance, so no init call is needed.
 */
package com.lorrera.xiyouji.common.presentation.event;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 新消息通知：IM 收到的每条消息逐条通知观察者（数据为 TIMMessage）。
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static MessageEvent instance;

    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized MessageEvent getInstance() {
        if (instance == null) {
            instance = new MessageEvent();
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            // A batch of three messages yields three notifications, each after its own setChanged.
            setChanged();
            notifyObservers(item);
        }
        return false;
    }
}
