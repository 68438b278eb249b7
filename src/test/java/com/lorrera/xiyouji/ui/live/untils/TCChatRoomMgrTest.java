/*
 * Drives TCChatRoomMgr and TCChatMsgListAdapter under Robolectric. The first test logs an anchor
 * in through TIMManager, creates an AV chat room group and logs the audience in through
 * TCLoginMgr. The manager then joins, sends a danmu, receives the anchor's custom message and sees
 * the group deleted. Each step is read back from the listener's events list or from what the
 * anchor's message listener collected. The second test builds two TCChatEntity rows and reads the
 * text the adapter puts in im_msg_text. IM callbacks arrive through the main looper, so every
 * action is followed by idle().
 */
package com.lorrera.xiyouji.ui.live.untils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.TCSimpleUserInfo;
import com.lorrera.xiyouji.tencent.message.CustomMessage;
import com.lorrera.xiyouji.ui.live.adpter.TCChatMsgListAdapter;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The live room's chat: joining the anchor's group and sending and receiving in it. */
@RunWith(RobolectricTestRunner.class)
public class TCChatRoomMgrTest {

    /**
     * Each callback appends one line; a join with code 0 on group "g", for example, gives "join 0
     * g". A test can then compare both the order and the content of what the manager reported.
     */
    private final List<String> events = new ArrayList<>();

    private final TCChatRoomMgr.TCChatRoomListener listener = new TCChatRoomMgr.TCChatRoomListener() {
        @Override public void onCreateGroupCallback(int code, String msg) { events.add("create " + code); }
        @Override public void onGroupDelete() { events.add("deleted"); }
        @Override public void onJoinGroupCallback(int code, String msg) { events.add("join " + code + " " + msg); }
        @Override public void onSendMsgCallback(int code, TIMMessage msg, String desc) { events.add("sent " + code); }
        @Override public void onReceiveMsg(int type, TCSimpleUserInfo userInfo, String content) {
            events.add("receive " + type + " " + userInfo.nickname + " " + content);
        }
    };

    /**
     * Runs every task queued on the main looper, which is where the IM callbacks are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Parses the JSON payload of a custom message, so the tests can read its userAction and msg
     * fields.
     */
    private static JsonObject command(TIMMessage message) {
        return new JsonParser().parse(new CustomMessage(message).getData()).getAsJsonObject();
    }

    @Test
    public void audienceJoinsSendsAndReceivesInTheAnchorsGroup() {
        List<TIMMessage> anchorGot = new ArrayList<>();
        TIMManager anchor = TIMManager.getInstanceById("room_anchor");
        anchor.login("room_anchor", "sig", null);
        anchor.addMessageListener(msgs -> anchorGot.addAll(msgs));
        List<String> group = new ArrayList<>();
        // The created group's id arrives in onSuccess only after idle(). group.get(0) below fails
        // if creation did not succeed.
        TIMGroupManager.getInstanceById("room_anchor").createAVChatRoomGroup("room", new TIMValueCallBack<String>() {
            @Override public void onError(int code, String desc) { }
            @Override public void onSuccess(String groupId) { group.add(groupId); }
        });
        // The audience logs in through the app's TCLoginMgr, not through TIMManager directly,
        // before the manager joins.
        TCLoginMgr.getInstance().imLogin("room_audience", "sig");
        idle();
        String groupId = group.get(0);

        TCChatRoomMgr mgr = TCChatRoomMgr.getInstance();
        mgr.setMessageListener(listener);
        mgr.joinGroup(groupId);
        idle();
        // The join is reported with code 0 and the group id as its message. The join also sends
        // the anchor exactly one custom message before any chat.
        assertEquals("join 0 " + groupId, events.get(0));
        assertEquals(1, anchorGot.size());
        assertEquals(2, command(anchorGot.get(0)).get("userAction").getAsInt());    // member entered

        mgr.sendDanMuMessage("好戏");
        idle();
        assertTrue(events.contains("sent 0"));
        // The danmu is the anchor's second message, after the entry notice. It carries userAction
        // 5, with the sent text in msg.
        JsonObject danmu = command(anchorGot.get(1));
        assertEquals(5, danmu.get("userAction").getAsInt());
        assertEquals("好戏", danmu.get("msg").getAsString());

        // The JSON payload the anchor sends has userAction 1, a nickName and a msg. The listener
        // must report type 1, that nickname and the content.
        String text = "{\"userAction\":1,\"userId\":\"7\",\"nickName\":\"主播\",\"headPic\":\"\",\"sex\":\"1\",\"msg\":\"欢迎\"}";
        anchor.getConversation(TIMConversationType.Group, groupId).sendMessage(new CustomMessage(text).getMessage(),
                new TIMValueCallBack<TIMMessage>() {
                    @Override public void onError(int code, String desc) { throw new AssertionError(desc); }
                    @Override public void onSuccess(TIMMessage data) { }
                });
        idle();
        assertTrue(events.contains("receive 1 主播 欢迎"));

        // Deleting the group from the anchor's side must reach the listener's onGroupDelete, and
        // it must be the last event.
        TIMGroupManager.getInstanceById("room_anchor").deleteGroup(groupId, new TIMCallBack() {
            @Override public void onError(int code, String desc) { throw new AssertionError(desc); }
            @Override public void onSuccess() { }
        });
        idle();
        assertEquals("deleted", events.get(events.size() - 1));
    }

    @Test
    public void chatListShowsSenderAndContent() {
        List<TCChatEntity> entities = new ArrayList<>();
        TCChatEntity text = new TCChatEntity();
        text.setSenderName("小生");
        text.setContext("唱得好");
        text.setType(0);
        entities.add(text);
        TCChatEntity gift = new TCChatEntity();
        gift.setSenderName("花旦");
        gift.setContext("鲜花");
        gift.setType(4);
        entities.add(gift);
        // The adapter is given a ListView and a FrameLayout parent only so that getView can
        // inflate rows outside any laid-out screen.
        ListView listView = new ListView(RuntimeEnvironment.getApplication());
        TCChatMsgListAdapter adapter = new TCChatMsgListAdapter(RuntimeEnvironment.getApplication(), listView, entities);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Type 0 shows the sender, a full-width colon and the content; type 4 shows the sender,
        // then 送出了, then the gift name.
        assertEquals("小生：唱得好", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.im_msg_text)).getText().toString());
        assertEquals("花旦 送出了 鲜花", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.im_msg_text)).getText().toString());
    }
}
