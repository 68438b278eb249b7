// Stand-in for Tencent's IM SDK (old API, package com.tencent): a friend request that reached the logged-in user.
package com.tencent;

public class TIMFriendFutureItem {
    private final String identifier;
    private final String addWording;
    private final String addSource;
    private final long addTime;

    TIMFriendFutureItem(String identifier, String addWording, String addSource, long addTime) {
        this.identifier = identifier;
        this.addWording = addWording;
        this.addSource = addSource;
        this.addTime = addTime;
    }

    /** Who asked. */
    public String getIdentifier() {
        return identifier;
    }

    public String getAddWording() {
        return addWording;
    }

    public String getAddSource() {
        return addSource;
    }

    /** Seconds since the epoch. */
    public long getAddTime() {
        return addTime;
    }
}
