/*
 * Asks the IM for pending friend requests and hands the screen the last item of that list together
 * with the list's size.
 */
package com.lorrera.xiyouji.common.presentation.presenter;

import android.util.Log;

import com.lorrera.xiyouji.common.presentation.viewfeatures.FriendshipMessageView;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * 好友关系链管理逻辑
 */
public class FriendshipManagerPresenter {

    private static final String TAG = "FriendManagerPresenter";

    private FriendshipMessageView friendshipMessageView;

    public FriendshipManagerPresenter(FriendshipMessageView view) {
        friendshipMessageView = view;
    }

    /**
     * 获取好友关系链最后一条消息和未决数
     */
    public void getFriendshipLastMessage() {
        TIMFriendshipManager.getInstance().getFutureFriends(new TIMValueCallBack<List<TIMFriendFutureItem>>() {
            @Override
            public void onError(int i, String s) {
                // On failure only a log line is written, and the view is not called.
                Log.e(TAG, "getFutureFriends error: " + i + " " + s);
            }

            @Override
            public void onSuccess(List<TIMFriendFutureItem> items) {
                // Three items give items.get(2) and a count of 3; an empty list gives null and 0,
                // which the view must accept.
                TIMFriendFutureItem last = items.isEmpty() ? null : items.get(items.size() - 1);
                friendshipMessageView.onGetFriendshipLastMessage(last, items.size());
            }
        });
    }
}
