/*
 * Opens TCLivePlayerActivity with a serialized LiveRoomInfo and follows one viewer session against
 * a StandInServer of its own, which is stopped after the class. Before each test the IM login is
 * made and the main looper is idled, so its callbacks have run before the room opens. The session
 * covers the anchor's name, the audience avatars and count, a chat line sent with danmaku, a gift
 * that lowers the balance and appears in the chat, and a turn to landscape that keeps the same
 * activity and its chat.
 */
package com.lorrera.xiyouji.ui.live;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.LiveRoomInfo;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.live.untils.TCChatEntity;
import com.lorrera.xiyouji.ui.live.untils.TCLoginMgr;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A room opened as its callers open it plays, shows its anchor's figures (4010) and
 * audience (4014), takes a chat line with its danmaku and a gift.
 */
@RunWith(RobolectricTestRunner.class)
public class TCLivePlayerActivityTest {
    private static StandInServer standIn;

    /** Before the application starts, so that its Http and the processors both reach the stand-in. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandIns.start();
    }

    @Before
    public void logIntoIm() {
        // Idling after the login runs its posted callbacks, so the room's group join sees a
        // logged-in user.
        TCLoginMgr.getInstance().imLogin("2001", "sig-2001");
        ShadowLooper.idleMainLooper();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    @Test
    public void theRoomPlaysShowsItsAudienceAndASentMessage() throws Exception {
        LiveRoomInfo room = new LiveRoomInfo();
        room.live_id = "1008";
        room.anchor_id = 1001;
        room.nick_name = "梅韵清";
        room.groupid = "@TGS#live1008";
        room.httpPullUrl = "http://127.0.0.1/live/1008.flv";
        room.gifts_amount = "2680.00";
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The room travels as a Serializable under the "mLiveRoomInfo" key.
        bundle.putSerializable("mLiveRoomInfo", room);
        intent.putExtras(bundle);

        ActivityController<TCLivePlayerActivity> screen = Robolectric.buildActivity(TCLivePlayerActivity.class, intent).setup();
        TCLivePlayerActivity activity = screen.get();
        await(() -> activity.rvUserAvatar.getAdapter().getItemCount() == 2);

        assertEquals("梅韵清", activity.tvName.getText().toString());
        // A hidden loading view shows that the pull URL was handed to the player.
        assertEquals(View.GONE, activity.videoViewLoading.getVisibility());
        assertEquals(2, activity.rvUserAvatar.getAdapter().getItemCount());
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("liveroom_viewer_list"));
        // The member count arrives separately from the avatar list, so 326 is awaited on its own.
        await(() -> "326".equals(activity.tvMemberCounts.getText().toString()));
        assertEquals("326", activity.tvMemberCounts.getText().toString());

        activity.findViewById(R.id.btn_message_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("好戏！");
        ((CheckBox) input.findViewById(R.id.cb_barrage)).setChecked(true);
        input.findViewById(R.id.confirm_btn).performClick();
        ShadowLooper.idleMainLooper();

        int count = activity.imMsgListview.getAdapter().getCount();
        TCChatEntity last = (TCChatEntity) activity.imMsgListview.getAdapter().getItem(count - 1);
        assertEquals("好戏！", last.getContext());
        // A line the viewer sends shows in the chat under the name 我.
        assertEquals("我", last.getSenderName());
        assertEquals(1, activity.danmakuView.getItemCount());

        // A gift: the list and the balance (13032), then the server's new balance and the gift in the chat.
        // (Each tap builds the panel anew from what has arrived; tapped until both have.)
        await(() -> {
            activity.findViewById(R.id.btn_gift).performClick();
            Dialog panel = ShadowDialog.getLatestDialog();
            return "93.4".equals(((TextView) panel.findViewById(R.id.tv_money_count)).getText().toString())
                    && ((ViewPager) panel.findViewById(R.id.vp_gift_container)).getAdapter() != null;
        });
        // The latest dialog is the panel from the last tap in the loop, the one in which both the
        // balance and the gift pages were present.
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertEquals("93.4", ((TextView) gifts.findViewById(R.id.tv_money_count)).getText().toString());
        ViewPager pages = gifts.findViewById(R.id.vp_gift_container);
        await(() -> pages.getChildCount() > 0 && ((GridView) pages.getChildAt(0)).getChildCount() > 0);
        GridView grid = (GridView) pages.getChildAt(0);
        // Clicking item 0 of the first grid selects gift 1, the gift_id that the sendGift request
        // must carry.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        gifts.findViewById(R.id.btn_gift_send).performClick();
        // The balance drops from 93.4 to 86.8 only once the server's reply has been applied.
        await(() -> "86.8".equals(((TextView) gifts.findViewById(R.id.tv_money_count)).getText().toString()));
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("/api/LiveRoom/sendGift {live_id=1008, gift_id=1"));
        assertEquals("86.8", ((TextView) gifts.findViewById(R.id.tv_money_count)).getText().toString());
        TCChatEntity gift = (TCChatEntity) activity.imMsgListview.getAdapter().getItem(activity.imMsgListview.getAdapter().getCount() - 1);
        assertEquals("鲜花", gift.getContext());

        // The screen-mode button turns the screen; the viewer stays in the room, with its chat.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(turned);
        // assertSame holds only if the controller delivered the change to the existing activity
        // instead of recreating it, so the room and its chat list stay in place.
        assertSame(activity, screen.get());
        assertEquals("鲜花", ((TCChatEntity) activity.imMsgListview.getAdapter().getItem(activity.imMsgListview.getAdapter().getCount() - 1)).getContext());
    }

    private static boolean requested(String request) {
        return standIn.requests.toString().contains(request);
    }
}
