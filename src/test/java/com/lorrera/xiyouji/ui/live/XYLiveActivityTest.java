/*
 * Exercises the room list on the 直播 screen and the player screen against a local server that reads
 * its replies from a per-class copy of the samples. Tests rewrite a reply file and put the saved
 * text back in finally, because every test in the class reads the same copy. tapFirstRoom is the
 * shared entry point: it waits for the list and its reserve-task request, then taps the second
 * child's cover with a synthesized down and up pair. Each test then follows what the tap produces:
 * a started player, a toast, a popup or a dialog. It checks these together with the exact request
 * lines the server logged.
 */
package com.lorrera.xiyouji.ui.live;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.LiveRoomInfo;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.user.ConfirmPaymentActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.robolectric.Shadows.shadowOf;

/** Tab 直播 lists the rooms; a tap on one enters it (4005; follow, share), or asks to buy a priced room first; a gift beyond the balance offers a top-up. */
@RunWith(RobolectricTestRunner.class)
public class XYLiveActivityTest {
    /**
     * Shared by all tests and its request log is never cleared, so a contains check can also match
     * a request sent by an earlier test.
     */
    private static StandInServer standIn;
    private static File data;

    /** A copy of the sample replies, so that a test may put a priced room in place of 4005's reply. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        data = StandIns.copyOfSamples("");
        standIn = StandIns.start(data);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    /** Opens the tab's screen and taps the first room of the first list (推荐) on its cover. */
    private XYLiveActivity tapFirstRoom() throws Exception {
        XYLiveActivity activity = Robolectric.buildActivity(XYLiveActivity.class).setup().get();
        await(() -> {
            RecyclerView list = activity.findViewById(R.id.recycleview);
            // More than one child is needed because the tap goes to child 1; the
            // getReserveTaskList check makes sure that request has gone out before the tap.
            return list != null && list.getChildCount() > 1 && standIn.requests.toString().contains("getReserveTaskList");
        });
        RecyclerView list = activity.findViewById(R.id.recycleview);
        View cover = list.getChildAt(1).findViewById(R.id.iv_img);
        int[] listAt = new int[2];
        int[] coverAt = new int[2];
        list.getLocationOnScreen(listAt);
        cover.getLocationOnScreen(coverAt);
        // dispatchTouchEvent on the list takes list-relative coordinates, so the cover's screen
        // position is offset by the list's; for example, a list at (0,200) and a 100x80 cover at
        // (20,260) give x = 20 + 50 = 70 and y = 60 + 40 = 100.
        float x = coverAt[0] - listAt[0] + cover.getWidth() / 2f;
        float y = coverAt[1] - listAt[1] + cover.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 10 ms apart read as a tap, not a drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        return activity;
    }

    @Test
    public void aTappedRoomOpensThePlayerWhichPlaysAndFollowsTheAnchor() throws Exception {
        XYLiveActivity activity = tapFirstRoom();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String requests = standIn.requests.toString();
        assertTrue(requests, requests.contains("/api/Live/cate") && requests.contains("/api/Live/slide"));
        // The exact text pins the entry call to the tapped room's live_id and nothing else.
        assertTrue(requests, requests.contains("/api/LiveRoom/intolive {live_id=12}"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TCLivePlayerActivity.class.getName(), started.getComponent().getClassName());
        // Built from the captured intent, so the player gets exactly the extras the list passed.
        TCLivePlayerActivity player = Robolectric.buildActivity(TCLivePlayerActivity.class, started).setup().get();
        await(() -> standIn.requests.toString().contains("liveroom_viewer_list"));
        assertEquals("梅韵清", player.tvName.getText().toString());
        assertEquals(View.GONE, player.videoViewLoading.getVisibility());

        player.tvAttention.performClick();
        await(() -> standIn.requests.toString().contains("/api/LiveRoom/attention"));
        // Two waits, because the request going out and the reply hiding the button happen at
        // different times.
        await(() -> player.tvAttention.getVisibility() == View.GONE);
        assertTrue(standIn.requests.toString().contains("/api/LiveRoom/attention {live_id=12, anchor_id=1001}"));
        assertEquals(View.GONE, player.tvAttention.getVisibility());

        // 分享: the share board, then the share reported to the server.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        player.findViewById(R.id.btn_share).performClick();
        // Item 0 of the share board is clicked directly; performItemClick accepts a null view.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        await(() -> standIn.requests.toString().contains("/api/PublicApi/addShare"));
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("/api/PublicApi/addShare {share_type=4, target_id=1008}"));
    }

