/*
 * Subclasses set the protected identify and name fields in their constructors and implement the
 * three last-message accessors, which the list adapter reads. Equality ignores name and message
 * data. hashCode agrees with equals because it hashes identify alone.
 */
package com.lorrera.xiyouji.tencent.conversation;

/**
 * 会话列表的一项。按最后一条消息的时间排序，新的在前；同类且标识相同的两项相等。
 */
public abstract class Conversation implements Comparable<Conversation> {

    //会话对象 id
    protected String identify;

    //会话对象名称
    protected String name;

    public String getIdentify() {
        return identify;
    }

    public String getName() {
        return name;
    }

    /**
     * 最后一条消息的时间（秒），没有消息时为 0
     */
    public abstract long getLastMessageTime();

    public abstract String getLastMessageSummary();

    public abstract long getUnreadNum();

    @Override
    public int compareTo(Conversation another) {
        // The arguments are reversed to sort descending: with times 200 and 100, the 200 item
        // compares as smaller and goes first. Long.compare avoids the overflow that subtracting
        // longs could cause.
        return Long.compare(another.getLastMessageTime(), getLastMessageTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Conversation that = (Conversation) o;
        // Two items with a null identify are equal if they share a class. Two
        // FriendshipConversation objects are an example, since that constructor never sets
        // identify.
        return identify == null ? that.identify == null : identify.equals(that.identify);
    }

    @Override
    public int hashCode() {
        return identify == null ? 0 : identify.hashCode();
    }
}
