package com.lorrera.xiyouji.common.presentation.viewfeatures;

import com.tencent.TIMGroupPendencyItem;

import java.util.List;

/**
 * 群管理消息界面
 */
public interface GroupManageMessageView {

    /**
     * 获取群管理最后一条消息和未读数
     *
     * @param message 最后一条消息，没有时为 null
     * @param unReadCount 未读数
     */
    void onGetGroupManageLastMessage(TIMGroupPendencyItem message, long unReadCount);

    /**
     * 获取群管理消息
     */
    void onGetGroupManageMessage(List<TIMGroupPendencyItem> message);
}
