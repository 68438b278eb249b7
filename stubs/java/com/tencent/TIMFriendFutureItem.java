// Stand-in for Tencent's IM SDK (old API, package com.tencent): a friend request that reached the logged-in user.
package com.tencent;

public class TIMFriendFutureItem {
    private final String identifier;
    private final long addTime;

    TIMFriendFutureItem(String identifier, long addTime) {
        this.identifier = identifier;
        this.addTime = addTime;
    }

    /** Who asked. */
    public String getIdentifier() {
        return identifier;
    }

    /** Seconds since the epoch. */
    public long getAddTime() {
        return addTime;
    }
}
