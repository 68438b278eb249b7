/*
 * Wraps an SDK conversation. identify and name both come from its peer id. The last message is
 * read once at construction and can be replaced through setLastMessage, while the unread count is
 * read from the SDK on every call.
 */
package com.lorrera.xiyouji.tencent.conversation;

import com.lorrera.xiyouji.tencent.message.Message;
import com.lorrera.xiyouji.tencent.message.MessageFactory;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * 好友或群聊的会话
 */
public class NomalConversation extends Conversation {

    private TIMConversation conversation;

    //最后一条消息
    private Message lastMessage;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        identify = conversation.getPeer();
        name = identify;
        // Only one message is requested. An empty conversation leaves lastMessage null, which
        // gives time 0 and an empty summary.
        List<TIMMessage> last = conversation.getLastMsgs(1);
        if (!last.isEmpty()) {
            // MessageFactory can return null for an unknown first element, and the item then reads
            // like an empty conversation.
            lastMessage = MessageFactory.getMessage(last.get(0));
        }
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

    /**
     * Only replaces the field; nothing here re-sorts or refreshes the list.
     */
    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public long getLastMessageTime() {
        // Uses the SDK message timestamp, which is taken as seconds, the unit
        // ConversationAdapter.formatTime converts.
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.getSummary();
    }

    @Override
    public long getUnreadNum() {
        // Read fresh on every call, so the badge reflects setReadMessage without rebuilding this
        // item.
        return conversation.getUnreadMessageNum();
    }
}
