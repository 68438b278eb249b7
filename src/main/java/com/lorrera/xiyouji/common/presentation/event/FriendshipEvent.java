/*
 * Relays the IM's friend-relationship callbacks to java.util.Observable observers through one
 * shared instance: init registers it with TIMManager, and each callback wraps its list in a
 * NotifyCmd whose type tells the observer how to cast data.
 */
package com.lorrera.xiyouji.common.presentation.event;

import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFriendshipProxyListener;
import com.tencent.TIMManager;

import java.util.List;
import java.util.Observable;

/**
 * 好友关系链通知：新的好友请求和新加的好友，以 NotifyCmd 通知观察者。
 */
public class FriendshipEvent extends Observable implements TIMFriendshipProxyListener {

    private static FriendshipEvent instance;

    public enum NotifyType {
        ADD_REQ,    //收到好友请求，数据为 List<TIMFriendFutureItem>
        ADD,        //新加好友，数据为 List<String>（好友标识）
    }

    public static class NotifyCmd {
        public final NotifyType type;
        public final Object data;

        NotifyCmd(NotifyType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    private FriendshipEvent() {
    }

    /**
     * Synchronized so that two threads calling it first cannot each build an instance.
     */
    public static synchronized FriendshipEvent getInstance() {
        if (instance == null) {
            instance = new FriendshipEvent();
        }
        return instance;
    }

    /**
     * 向 IM 注册关系链监听，重复调用无妨。
     */
    public void init() {
        TIMManager.getInstance().setFriendshipProxyListener(this);
    }

    @Override
    public void onAddFriends(List<String> identifiers) {
        // Observable notifies no one unless setChanged came first, and notifyObservers clears that
        // flag again, so every notification needs both calls.
        setChanged();
        notifyObservers(new NotifyCmd(NotifyType.ADD, identifiers));
    }

    @Override
    public void onAddFriendReqs(List<TIMFriendFutureItem> reqs) {
        setChanged();
        notifyObservers(new NotifyCmd(NotifyType.ADD_REQ, reqs));
    }
}
