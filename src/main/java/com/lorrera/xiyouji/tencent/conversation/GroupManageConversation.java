/*
 * Fixed-name list item for group join requests. It is built from one pending item and an unread
 * count given by the caller; identify stays null.
 */
package com.lorrera.xiyouji.tencent.conversation;

import com.tencent.TIMGroupPendencyItem;

/**
 * 群管理消息的会话（入群申请）
 */
public class GroupManageConversation extends Conversation {

    private final TIMGroupPendencyItem lastMessage;
    private final long unreadCount;

    public GroupManageConversation(TIMGroupPendencyItem message, long unreadCount) {
        lastMessage = message;
        this.unreadCount = unreadCount;
        name = "群管理";
    }

    @Override
    public long getLastMessageTime() {
        // With no pending item the time is 0, so this item sorts after every item with a positive
        // time and its time cell stays blank.
        return lastMessage == null ? 0 : lastMessage.getAddTime();
    }

    @Override
    public String getLastMessageSummary() {
        // The summary puts the applicant's id and the group id on either side of a fixed text.
        return lastMessage == null ? "" : lastMessage.getIdentifer() + " 申请加入 " + lastMessage.getGroupId();
    }

    @Override
    public long getUnreadNum() {
        return unreadCount;
    }
}
