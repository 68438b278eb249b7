// Stand-in for Tencent's IM SDK (old API, package com.tencent): profiles and friends, kept in memory in this
// process, for the user logged in on the default session (TIMManager.getInstance()). A friend request is taken
// at once (as for users who let anyone add them); the one asked keeps it among its friend requests.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Profiles, friend sets and received requests live in static maps keyed by user id, shared by
 * every session, and each call acts for the default session's login user, changing the maps under
 * the TIMManager class lock and running callbacks and listeners through TIMManager.post. Adding a
 * friend records the link both ways, stores a request for the peer, and tells the peer's online
 * session and then the sender's own listener.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private static final Map<String, Set<String>> friends = new HashMap<>();
    private static final Map<String, List<TIMFriendFutureItem>> requests = new HashMap<>();
    private static final Map<String, String> nickNames = new HashMap<>();
    private static final Map<String, String> faceUrls = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void setNickName(String nickName, TIMCallBack callback) {
        setProfile(nickNames, nickName, callback);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack callback) {
        setProfile(faceUrls, faceUrl, callback);
    }

    private void setProfile(Map<String, String> field, String value, TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        synchronized (TIMManager.class) {
            field.put(user, value);
        }
        TIMManager.post(callback::onSuccess);
    }

    public void addFriend(List<TIMAddFriendRequest> users, TIMValueCallBack<List<TIMFriendResult>> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        List<TIMFriendResult> results = new ArrayList<>();
        List<String> added = new ArrayList<>();
        synchronized (TIMManager.class) {
            for (TIMAddFriendRequest request : users) {
                String peer = request.identifier;
                if (peer.isEmpty() || peer.equals(user)) {
                    results.add(new TIMFriendResult(peer, TIMFriendResult.INVALID));
                } else if (friendsOf(user).contains(peer)) {
                    results.add(new TIMFriendResult(peer, TIMFriendResult.ALREADY_FRIEND));
                } else {
                    friendsOf(user).add(peer);
                    friendsOf(peer).add(user);
                    TIMFriendFutureItem item = new TIMFriendFutureItem(user, System.currentTimeMillis() / 1000);
                    requestsOf(peer).add(item);
                    results.add(new TIMFriendResult(peer, TIMFriendResult.OK));
                    added.add(peer);
                    TIMManager other = TIMManager.sessionOf(peer);
                    if (other != null && other.friendshipProxyListener != null) {
                        TIMManager.post(() -> {
                            other.friendshipProxyListener.onAddFriendReqs(Collections.singletonList(item));
                            other.friendshipProxyListener.onAddFriends(Collections.singletonList(user));
                        });
                    }
                }
            }
        }
        TIMManager self = TIMManager.getInstance();
        if (!added.isEmpty() && self.friendshipProxyListener != null) {
            TIMManager.post(() -> self.friendshipProxyListener.onAddFriends(added));
        }
        TIMManager.post(() -> callback.onSuccess(results));
    }

    /** The friend requests that reached the logged-in user, oldest first. */
    public void getFutureFriends(TIMValueCallBack<List<TIMFriendFutureItem>> callback) {
        List<TIMFriendFutureItem> list;
        synchronized (TIMManager.class) {
            list = new ArrayList<>(requestsOf(TIMManager.getInstance().getLoginUser()));
        }
        TIMManager.post(() -> callback.onSuccess(list));
    }

    private static Set<String> friendsOf(String user) {
        Set<String> set = friends.get(user);
        if (set == null) {
            set = new HashSet<>();
            friends.put(user, set);
        }
        return set;
    }

    private static List<TIMFriendFutureItem> requestsOf(String user) {
        List<TIMFriendFutureItem> list = requests.get(user);
        if (list == null) {
            list = new ArrayList<>();
            requests.put(user, list);
        }
        return list;
    }
}
