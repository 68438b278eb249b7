// Stand-in for Tencent's IM SDK (old API, package com.tencent): a message, a list of parts; the in-memory
// session (TIMManager) fills in its sender, conversation and time when it is sent.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String sender = "";
    boolean self = true;
    long timestamp = System.currentTimeMillis() / 1000;
    TIMConversation conversation;

    /** Returns 0 when the part is added, 1 for a null part. */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elements.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    /** The copy that the receiving side gets: same parts, sender and time, in its own conversation. */
    TIMMessage copyFor(TIMConversation receiving) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.sender = sender;
        copy.self = false;
        copy.timestamp = timestamp;
        copy.conversation = receiving;
        return copy;
    }
}
