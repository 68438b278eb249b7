/*
 * Keeps one shared instance, subscribed to MessageEvent and GroupEvent, that tracks the single
 * group the user is in and relays room events to one listener. A host calls createGroup and later
 * deleteGroup; a viewer calls joinGroup and later quitGroup. mGroupId is set only on a successful
 * create or join, and cleared by delete, by quitting the held group or by a DEL notice for it.
 * Every outgoing message is built by sendMessage from the stored profile. Incoming ones reach
 * update, which keeps the current group's custom messages and hands their parsed action, sender
 * and content to the listener.
 */
package com.lorrera.xiyouji.ui.live.untils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorrera.xiyouji.common.presentation.event.GroupEvent;
import com.lorrera.xiyouji.common.presentation.event.MessageEvent;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.model.TCSimpleUserInfo;
import com.lorrera.xiyouji.tencent.message.CustomMessage;
import com.lorrera.xiyouji.tencent.message.Message;
import com.lorrera.xiyouji.tencent.message.MessageFactory;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.Observable;
import java.util.Observer;

/**
 * 直播间聊天室：主播建群、解散群，观众进群、退群，群里收发消息。
 * 每条消息是一个自定义消息，数据为 JSON：userAction（1 文本, 2 进入, 3 退出, 4 点赞, 5 弹幕, 6 礼物）、
 * 发送者的 userId、nickName、headPic、sex 和内容 msg。
 */
public class TCChatRoomMgr implements Observer {

    private static final String TAG = "TCChatRoomMgr";

    /**
     * Only the actions this class sends itself; likes (4) and gifts (6) are never sent from here
     * but still reach onReceiveMsg.
     */
    private static final int TEXT_MSG = 1;
    private static final int MEMBER_ENTER_MSG = 2;
    private static final int MEMBER_EXIT_MSG = 3;
    private static final int DANMU_MSG = 5;

    /**
     * Created lazily by the synchronized getInstance and never reset, so the observer
     * registrations made by the constructor happen once.
     */
    private static TCChatRoomMgr instance;

    /**
     * A single listener; setMessageListener replaces it, and each callback checks it for null.
     */
    private TCChatRoomListener mListener;
    //当前所在的群，没有时为空串
    private String mGroupId = "";
    private final Gson gson = new Gson();

    public interface TCChatRoomListener {
        /**
         * @param code 0 成功，msg 为群 id；否则 msg 为错误说明
         */
        void onCreateGroupCallback(int code, String msg);

        /**
         * 所在的群被解散
         */
        void onGroupDelete();

        void onJoinGroupCallback(int code, String msg);

        /**
         * Code 0 comes with the message the SDK returns and an empty desc; on failure it comes
         * with the message that was built and the error text.
         */
        void onSendMsgCallback(int code, TIMMessage msg, String desc);

        void onReceiveMsg(int type, TCSimpleUserInfo userInfo, String content);
    }

    /**
     * The JSON body of every room message. Gson uses the field names as keys, so renaming a field
     * changes what is sent and what is read back.
     */
    private static class ChatCommand {
        int userAction;
        String userId;
        String nickName;
        String headPic;
        String sex;
        String msg;
    }

    /**
     * Both subscriptions land in update, which tells them apart by the Observable's class.
     */
    private TCChatRoomMgr() {
        MessageEvent.getInstance().addObserver(this);
        GroupEvent.getInstance().init();
        GroupEvent.getInstance().addObserver(this);
    }

    public static synchronized TCChatRoomMgr getInstance() {
        if (instance == null) {
            instance = new TCChatRoomMgr();
        }
        return instance;
    }

    public void setMessageListener(TCChatRoomListener listener) {
        mListener = listener;
    }

    /**
     * 主播建群，结果交给 onCreateGroupCallback
     */
    public void createGroup() {
        // On success mGroupId is set before the listener runs, so a message sent from inside
        // onCreateGroupCallback already goes to the new group.
        TIMGroupManager.getInstance().createAVChatRoomGroup(UserInfoPreferences.getInstance().getUserInfo().name,
                new TIMValueCallBack<String>() {
                    @Override
                    public void onError(int code, String desc) {
                        if (mListener != null) mListener.onCreateGroupCallback(code, desc);
                    }

                    @Override
                    public void onSuccess(String groupId) {
                        mGroupId = groupId;
                        if (mListener != null) mListener.onCreateGroupCallback(0, groupId);
                    }
                });
    }

