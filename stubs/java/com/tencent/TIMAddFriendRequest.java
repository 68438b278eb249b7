// Stand-in for Tencent's IM SDK (old API, package com.tencent): a request to add one user as a friend.
package com.tencent;

public class TIMAddFriendRequest {
    String identifier = "";
    String addWording = "";
    String addrSource = "";

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    public void setAddrSource(String addrSource) {
        this.addrSource = addrSource;
    }
}
