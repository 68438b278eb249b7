/*
 * Covers the feedback screen and the invite screen reached from the me screen, with logIn() from
 * StandInTest run before each test. openFromMe builds the me screen, clicks one row and builds
 * whatever activity that click started. The feedback test swaps one server reply for a refusal
 * with reply(), then restores the replies with putRepliesBack() before sending again. The invite
 * test calls the page's JavaScript bridge by reflection.
 */
package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.model.XYCommonQInfo;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.view.XCPullToLoadMoreListView;

import java.lang.reflect.Method;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的's feedback and invite screens. */
@RunWith(RobolectricTestRunner.class)
public class XYUserTickActivityTest extends StandInTest {
    @Before
    public void loggedIn() {
        logIn();
    }

    /** Opens the screen that 我的's row {@code row} starts. */
    private static <T extends Activity> T openFromMe(int row, Class<T> type) {
        // The started Intent is read from the me screen's shadow, so the row's click must start
        // the activity before this returns.
        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class).setup().get();
        me.findViewById(row).performClick();
        return Robolectric.buildActivity(type, Shadows.shadowOf(me).getNextStartedActivity()).setup().get();
    }

    @Test
    public void feedbackIsListedAndSentBesideTheQuestions() throws Exception {
        // A finger's taps (touch mode), as on a device.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        XYUserTickActivity tick = openFromMe(R.id.rl_fankui, XYUserTickActivity.class);
        ViewPager pager = tick.findViewById(R.id.viewPager);
        // The first page holds my feedback inside a pull-to-load wrapper and the second holds the
        // common questions. Both must have at least two rows before anything is checked.
        ListView mine = ((XCPullToLoadMoreListView) pager.getChildAt(0).findViewById(R.id.msg_list_view)).getListView();
        RecyclerView questions = pager.getChildAt(1).findViewById(R.id.recycleview);
        await(() -> mine.getAdapter().getCount() >= 2
                && ((BaseQuickAdapter<?, ?>) questions.getAdapter()).getData().size() >= 2);
        assertEquals("如何购买演出票？", ((XYCommonQInfo) ((BaseQuickAdapter<?, ?>) questions.getAdapter()).getData().get(0)).ask);
        // The count is taken before sending, so that a refused send can be shown to add no row and
        // an accepted one to add exactly one.
        int shown = mine.getAdapter().getCount();

        // The send bar opens when the input is tapped.
        View send = pager.getChildAt(0).findViewById(R.id.confrim_btn);
        assertFalse(send.isShown());
        // Focusing the input is what reveals the send button, which is hidden beforehand.
        pager.getChildAt(0).findViewById(R.id.et_video).requestFocus();
        assertTrue(send.isShown());
        // The next addUserFeedback answer is an error. Its message must appear as a toast while
        // the list keeps its count.
        reply("User/addUserFeedback", "{\"error_no\":5,\"error_msg\":\"反馈内容不能为空\",\"data\":\"\"}");
        send.performClick();
        await(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, mine.getAdapter().getCount());

        // Restores the normal replies so that the second send succeeds.
        putRepliesBack();
        ((EditText) pager.getChildAt(0).findViewById(R.id.et_video)).setText("直播间偶尔卡顿，希望优化");
        pager.getChildAt(0).findViewById(R.id.confrim_btn).performClick();
        await(() -> mine.getAdapter().getCount() == shown + 1);
        assertEquals(shown + 1, mine.getAdapter().getCount());
        // The log must hold a POST to User/addUserFeedback whose body carries the typed text as
        // feedback_des.
        assertTrue(standIn.requests.toString(), standIn.requests.stream().anyMatch(request ->
                request.startsWith("POST /api/User/addUserFeedback {") && request.contains("feedback_des=直播间偶尔卡顿，希望优化")));
    }

    @Test
    public void theInvitationIsShownAndShared() throws Exception {
        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class).setup().get();
        // Waits until the me screen's load has stored a non-empty share URL before the invite row
        // is clicked.
        await(() -> UserInfoPreferences.getInstance().getFriendShareInfo().friend_share_url.length() > 0);
        me.findViewById(R.id.rl_yaoqing).performClick();
        XYInviteFriendActivity invite = Robolectric.buildActivity(XYInviteFriendActivity.class,
                Shadows.shadowOf(me).getNextStartedActivity()).setup().get();
        WebView web = invite.findViewById(R.id.webview);
        // The invite page must load web/invite.html from the server's base URL.
        assertEquals(standIn.url() + "web/invite.html", Shadows.shadowOf(web).getLastLoadedUrl());

        // The page's button calls hello.doshare().
        Object page = Shadows.shadowOf(web).getJavascriptInterface("hello");
        // Fetches the object registered under "hello" and calls its no-argument doshare.
        // setAccessible lets the call go through even if the declaring class is not public. A
        // share dialog listing at least one entry must then be showing.
        Method doshare = page.getClass().getMethod("doshare");
        doshare.setAccessible(true);
        doshare.invoke(page);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        assertTrue(board.getListView().getAdapter().getCount() > 0);
    }
}
