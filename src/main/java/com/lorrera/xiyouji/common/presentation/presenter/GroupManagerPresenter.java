/*
 * Asks the IM for the pending group requests and passes the screen the last one and how many there
 * are.
 */
package com.lorrera.xiyouji.common.presentation.presenter;

import android.util.Log;

import com.lorrera.xiyouji.common.presentation.viewfeatures.GroupManageMessageView;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupPendencyItem;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * 群管理逻辑
 */
public class GroupManagerPresenter {

    private static final String TAG = "GroupManagerPresenter";

    private GroupManageMessageView messageView;

    public GroupManagerPresenter(GroupManageMessageView view) {
        messageView = view;
    }

    /**
     * 获取群管理最后一条消息和未读数
     */
    public void getGroupManageLastMessage() {
        TIMGroupManager.getInstance().getGroupPendencyList(new TIMValueCallBack<List<TIMGroupPendencyItem>>() {
            @Override
            public void onError(int i, String s) {
                // An error is only logged, and the view hears nothing.
                Log.e(TAG, "getGroupPendencyList error: " + i + " " + s);
            }

            @Override
            public void onSuccess(List<TIMGroupPendencyItem> items) {
                // Five items pass items.get(4) and 5; no items pass null and 0, so the view has to
                // handle a null message.
                TIMGroupPendencyItem last = items.isEmpty() ? null : items.get(items.size() - 1);
                messageView.onGetGroupManageLastMessage(last, items.size());
            }
        });
    }
}
