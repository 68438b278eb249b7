package com.lorrera.xiyouji.ui.live.presenters.viewinterface;

import com.lorrera.xiyouji.model.TCSimpleUserInfo;
import com.lorrera.xiyouji.ui.live.animate.AnimMessage;
import com.lorrera.xiyouji.ui.live.model.XYGiftInfo;
import com.lorrera.xiyouji.ui.live.untils.TCChatEntity;

/**
 * What a live room screen hears from its presenter (LiveHelper): push and play state, room
 * messages, audience arrivals and departures, likes, bullet comments and gifts.
 */
public interface LiveView {
    void enterRoomComplete(int id, boolean succ);

    void prepareStartPushComplete(boolean succ, String errorMsg, String rtmp);

    void onNetBusyNotify();

    void onVideoPlayingSeekBarChangeNotify(int progress, int totalTime);

    void onVideoLoadingNotify();

    void onVideoStartPlayNotify();

    void onVideoPlayingEndNotify();

    void onMsgComingNotify(TCChatEntity entity);

    void onZanHeartComingNotify();

    void onDanMuComingNotify(String userId, String userName, String danMuContent);

    void onGiftComingNotify(AnimMessage animMessage, XYGiftInfo xyGiftInfo);

    void onAudienceInRoomNotify(TCSimpleUserInfo info);

    void onAudienceOutRoomNotify(TCSimpleUserInfo info);

    void quitRoomNotify();
}
