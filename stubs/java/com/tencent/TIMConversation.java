// Stand-in for Tencent's IM SDK (old API, package com.tencent): one conversation of the logged-in user
// (with a user, a group or the system), holding its messages in memory.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    /** The user whose conversation this is. */
    final String user;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    long unread;

    TIMConversation(String user, TIMConversationType type, String peer) {
        this.user = user;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    /** The newest messages, newest first, at most count of them. */
    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> last = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && last.size() < count; i--) {
            last.add(messages.get(i));
        }
        return last;
    }

    /** Sends msg to the peer (or the group's other members); callback runs on the main thread. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager.send(this, msg, callback);
    }
}
