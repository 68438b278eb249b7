package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.video.XYVidoDetailActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My tickets: an unpaid order cancelled or paid on, a paid one refunded, its performance or video opened. */
@RunWith(RobolectricTestRunner.class)
public class XYMyTicketActivityTest {
    private static StandInServer standIn;
    private static File data;

    /** On a copy of the sample replies, in which the server answers that the balance paid for the order. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        data = StandIns.copyOfSamples("");
        StandIns.paidFromBalance(data, "api/User/userDoContinuePay.json");
        // The copy is edited before the server starts, so the altered reply is served from the
        // outset.
        standIn = StandIns.start(data);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    /** ButterKnife's one-click-a-frame guard is static: an earlier test may end before it opens again. */
    @Before
    public void openButterKnifesClickGuard() throws Exception {
        StandIns.clicksOn();
    }

    /** My tickets opened afresh, on its performances' page, with its rows shown. */
    private static RecyclerView performs(XYMyTicketActivity tickets) throws InterruptedException {
        // The performances' fragment is the first the manager holds; waiting for at least three
        // items makes sure the rows used below exist.
        Fragment performs = tickets.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = performs.getView().findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() >= 3);
        return list;
    }

    private static View row(RecyclerView list, int position, int child) {
        // Scrolled to the row, and a pass of layout, so that it has its views.
        list.scrollToPosition(position);
        // Exact 1080 by 1920 specs give the list a screen-sized area, so the scrolled-to row is
        // laid out and gets a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a row that is still not laid out,
        // which would fail here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(child);
    }

    /** Answers the ensure pop-up with the button that goes on, and waits for the toast. */
    private static void goOn(String toast) throws InterruptedException {
        // Resetting first keeps a toast with the same text from an earlier step from satisfying
        // the wait.
        ShadowToast.reset();
        PopupWindow ensure = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ensure.getContentView().findViewById(R.id.tv_cannal).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ticketsAreCancelledRefundedPaidOnAndOpened() throws Exception {
        RecyclerView list = performs(Robolectric.buildActivity(XYMyTicketActivity.class).setup().get());
        // Cancel on the first, unpaid row raises the ensure pop-up.
        row(list, 0, R.id.tv_cancel_order).performClick();
        // Checked while the pop-up is up: more than one child means each row wraps its content
        // instead of filling the list.
        assertTrue("a row is as tall as its content", list.getChildCount() > 1);
        goOn("取消门票成功");
        // A fresh screen fetches the list anew before the second row, the paid order, is refunded.
        list = performs(Robolectric.buildActivity(XYMyTicketActivity.class).setup().get());
        row(list, 1, R.id.tv_op).performClick();
        goOn("退票成功");
        String sent = standIn.requests.toString();
        // Each order is named by its sys_order_id: 880001 for the first row and 880002 for the
        // second.
        assertTrue(sent, sent.contains("userDoCancelPay {sys_order_id=880001, order_type=4}")
                && sent.contains("userDoRefund {sys_order_id=880002, order_type=4}"));

        XYMyTicketActivity tickets = Robolectric.buildActivity(XYMyTicketActivity.class).setup().get();
        list = performs(tickets);
        row(list, 0, R.id.tv_op).performClick();
        Intent pay = shadowOf(tickets).getNextStartedActivity();
        // The unpaid row's pay button opens the cashier with the continue-pay extra set.
        assertTrue(pay.getBooleanExtra("isContinuePayMode", false));
        ConfirmPaymentActivity cashier = Robolectric.buildActivity(ConfirmPaymentActivity.class, pay).setup().get();
        ShadowToast.reset();
        // Old toasts are cleared and pending main-thread work is drained, so the cashier is set up
        // before confirm is clicked.
        ShadowLooper.idleMainLooper();
        cashier.findViewById(R.id.tv_confirm_pay).performClick();
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The continued payment names the same first-row order, 880001.
        assertTrue(standIn.requests.toString().contains("userDoContinuePay {sys_order_id=880001, pay_type=11, order_type=4}"));

        // The performance row's head icon starts a screen for that performance, passing 501 as
        // perform_id.
        row(list, 0, R.id.head_icon).performClick();
        assertEquals(501, shadowOf(tickets).getNextStartedActivity().getIntExtra("perform_id", 0));
        // On the videos' page, a bought video opens.
        tickets.findViewById(R.id.donation2).performClick();
        Fragment videos = tickets.getSupportFragmentManager().getFragments().get(1);
        RecyclerView videoList = videos.getView().findViewById(R.id.recycleview);
        await(() -> videoList.getAdapter().getItemCount() >= 3);
        // The third row's head icon opens XYVidoDetailActivity for that video.
        row(videoList, 2, R.id.head_icon).performClick();
        Intent video = shadowOf(tickets).getNextStartedActivity();
        assertEquals(XYVidoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(4101, video.getIntExtra("vid", 0));
    }
}
