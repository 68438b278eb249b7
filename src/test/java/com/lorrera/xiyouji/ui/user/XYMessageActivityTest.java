/*
 * Sets up two IM sessions in one process: the logged-in user 10086 and a peer 10091, who sends a
 * text. It then opens the message screen from XYMainMeActivity. The test waits for the latest
 * system message and the single conversation row, opens the full system-message list and checks
 * its paged request. It then opens the chat from the conversation row and sends a reply. The reply
 * is verified from the peer's side by reading the last message in the peer's conversation with
 * 10086.
 */
package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.tencent.TCChatActivity;
import com.lorrera.xiyouji.tencent.message.TextMessage;
import com.lorrera.xiyouji.ui.live.untils.TCLoginMgr;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** 我的's messages: the system messages (13010) and the IM conversations; a conversation opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class XYMessageActivityTest extends StandInTest {

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void theSystemMessagesAndAConversationShowAndAReplyIsSent() throws Exception {
        logIn();
        // Logs the user into IM as 10086, the identifier that the peer's conversation targets.
        TCLoginMgr.getInstance().imLogin("10086", "sig");
        // A separate manager instance for the peer, so both sides are logged in at the same time.
        TIMManager peer = TIMManager.getInstanceById("10091");
        peer.login("10091", "sig", null);
        peer.getConversation(TIMConversationType.C2C, "10086")
                .sendMessage(new TextMessage("明晚一起去看《锁麟囊》吗？").getMessage(), new TIMValueCallBack<TIMMessage>() {
                    // A failed send fails the test from inside the callback.
                    @Override public void onError(int code, String desc) { throw new AssertionError(desc); }
                    @Override public void onSuccess(TIMMessage sent) { }
                });

        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class).setup().get();
        click(me.findViewById(R.id.rl_zhanneixin));
        Intent opened = Shadows.shadowOf(me).getNextStartedActivity();
        XYMessageActivity messages = Robolectric.buildActivity(XYMessageActivity.class, opened).setup().get();
        TextView system = messages.findViewById(R.id.last_message);
        // The system-message entry shows the newest text from the message-list reply.
        await(() -> text(system).equals("您的主播认证已通过审核。"));
        ListView conversations = messages.findViewById(R.id.list);
        await(() -> conversations.getAdapter().getCount() == 1);
        // getView with a null convertView inflates the row, so its text can be read without the
        // list being laid out.
        TextView row = conversations.getAdapter().getView(0, null, conversations).findViewById(R.id.last_message);
        assertEquals("明晚一起去看《锁麟囊》吗？", text(row));

        click(messages.findViewById(R.id.system));
        XYSyetemMessageActivity all = Robolectric.buildActivity(XYSyetemMessageActivity.class,
                Shadows.shadowOf(messages).getNextStartedActivity()).setup().get();
        RecyclerView list = all.findViewById(R.id.recycleview);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        // The first page is requested with 20 items per page.
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("message_list {pagecount=20, page=1"));

        // Clicks the first conversation; the chat it starts is keyed by the peer's identifier in
        // the identify extra.
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        Intent chatIntent = Shadows.shadowOf(messages).getNextStartedActivity();
        assertEquals("10091", chatIntent.getStringExtra("identify"));
        TCChatActivity chat = Robolectric.buildActivity(TCChatActivity.class, chatIntent).setup().get();
        ListView said = chat.findViewById(R.id.list);
        // The chat first shows the peer's one earlier message.
        await(() -> said.getAdapter().getCount() == 1);
        ((EditText) chat.findViewById(R.id.et_input)).setText("好，七点剧院门口见");
        click(chat.findViewById(R.id.btn_send));
        // After the send the list holds two messages: the peer's and the reply.
        await(() -> said.getAdapter().getCount() == 2);
        // TextMessage wraps the peer's last message so that its summary text can be compared.
        assertEquals("好，七点剧院门口见", new TextMessage(peer.getConversation(TIMConversationType.C2C, "10086")
                .getLastMsgs(1).get(0)).getSummary());
    }
}
