package com.lorrera.xiyouji.model;

import java.util.HashSet;
import java.util.Set;

/**
 * The IM friends the app knows of, by identifier (a user id as a string). One instance for the
 * app; LiveHelper asks it before sending an add-friend request.
 */
public class FriendshipInfo {
    private static FriendshipInfo instance;

    private final Set<String> friends = new HashSet<>();

    private FriendshipInfo() {
    }

    public static synchronized FriendshipInfo getInstance() {
        if (instance == null) {
            instance = new FriendshipInfo();
        }
        return instance;
    }

    public synchronized boolean isFriend(String identify) {
        return friends.contains(identify);
    }
}
