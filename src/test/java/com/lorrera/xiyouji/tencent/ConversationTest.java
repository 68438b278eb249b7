/*
 * Exercises the IM conversation layer under Robolectric, with two tests. The first checks that the
 * message screen's conversation list observes MessageEvent only while its fragment is attached.
 * The second logs three accounts into TIMManager and sends C2C text messages to the app's own
 * user. It then checks what ConversationPresenter, the notification manager, NomalConversation
 * sorting and ConversationAdapter make of those messages. The anonymous ConversationView writes
 * into the updates and loaded lists, and the asserts read them. JUnit builds a fresh instance for
 * each test method, so both lists start empty each time.
 */
package com.lorrera.xiyouji.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.XiTouTiaoApplication;
import com.lorrera.xiyouji.common.presentation.event.MessageEvent;
import com.lorrera.xiyouji.common.presentation.presenter.ConversationPresenter;
import com.lorrera.xiyouji.common.presentation.viewfeatures.ConversationView;
import com.lorrera.xiyouji.tencent.adpter.ConversationAdapter;
import com.lorrera.xiyouji.tencent.conversation.Conversation;
import com.lorrera.xiyouji.tencent.conversation.NomalConversation;
import com.lorrera.xiyouji.tencent.message.MessageFactory;
import com.lorrera.xiyouji.tencent.message.TextMessage;
import com.lorrera.xiyouji.ui.user.XYMessageActivity;
import com.lorrera.xiyouji.ui.live.untils.TCLoginMgr;
import com.lorrera.xiyouji.utils.PushUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Private chat: a message sent in a conversation reaches the other side's list with its unread count. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    /**
     * Every message that the presenter pushes through updateMessage, in arrival order. The second
     * test expects exactly three: two from c2c_first, then one from c2c_second.
     */
    private final List<TIMMessage> updates = new ArrayList<>();
    /**
     * Cleared and refilled on each initView call, so after getConversation it holds only the
     * latest load. The final size check of 1 depends on that clear.
     */
    private final List<TIMConversation> loaded = new ArrayList<>();

    /**
     * The view handed to ConversationPresenter. Only initView and updateMessage record anything;
     * the other callbacks are accepted and ignored.
     */
    private final ConversationView view = new ConversationView() {
        @Override public void initView(List<TIMConversation> list) { loaded.clear(); loaded.addAll(list); }
        @Override public void updateMessage(TIMMessage message) { updates.add(message); }
        @Override public void updateFriendshipMessage() { }
        @Override public void removeConversation(String identify) { }
        @Override public void updateGroupInfo(TIMGroupCacheInfo info) { }
        @Override public void refresh() { }
    };

    /**
     * Runs every task pending on the main looper, so that login and send callbacks posted there
     * are delivered before the asserts that follow.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one C2C text message from account from to user to. A send error is turned into an
     * AssertionError thrown from the callback; success needs nothing.
     */
    private static void send(TIMManager from, String to, String text) {
        from.getConversation(TIMConversationType.C2C, to).sendMessage(new TextMessage(text).getMessage(),
                new TIMValueCallBack<TIMMessage>() {
                    @Override public void onError(int code, String desc) { throw new AssertionError(desc); }
                    @Override public void onSuccess(TIMMessage data) { }
                });
    }

    @Test
    public void aClosedMessageListNoLongerListensUntilItIsOpenedAgain() {
        // Observer count before the activity exists, taken as a baseline so that observers
        // registered elsewhere don't affect the checks.
        int listening = MessageEvent.getInstance().countObservers();
        // setup runs create, start and resume; the conversation list must add exactly one
        // observer.
        ActivityController<XYMessageActivity> messages = Robolectric.buildActivity(XYMessageActivity.class).setup();
        assertEquals(listening + 1, MessageEvent.getInstance().countObservers());

        // As the live rooms' message panel does: the same list removed, then added again.
        FragmentManager panel = messages.get().getSupportFragmentManager();
        // The first fragment in the support manager is taken as the conversation list. Removing it
        // must drop its observer and adding it back must register it again, so the count goes
        // baseline, baseline, baseline + 1.
        Fragment list = panel.getFragments().get(0);
        panel.beginTransaction().remove(list).commitNow();
        assertEquals(listening, MessageEvent.getInstance().countObservers());
        panel.beginTransaction().add(android.R.id.content, list).commitNow();
        assertEquals(listening + 1, MessageEvent.getInstance().countObservers());

        // Tearing the activity down must bring the count back to the baseline, so no observer
        // outlives destroy.
        messages.pause().stop().destroy();
        assertEquals(listening, MessageEvent.getInstance().countObservers());
    }

    @Test
    public void messageReachesTheOtherSideListAndUnreadCount() {
        // Logs the app's own IM account in through TCLoginMgr. Once the looper has run,
        // XiTouTiaoApplication.isLoginIM must read 1.
        TCLoginMgr.getInstance().imLogin("c2c_me", "sig");
        idle();
        assertEquals(1, XiTouTiaoApplication.isLoginIM);
        // Built after the login, so its listener is already in place when the messages below
        // arrive.
        ConversationPresenter presenter = new ConversationPresenter(view);

        // Two further accounts, each obtained by id and logged in separately; both send to c2c_me.
        TIMManager first = TIMManager.getInstanceById("c2c_first");
        TIMManager second = TIMManager.getInstanceById("c2c_second");
        first.login("c2c_first", "sig", null);
        second.login("c2c_second", "sig", null);
        send(first, "c2c_me", "早上好");
        send(first, "c2c_me", "在吗");
        idle();
        // A wall-clock pause of just over a second between first's messages and second's, so
        // second's message gets a later time. The newest-first order asserted below depends on
        // that gap.
        try { Thread.sleep(1100); } catch (InterruptedException ignored) { }
        send(second, "c2c_me", "你好");
        idle();

        // Three updates arrived; the last, at index 2, is second's message, not sent by self, with
        // its text as the summary.
        assertEquals(3, updates.size());
        TIMMessage last = updates.get(2);
        assertEquals("c2c_second", last.getSender());
        assertFalse(last.isSelf());
        assertEquals("你好", MessageFactory.getMessage(last).getSummary());
        // The three incoming messages leave exactly one notification, and PushUtil.reset must
        // remove it.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        PushUtil.getInstance().reset();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // Reloads the conversations into loaded. Each one is wrapped in NomalConversation and
        // ordered by its compareTo.
        presenter.getConversation();
        List<Conversation> list = new ArrayList<>();
        for (TIMConversation item : loaded) list.add(new NomalConversation(item));
        Collections.sort(list);
        assertEquals(2, list.size());
        assertEquals("c2c_second", list.get(0).getIdentify());    // newest first
        assertEquals("c2c_first", list.get(1).getIdentify());
        // Both of first's messages count as unread, and its summary is the later of the two.
        assertEquals(2, list.get(1).getUnreadNum());
        assertEquals("在吗", list.get(1).getLastMessageSummary());

        // The adapter binds name, last message and unread count as plain text, so row 1 (first's
        // conversation) reads c2c_first, the second message and "2".
        ConversationAdapter adapter = new ConversationAdapter(RuntimeEnvironment.getApplication(),
                R.layout.item_conversation, list);
        View row = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("c2c_first", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("在吗", ((TextView) row.findViewById(R.id.last_message)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.unread_num)).getText().toString());

        // The sender keeps its own copy, read; deleting the conversation drops it from the list.
        assertEquals(0, first.getConversation(TIMConversationType.C2C, "c2c_me").getUnreadMessageNum());
        // delConversation returns true for the existing conversation; a reload then leaves only
        // second's in loaded.
        assertTrue(presenter.delConversation(TIMConversationType.C2C, "c2c_first"));
        presenter.getConversation();
        assertEquals(1, loaded.size());
    }
}
