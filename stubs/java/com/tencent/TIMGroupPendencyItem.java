// Stand-in for Tencent's IM SDK (old API, package com.tencent): a request to join a group that waits for approval.
package com.tencent;

public class TIMGroupPendencyItem {
    private final String groupId;
    private final String identifer;
    private final long addTime;

    TIMGroupPendencyItem(String groupId, String identifer, long addTime) {
        this.groupId = groupId;
        this.identifer = identifer;
        this.addTime = addTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIdentifer() {
        return identifer;
    }

    /** Seconds since the epoch. */
    public long getAddTime() {
        return addTime;
    }
}
