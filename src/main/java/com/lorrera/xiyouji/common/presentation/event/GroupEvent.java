/*
 * Works like FriendshipEvent but for groups: once init has registered the single instance with
 * TIMManager, it turns group joins and group leaves into NotifyCmd notifications for its
 * observers.
 */
package com.lorrera.xiyouji.common.presentation.event;

import com.tencent.TIMGroupAssistantListener;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMManager;

import java.util.Observable;

/**
 * 群通知：加入的群（数据为 TIMGroupCacheInfo）和退出或解散的群（数据为群 id），以 NotifyCmd 通知观察者。
 */
public class GroupEvent extends Observable implements TIMGroupAssistantListener {

    private static GroupEvent instance;

    /**
     * ADD carries a TIMGroupCacheInfo and DEL a group id String, and observers cast data by this
     * type.
     */
    public enum NotifyType {
        ADD,
        DEL,
    }

    public static class NotifyCmd {
        public final NotifyType type;
        public final Object data;

        NotifyCmd(NotifyType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    private GroupEvent() {
    }

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static synchronized GroupEvent getInstance() {
        if (instance == null) {
            instance = new GroupEvent();
        }
        return instance;
    }

    /**
     * 向 IM 注册群监听，重复调用无妨。
     */
    public void init() {
        TIMManager.getInstance().setGroupAssistantListener(this);
    }

    @Override
    public void onGroupAdd(TIMGroupCacheInfo groupCacheInfo) {
        // setChanged must come before each notifyObservers, or Observable skips its observers.
        setChanged();
        notifyObservers(new NotifyCmd(NotifyType.ADD, groupCacheInfo));
    }

    @Override
    public void onGroupDelete(String groupId) {
        setChanged();
        notifyObservers(new NotifyCmd(NotifyType.DEL, groupId));
    }
}
