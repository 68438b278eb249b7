// Stand-in for Tencent's IM SDK (old API, package com.tencent), which no registry serves. A session of one user
// on this device; every user's conversations and messages are kept in memory in this process (no network),
// and a message sent reaches the listeners of the sessions where its receivers are logged in. Callbacks and
// listeners run on the main thread, as the SDK's do. Error codes: 6014 not logged in, 6017 bad parameters.
package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    /** Each user's conversations, by type and peer, logged in or not. */
    private static final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    /** The sessions, by the user logged in on them. */
    private static final Map<String, TIMManager> online = new HashMap<>();
    private static final Map<String, TIMManager> instances = new HashMap<>();
    private static final TIMManager instance = new TIMManager();

    private String identifier = "";
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    TIMGroupAssistantListener groupAssistantListener;
    TIMFriendshipProxyListener friendshipProxyListener;

    /** The session of this device's user. */
    public static TIMManager getInstance() {
        return instance;
    }

    /** A further session, for another account on the same device. */
    public static synchronized TIMManager getInstanceById(String id) {
        TIMManager manager = instances.get(id);
        if (manager == null) {
            manager = new TIMManager();
            instances.put(id, manager);
        }
        return manager;
    }

    /** Logs in as identifier; the signature is not checked here, only required. */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            if (callback != null) post(() -> callback.onError(6017, "identifier and userSig are required"));
            return;
        }
        synchronized (TIMManager.class) {
            online.remove(this.identifier);
            this.identifier = identifier;
            online.put(identifier, this);
        }
        if (callback != null) post(callback::onSuccess);
    }

    public void logout(TIMCallBack callback) {
        synchronized (TIMManager.class) {
            if (online.get(identifier) == this) online.remove(identifier);
            identifier = "";
        }
        if (callback != null) post(callback::onSuccess);
    }

    /** The logged-in user, or "" when nobody is. */
    public String getLoginUser() {
        return identifier;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public void setGroupAssistantListener(TIMGroupAssistantListener listener) {
        groupAssistantListener = listener;
    }

    public void setFriendshipProxyListener(TIMFriendshipProxyListener listener) {
        friendshipProxyListener = listener;
    }

    /** The logged-in user's conversations (none when nobody is logged in). */
    public List<TIMConversation> getConversationList() {
        synchronized (TIMManager.class) {
            if (identifier.isEmpty()) return new ArrayList<>();
            return new ArrayList<>(conversationsOf(identifier).values());
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversationOf(identifier, type, peer);
    }

    /** Drops the conversation and its messages; false when there was none. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        synchronized (TIMManager.class) {
            return conversationsOf(identifier).remove(type + "/" + peer) != null;
        }
    }

    static synchronized TIMManager sessionOf(String user) {
        return online.get(user);
    }

    private static Map<String, TIMConversation> conversationsOf(String user) {
        Map<String, TIMConversation> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(user, map);
        }
        return map;
    }

    static synchronized TIMConversation conversationOf(String user, TIMConversationType type, String peer) {
        Map<String, TIMConversation> map = conversationsOf(user);
        TIMConversation conversation = map.get(type + "/" + peer);
        if (conversation == null) {
            conversation = new TIMConversation(user, type, peer);
            map.put(type + "/" + peer, conversation);
        }
        return conversation;
    }

    /** Stores msg in the sender's conversation and a copy in each receiver's, then tells who is online. */
    static void send(TIMConversation from, TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        List<String> receivers;
        synchronized (TIMManager.class) {
            if (online.get(from.user) == null) {
                post(() -> callback.onError(6014, "not logged in"));
                return;
            }
            if (from.getType() == TIMConversationType.Group) {
                receivers = TIMGroupManager.membersOf(from.getPeer());
                if (!receivers.contains(from.user)) {
                    post(() -> callback.onError(10007, "not a member of group " + from.getPeer()));
                    return;
                }
                receivers.remove(from.user);
            } else if (from.getType() == TIMConversationType.C2C) {
                receivers = Collections.singletonList(from.getPeer());
            } else {
                post(() -> callback.onError(6017, "cannot send to the system conversation"));
                return;
            }
            msg.sender = from.user;
            msg.self = true;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.conversation = from;
            from.messages.add(msg);
            for (String receiver : receivers) {
                String peer = from.getType() == TIMConversationType.Group ? from.getPeer() : from.user;
                TIMConversation to = conversationOf(receiver, from.getType(), peer);
                TIMMessage copy = msg.copyFor(to);
                to.messages.add(copy);
                to.unread++;
                TIMManager session = online.get(receiver);
                if (session != null) session.receive(Collections.singletonList(copy));
            }
        }
        post(() -> callback.onSuccess(msg));
    }

    private void receive(List<TIMMessage> msgs) {
        post(() -> {
            for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
                if (listener.onNewMessages(msgs)) break;
            }
        });
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