    /**
     * 主播解散当前的群
     */
    public void deleteGroup() {
        // The id is copied and mGroupId cleared before the SDK call, so sends and incoming matches
        // stop at once; the call's outcome is only logged.
        if (mGroupId.isEmpty()) return;
        String groupId = mGroupId;
        mGroupId = "";
        TIMGroupManager.getInstance().deleteGroup(groupId, logCallback("deleteGroup " + groupId));
    }

    /**
     * 观众进群；进群后群里的人收到进入消息
     */
    public void joinGroup(String groupId) {
        // On success mGroupId is set first so the enter message that follows targets this group;
        // on failure it keeps its previous value.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (mListener != null) mListener.onJoinGroupCallback(code, desc);
            }

            @Override
            public void onSuccess() {
                mGroupId = groupId;
                if (mListener != null) mListener.onJoinGroupCallback(0, groupId);
                sendMessage(MEMBER_ENTER_MSG, "");
            }
        });
    }

    /**
     * 观众退群；先让群里的人收到退出消息
     */
    public void quitGroup(String groupId) {
        // The exit message is sent only when groupId is the held group, and before clearing,
        // because sendMessage reads mGroupId when it runs; the quit request goes out for any
        // groupId.
        if (groupId.equals(mGroupId)) {
            sendMessage(MEMBER_EXIT_MSG, "");
            mGroupId = "";
        }
        TIMGroupManager.getInstance().quitGroup(groupId, logCallback("quitGroup " + groupId));
    }

    public void sendTextMessage(String text) {
        sendMessage(TEXT_MSG, text);
    }

    public void sendDanMuMessage(String text) {
        sendMessage(DANMU_MSG, text);
    }

    /**
     * Sends to whatever mGroupId holds at call time, so callers should hold a group.
     */
    private void sendMessage(int action, String content) {
        UserInfo self = UserInfoPreferences.getInstance().getUserInfo();
        ChatCommand command = new ChatCommand();
        command.userAction = action;
        command.userId = self.userId;
        command.nickName = self.name;
        command.headPic = self.ico;
        command.sex = self.sex;
        command.msg = content;
        // Example: sendTextMessage("hi") gives userAction 1, the profile's userId, name, ico and
        // sex, and msg "hi"; Gson omits null fields, so a profile without ico sends no headPic
        // key.
        TIMMessage message = new CustomMessage(gson.toJson(command)).getMessage();
        TIMManager.getInstance().getConversation(TIMConversationType.Group, mGroupId).sendMessage(message,
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "send failed: " + code + " " + desc);
                        if (mListener != null) mListener.onSendMsgCallback(code, message, desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        if (mListener != null) mListener.onSendMsgCallback(0, timMessage, "");
                    }
                });
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof GroupEvent) {
            GroupEvent.NotifyCmd cmd = (GroupEvent.NotifyCmd) data;
            // Only a DEL for the held group clears it and tells the listener; the isEmpty check
            // keeps a DEL from matching when no group is held.
            if (cmd.type == GroupEvent.NotifyType.DEL && !mGroupId.isEmpty() && mGroupId.equals(cmd.data)) {
                mGroupId = "";
                if (mListener != null) mListener.onGroupDelete();
            }
            return;
        }
        // Anything else comes from MessageEvent; messages from other conversations, C2C ones
        // included, are ignored.
        TIMMessage message = (TIMMessage) data;
        if (message.getConversation().getType() != TIMConversationType.Group
                || !message.getConversation().getPeer().equals(mGroupId)) {
            return;
        }
        Message chat = MessageFactory.getMessage(message);
        if (!(chat instanceof CustomMessage)) return;
        ChatCommand command;
        try {
            // Malformed JSON is logged and dropped. Well-formed JSON of another shape parses with
            // absent fields null or 0, and empty data yields null, which the check below catches.
            command = gson.fromJson(((CustomMessage) chat).getData(), ChatCommand.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "not a chat room message: " + ((CustomMessage) chat).getData());
            return;
        }
        if (command != null && mListener != null) {
            mListener.onReceiveMsg(command.userAction,
                    new TCSimpleUserInfo(command.userId, command.nickName, command.headPic, command.sex), command.msg);
        }
    }

    /**
     * For the delete and quit calls, whose results only reach the log, never the listener.
     */
    private static TIMCallBack logCallback(String what) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, what + " failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, what);
            }
        };
    }
}
