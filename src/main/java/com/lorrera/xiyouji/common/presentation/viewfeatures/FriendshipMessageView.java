package com.lorrera.xiyouji.common.presentation.viewfeatures;

import com.tencent.TIMFriendFutureItem;

import java.util.List;

/**
 * 好友关系链消息界面
 */
public interface FriendshipMessageView {

    /**
     * 获取好友关系链最后一条消息和未决数
     *
     * @param message 最后一条消息，没有时为 null
     * @param pendencyCount 未决数
     */
    void onGetFriendshipLastMessage(TIMFriendFutureItem message, long pendencyCount);

    /**
     * 获取好友关系链消息
     */
    void onGetFriendshipMessage(List<TIMFriendFutureItem> message);
}
