// Stand-in for Tencent's IM SDK (old API, package com.tencent): a group's details.
package com.tencent;

public class TIMGroupDetailInfo {
    private final String groupId;

    TIMGroupDetailInfo(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
