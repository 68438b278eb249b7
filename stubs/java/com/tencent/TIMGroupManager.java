// Stand-in for Tencent's IM SDK (old API, package com.tencent): groups, kept in memory in this process. It acts
// for the user logged in on its session (TIMManager). Only chat-room groups are made, which anyone may join, so
// no join request ever waits for approval. Error codes: 6014 not logged in, 10010 no such group, 10007 not the owner.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final Map<String, Set<String>> members = new HashMap<>();
    private static final Map<String, String> owners = new HashMap<>();
    private static final Map<TIMManager, TIMGroupManager> instances = new HashMap<>();
    private static int nextId = 1;

    private final TIMManager session;

    private TIMGroupManager(TIMManager session) {
        this.session = session;
    }

    public static TIMGroupManager getInstance() {
        return getInstanceById(null);
    }

    /** The group manager of the session that TIMManager.getInstanceById(id) gives. */
    public static synchronized TIMGroupManager getInstanceById(String id) {
        TIMManager session = id == null ? TIMManager.getInstance() : TIMManager.getInstanceById(id);
        TIMGroupManager manager = instances.get(session);
        if (manager == null) {
            manager = new TIMGroupManager(session);
            instances.put(session, manager);
        }
        return manager;
    }

    static List<String> membersOf(String groupId) {
        synchronized (TIMManager.class) {
            Set<String> set = members.get(groupId);
            return set == null ? new ArrayList<>() : new ArrayList<>(set);
        }
    }

    /**
     * Makes a chat-room group owned by the logged-in user, who is its first member; gives its id (the name is
     * kept nowhere).
     */
    public void createAVChatRoomGroup(String groupName, TIMValueCallBack<String> callback) {
        String user = session.getLoginUser();
        if (user.isEmpty()) {
            TIMManager.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        String groupId;
        synchronized (TIMManager.class) {
            groupId = "@TGS#" + (nextId++);
            owners.put(groupId, user);
            members.put(groupId, new LinkedHashSet<>());
            members.get(groupId).add(user);
        }
        added(groupId);
        TIMManager.post(() -> callback.onSuccess(groupId));
    }

    /**
     * Joins a chat room. A group this process has not seen was made on another device (the anchor's), so it
     * is taken as it comes.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        String user = session.getLoginUser();
        if (user.isEmpty()) {
            TIMManager.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        if (groupId == null || groupId.isEmpty()) {
            TIMManager.post(() -> callback.onError(10010, "no such group"));
            return;
        }
        synchronized (TIMManager.class) {
            if (!members.containsKey(groupId)) {
                members.put(groupId, new LinkedHashSet<>());
            }
            members.get(groupId).add(user);
        }
        added(groupId);
        TIMManager.post(callback::onSuccess);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        String user = session.getLoginUser();
        synchronized (TIMManager.class) {
            Set<String> set = members.get(groupId);
            if (set == null || !set.remove(user)) {
                TIMManager.post(() -> callback.onError(10010, "not in group " + groupId));
                return;
            }
        }
        if (session.groupAssistantListener != null) {
            TIMManager.post(() -> session.groupAssistantListener.onGroupDelete(groupId));
        }
        TIMManager.post(callback::onSuccess);
    }

    /** Dismisses a group of the logged-in user's; every member still in it is told. */
    public void deleteGroup(String groupId, TIMCallBack callback) {
        String user = session.getLoginUser();
        Set<String> former;
        synchronized (TIMManager.class) {
            if (!members.containsKey(groupId)) {
                TIMManager.post(() -> callback.onError(10010, "no such group " + groupId));
                return;
            }
            if (!user.equals(owners.get(groupId))) {
                TIMManager.post(() -> callback.onError(10007, "only the owner dismisses a group"));
                return;
            }
            former = members.remove(groupId);
            owners.remove(groupId);
        }
        for (String member : former) {
            TIMManager other = TIMManager.sessionOf(member);
            if (other != null && other.groupAssistantListener != null) {
                TIMManager.post(() -> other.groupAssistantListener.onGroupDelete(groupId));
            }
        }
        TIMManager.post(callback::onSuccess);
    }

    /** The join requests that wait for the logged-in user's approval: none, as chat rooms take anyone. */
    public void getGroupPendencyList(TIMValueCallBack<List<TIMGroupPendencyItem>> callback) {
        TIMManager.post(() -> callback.onSuccess(new ArrayList<>()));
    }

    private void added(String groupId) {
        if (session.groupAssistantListener == null) return;
        TIMGroupCacheInfo info = new TIMGroupCacheInfo(new TIMGroupDetailInfo(groupId));
        TIMManager.post(() -> session.groupAssistantListener.onGroupAdd(info));
    }
}
