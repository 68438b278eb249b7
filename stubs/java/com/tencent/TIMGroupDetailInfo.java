// Stand-in for Tencent's IM SDK (old API, package com.tencent): a group's details.
package com.tencent;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;

    TIMGroupDetailInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
