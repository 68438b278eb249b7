/*
 * Fixed-name list item for friend requests. It is built from one pending request item and an
 * unread count given by the caller; identify stays null.
 */
package com.lorrera.xiyouji.tencent.conversation;

import com.tencent.TIMFriendFutureItem;

/**
 * 好友关系链消息的会话（新朋友）
 */
public class FriendshipConversation extends Conversation {

    private final TIMFriendFutureItem lastMessage;
    private final long unreadCount;

    public FriendshipConversation(TIMFriendFutureItem message, long unreadCount) {
        lastMessage = message;
        this.unreadCount = unreadCount;
        name = "新朋友";
    }

    @Override
    public long getLastMessageTime() {
        // A null request gives time 0, so the item sorts last and shows no time.
        return lastMessage == null ? 0 : lastMessage.getAddTime();
    }

    @Override
    public String getLastMessageSummary() {
        // Returns an empty summary when there is no request; otherwise, the requester's identifier
        // followed by a fixed request text.
        return lastMessage == null ? "" : lastMessage.getIdentifier() + " 请求添加好友";
    }

    @Override
    public long getUnreadNum() {
        return unreadCount;
    }
}
