/*
 * Connects the conversation list screen to the IM: it watches the three event singletons, routes
 * each notification to a ConversationView call, and reads or deletes conversations through
 * TIMManager. It observes from construction until stop() is called.
 */
package com.lorrera.xiyouji.common.presentation.presenter;

import com.lorrera.xiyouji.common.presentation.event.FriendshipEvent;
import com.lorrera.xiyouji.common.presentation.event.GroupEvent;
import com.lorrera.xiyouji.common.presentation.event.MessageEvent;
import com.lorrera.xiyouji.common.presentation.viewfeatures.ConversationView;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 会话界面逻辑：取会话列表，删除会话，并把新消息、关系链和群的通知转给界面。
 */
public class ConversationPresenter implements Observer {

    private ConversationView view;

    public ConversationPresenter(ConversationView view) {
        //注册消息监听
        MessageEvent.getInstance().addObserver(this);
        //注册关系链监听
        FriendshipEvent.getInstance().addObserver(this);
        //注册群监听
        GroupEvent.getInstance().addObserver(this);
        this.view = view;
    }

    /**
     * 取消注册监听：界面销毁时调用，之后不再收到通知
     */
    public void stop() {
        // The singletons keep their observers, so without these calls the presenter and its view
        // stay reachable and keep getting updates after the screen is gone.
        MessageEvent.getInstance().deleteObserver(this);
        FriendshipEvent.getInstance().deleteObserver(this);
        GroupEvent.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The source decides the cast: MessageEvent sends one TIMMessage, and GroupEvent sends a
        // NotifyCmd.
        if (observable instanceof MessageEvent) {
            view.updateMessage((TIMMessage) data);
        } else if (observable instanceof FriendshipEvent) {
            // The NotifyCmd is ignored here, so new requests and new friends both lead to the same
            // refresh.
            view.updateFriendshipMessage();
        } else if (observable instanceof GroupEvent) {
            GroupEvent.NotifyCmd cmd = (GroupEvent.NotifyCmd) data;
            // GroupEvent has only ADD and DEL, so every group notification reaches the view.
            switch (cmd.type) {
                case ADD:
                    view.updateGroupInfo((TIMGroupCacheInfo) cmd.data);
                    break;
                case DEL:
                    view.removeConversation((String) cmd.data);
                    break;
            }
        }
    }

    /**
     * 获取会话列表，交给界面
     */
    public void getConversation() {
        view.initView(TIMManager.getInstance().getConversationList());
    }

    /**
     * 删除会话
     *
     * @param type 会话类型
     * @param id 会话对象 id
     * @return 删除成功与否
     */
    public boolean delConversation(TIMConversationType type, String id) {
        return TIMManager.getInstance().deleteConversation(type, id);
    }
}
