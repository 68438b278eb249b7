// Stand-in for Tencent's IM SDK (old API, package com.tencent): the outcome of adding one friend.
package com.tencent;

public class TIMFriendResult {
    /** Status: added. */
    public static final int OK = 0;
    /** Status: the two are friends already. */
    public static final int ALREADY_FRIEND = 30515;
    /** Status: one cannot add oneself. */
    public static final int INVALID = 30516;

    private final String identifier;
    private final int status;

    TIMFriendResult(String identifier, int status) {
        this.identifier = identifier;
        this.status = status;
    }

    public String getIdentifer() {
        return identifier;
    }

    public int getStatus() {
        return status;
    }
}
