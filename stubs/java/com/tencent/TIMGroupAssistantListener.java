// Stand-in for Tencent's IM SDK (old API, package com.tencent): told when the logged-in user enters or leaves a
// group, or a group of theirs is dismissed.
package com.tencent;

public interface TIMGroupAssistantListener {
    void onGroupAdd(TIMGroupCacheInfo groupCacheInfo);

    void onGroupDelete(String groupId);
}
