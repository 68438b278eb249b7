// Stand-in for Tencent's IM SDK (old API, package com.tencent): told of the logged-in user's new friends and
// friend requests.
package com.tencent;

import java.util.List;

public interface TIMFriendshipProxyListener {
    void onAddFriends(List<String> identifiers);

    void onAddFriendReqs(List<TIMFriendFutureItem> reqs);
}