    @Test
    public void aRoomThatCannotBeEnteredSaysWhyAndClosesItsWait() throws Exception {
        // The entry reply is swapped for an error and the saved text is written back in finally,
        // so later tests get the original reply.
        File reply = new File(data, "api/LiveRoom/intolive.json");
        String sample = new String(Files.readAllBytes(reply.toPath()), "UTF-8");
        Files.write(reply.toPath(), "{\"error_no\":1,\"error_msg\":\"直播已结束\",\"data\":{}}".getBytes("UTF-8"));
        try {
            tapFirstRoom();
            await(() -> "直播已结束".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            // The latest dialog is still the progress dialog shown while entering; the error path
            // must have dismissed it, not left it open.
            assertTrue(ShadowDialog.getLatestDialog() instanceof com.raltero.view.alert.CustomProgressDialog);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Files.write(reply.toPath(), sample.getBytes("UTF-8"));
        }
    }

    @Test
    public void aPricedRoomNotYetBoughtAsksToBuyItsTicketFirst() throws Exception {
        File reply = new File(data, "api/LiveRoom/intolive.json");
        String free = new String(Files.readAllBytes(reply.toPath()), "UTF-8");
        // Only the literal "price": 0, is replaced; if the sample spells it differently, the room
        // stays free and no popup ever appears.
        Files.write(reply.toPath(), free.replace("\"price\": 0,", "\"price\": 19.9,").getBytes("UTF-8"));
        try {
            XYLiveActivity activity = tapFirstRoom();
            // Popups are tracked on the application's shadow, not the activity's.
            await(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
            PopupWindow prompt = shadowOf(activity.getApplication()).getLatestPopupWindow();
            assertNotNull("the ticket prompt", prompt);
            // The prompt's tv_cannal button is the one that goes on (BaseFragment.showPopWindow).
            prompt.getContentView().findViewById(R.id.tv_cannal).performClick();

            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ConfirmPaymentActivity.class.getName(), started.getComponent().getClassName());
            // Both getters default to 0, so a missing extra fails the equality check instead of
            // throwing.
            assertEquals(4, started.getIntExtra("buyType", 0));
            assertEquals(1008, started.getIntExtra("target_id", 0));
        } finally {
            Files.write(reply.toPath(), free.getBytes("UTF-8"));
        }
    }

    @Test
    public void aGiftBeyondTheBalanceOffersATopUp() throws Exception {
        File reply = new File(data, "api/LiveRoom/sendGift.json");
        String sent = new String(Files.readAllBytes(reply.toPath()), "UTF-8");
        Files.write(reply.toPath(), "{\"error_no\":999,\"error_msg\":\"余额不足\",\"data\":null}".getBytes("UTF-8"));
        try {
            // The player is opened directly with a hand-built room, skipping the list and the
            // entry call.
            LiveRoomInfo room = new LiveRoomInfo();
            room.live_id = "1008";
            room.anchor_id = 1001;
            room.nick_name = "梅韵清";
            room.httpPullUrl = "http://127.0.0.1/live/1008.flv";
            Intent intent = new Intent().putExtra("mLiveRoomInfo", room);
            TCLivePlayerActivity player = Robolectric.buildActivity(TCLivePlayerActivity.class, intent).setup().get();
            // (Each tap builds the panel anew from what has arrived; tapped until the gifts have.)
            await(() -> {
                // The tap sits inside the polled condition, so each round opens a fresh panel
                // until its pager has an adapter.
                player.findViewById(R.id.btn_gift).performClick();
                return ((ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.vp_gift_container)).getAdapter() != null;
            });
            Dialog gifts = ShadowDialog.getLatestDialog();
            ViewPager pages = gifts.findViewById(R.id.vp_gift_container);
            // More than two cells are required because the cell at index 2 is picked.
            await(() -> pages.getChildCount() > 0 && ((GridView) pages.getChildAt(0)).getChildCount() > 2);
            GridView grid = (GridView) pages.getChildAt(0);
            grid.performItemClick(grid.getChildAt(2), 2, 2);
            gifts.findViewById(R.id.btn_gift_send).performClick();
            // Waits for a dialog other than the gift panel that holds alert_content, which is the
            // prompt the error reply raises.
            await(() -> ShadowDialog.getLatestDialog() != gifts && ShadowDialog.getLatestDialog().findViewById(R.id.alert_content) != null);
            assertEquals("您的余额不足，是否需要充值？",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_content)).getText().toString());
            assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("/api/LiveRoom/sendGift {live_id=1008, gift_id=3"));
        } finally {
            // Restores the saved reply even when an assertion fails, so later tests send gifts
            // normally.
            Files.write(reply.toPath(), sent.getBytes("UTF-8"));
        }
    }
}
