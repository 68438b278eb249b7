// Stand-in for Tencent's IM SDK (old API, package com.tencent): a request to add one user as a friend.
package com.tencent;

public class TIMAddFriendRequest {
    String identifier = "";

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setAddWording(String addWording) {
        // the wording is shown to no one here
    }

    public void setAddrSource(String addrSource) {
        // the source is recorded nowhere here
    }
}
