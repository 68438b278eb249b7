/*
 * Opens TCChatActivity for a C2C chat with a second logged-in account and drives its send button.
 * With the input empty, the click only shows a toast. With text typed, the click adds one row to
 * the chat list, clears the input, and the text appears as the last message in the peer's
 * conversation with chat_me.
 */
package com.lorrera.xiyouji.tencent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.tencent.message.TextMessage;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A chat with one user: empty text is refused, a message sent shows in the chat and reaches the other side. */
@RunWith(RobolectricTestRunner.class)
public class TCChatActivityTest {
    @Test
    public void aMessageSentShowsInTheChatAndReachesThePeer() {
        // Both accounts are logged in, and the looper run, before the activity opens, so the chat
        // has a live conversation to send on.
        TIMManager.getInstance().login("chat_me", "sig", null);
        TIMManager peer = TIMManager.getInstanceById("chat_peer");
        peer.login("chat_peer", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();

        // The extras identify and type choose the peer and the conversation type that the activity
        // opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCChatActivity.class)
                .putExtra("identify", "chat_peer").putExtra("type", TIMConversationType.C2C);
        TCChatActivity chat = Robolectric.buildActivity(TCChatActivity.class, intent).setup().get();
        ListView list = chat.findViewById(R.id.list);
        EditText input = chat.findViewById(R.id.et_input);

        // First click with an empty input: a toast appears, and nothing reaches the list.
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());

        input.setText("你好");
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the send, the list holds one row, the input is empty, and the peer reads the text
        // from its last message in the conversation with chat_me.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("", input.getText().toString());
        assertEquals("你好", new TextMessage(peer.getConversation(TIMConversationType.C2C, "chat_me")
                .getLastMsgs(1).get(0)).getSummary());
    }
}
