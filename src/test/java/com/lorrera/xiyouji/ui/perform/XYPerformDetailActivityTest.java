/*
 * Tests the performance list, the performance's detail page and the ConfirmPaymentActivity it
 * opens, against a StandInServer that serves a copy of the sample JSON files. Tests change a reply
 * by rewriting a file in that copy, and put it back in a finally block or by copying the sample
 * again. detail() waits for the title to load, cashier() presses buy and waits for the balance
 * hint, and confirm() idles before clicking pay so that ButterKnife accepts the click. Outcomes
 * are read from toasts, from started intents and from the requests the server logged.
 */
package com.lorrera.xiyouji.ui.perform;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.LiveRoomInfo;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.live.TCLivePlayerActivity;
import com.lorrera.xiyouji.ui.user.ConfirmPaymentActivity;
import com.lorrera.xiyouji.wxapi.WXPayEntryActivity;

import java.lang.reflect.Field;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** A ticket bought from the performance's page, with the balance; Alipay and WeChat end unpaid; a live one opens its room. */
@RunWith(RobolectricTestRunner.class)
public class XYPerformDetailActivityTest {
    /**
     * The toast expected whenever a payment does not complete but the order exists; it is compared
     * as an exact string.
     */
    private static final String UNPAID = "未成功支付,订单已经创建,您可以到个人中心-我的门票继续订单操作";
    private static File data;
    private static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // A copy of the sample replies, so that a test may change the server's answer to a purchase.
        data = StandIns.copyOfSamples("");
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
        // PayUtil keeps its WeChat API, made with an earlier test's application: start afresh.
        Field api = com.lorrera.xiyouji.utils.PayUtil.class.getDeclaredField("mWxApi");
        api.setAccessible(true);
        // A null target object is how Field.set writes a static field.
        api.set(null, null);
    }

    /** The performance's page, with its details shown. */
    private XYPerformDetailActivity detail() throws Exception {
        // The page reads its performance from the perform_id extra; 501 is later checked as
        // target_id in the purchase request.
        Intent intent = new Intent().putExtra("perform_id", 501);
        XYPerformDetailActivity detail = Robolectric.buildActivity(XYPerformDetailActivity.class, intent).setup().get();
        // The details load asynchronously, so the title is awaited before the assert. The toast
        // reset afterwards keeps toasts raised during loading out of later checks.
        await(() -> "越剧《梁山伯与祝英台》".equals(detail.tvTitle.getText().toString()));
        assertEquals("越剧《梁山伯与祝英台》", detail.tvTitle.getText().toString());
        ShadowToast.reset();
        return detail;
    }

    /** The performance's page, its buy button pressed: the cashier it opens. */
    private ConfirmPaymentActivity cashier() throws Exception {
        XYPerformDetailActivity detail = detail();
        detail.findViewById(R.id.tv_commit).performClick();
        // Buying starts the cashier through an intent, not directly, and that intent must pass
        // buyType 4.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(4, pay.getIntExtra("buyType", 0));
        ConfirmPaymentActivity cashier = Robolectric.buildActivity(ConfirmPaymentActivity.class, pay).setup().get();
        // The balance field's hint is filled only after the balance loads. Waiting for 93.40 in it
        // means the cashier has its data before any pay click.
        await(() -> cashier.findViewById(R.id.et_yue) != null
                && String.valueOf(((android.widget.EditText) cashier.findViewById(R.id.et_yue)).getHint()).contains("93.40"));
        return cashier;
    }

    private void confirm(ConfirmPaymentActivity cashier) {
        // Clearing the toasts first means seeToast can only match a toast raised by this click.
        ShadowToast.reset();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        cashier.findViewById(R.id.tv_confirm_pay).performClick();
    }

    private void seeToast(String toast) throws Exception {
        // The assert repeats the awaited check, so a mismatch fails showing both texts.
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theListShowsItsDaysAndRowsThatFitTheWindow() throws Exception {
        XYPerformListActivity list = Robolectric.buildActivity(XYPerformListActivity.class).setup().get();
        RecyclerView days = list.findViewById(R.id.recycleview_week);
        RecyclerView shows = list.findViewById(R.id.recycleview_show);
        // Both RecyclerViews fill only after the list reply arrives and they are laid out. So the
        // test waits for more than one day and at least one show.
        await(() -> days.getChildCount() > 1 && shows.getChildCount() > 0);
        // Several days side by side; a performance's row fits in the window.
        assertTrue(days.getChildCount() > 1);
        // A row as tall as the whole window fails this check, because its height must be below the
        // decor view's.
        assertTrue(shows.getChildAt(0).getHeight() < list.getWindow().getDecorView().getHeight());
    }

    @Test
    public void aRefreshedRowShowsThePriceOfItsShow() throws Exception {
        Path shows = new File(data, "api/perform/performList.json").toPath();
        String sample = new String(Files.readAllBytes(shows), StandardCharsets.UTF_8);
        try {
            // A price of 0 makes the first row show 免费 on its buy button. After the file is
            // restored and the list refreshed, the row must show the price and 购买 instead of
            // keeping its free state.
            Files.write(shows, sample.replace("\"price\":19.9", "\"price\":0").getBytes(StandardCharsets.UTF_8));
            XYPerformListActivity list = Robolectric.buildActivity(XYPerformListActivity.class).setup().get();
            RecyclerView rows = list.findViewById(R.id.recycleview_show);
            await(() -> rows.getChildCount() > 0 && "免费".equals(text(rows, R.id.tv_buy)));
            Files.write(shows, sample.getBytes(StandardCharsets.UTF_8));
            list.onRefresh();
            // The price 19.9 is shown with two decimals, after a ￥ and a space.
            await(() -> rows.getChildCount() > 0 && "￥ 19.90".equals(text(rows, R.id.tv_price)));
            assertTrue(rows.getChildAt(0).findViewById(R.id.tv_price).isShown());
            assertEquals("购买", text(rows, R.id.tv_buy));
        } finally {
            // Puts the sample back even when an assert failed, because the data folder is shared
            // by every test in the class.
            Files.write(shows, sample.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String text(RecyclerView rows, int id) {
        return ((android.widget.TextView) rows.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void aBalanceAmountThatIsNoNumberTakesNothingFromTheBalance() throws Exception {
        // Puts the sample purchase reply back into the data copy, over whatever an earlier test
        // wrote.
        StandIns.copySamples(data, "api/User/userDoPay.json");
        ConfirmPaymentActivity cashier = cashier();
        ((android.widget.EditText) cashier.findViewById(R.id.et_yue)).setText(".");
        // Clearing the log means the balance_fee check sees only what this payment sends.
        standIn.requests.clear();
        confirm(cashier);
        seeToast(UNPAID);
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("balance_fee=0.0"));
    }

    @Test
    public void aTicketPaidWithTheBalanceSucceeds() throws Exception {
        // Makes the purchase reply report a payment from the balance, so the cashier can end with
        // 支付成功.
        StandIns.paidFromBalance(data, "api/User/userDoPay.json");
        ConfirmPaymentActivity cashier = cashier();
        // all_pay puts the whole price on the balance. The request must then carry
        // balance_fee=19.9 for performance 501, and the cashier must finish.
        cashier.findViewById(R.id.all_pay).performClick();

        confirm(cashier);
        seeToast("支付成功");

        assertTrue(cashier.isFinishing());
        String sent = standIn.requests.toString();
        assertTrue(sent, sent.contains("balance_fee=19.9") && sent.contains("target_id=501"));
    }

    @Test
    public void alipayAndWechatEndUnpaid() throws Exception {
        StandIns.copySamples(data, "api/User/userDoPay.json"); // the sample reply: the channel asked for
        ConfirmPaymentActivity cashier = cashier();
        // rl_pay_type1 and rl_pay_type2 choose the two outside channels. With the sample reply
        // neither one completes, so the cashier stays open after each.
        cashier.findViewById(R.id.rl_pay_type1).performClick();
        confirm(cashier);
        seeToast(UNPAID);
        assertFalse(cashier.isFinishing());

        cashier.findViewById(R.id.rl_pay_type2).performClick();
        confirm(cashier);
        // WeChat's answer comes back through the app's result screen.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        // The app's WXPayEntryActivity is created from the intent the payment started, and
        // creating it alone must raise the unpaid toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, app.getNextStartedActivity()).create();
        seeToast(UNPAID);
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void aLivePerformanceWithATicketOpensItsRoom() throws Exception {
        Path info = new File(data, "api/perform/performInfo.json").toPath();
        String unbought = new String(Files.readAllBytes(info), StandardCharsets.UTF_8);
        try {
            // order_status 2 on the performance info marks the ticket as held. With play_status
            // still 1, the button only raises the 演出暂未开始 toast.
            Files.write(info, unbought.replace("\"order_status\":0", "\"order_status\":2").getBytes(StandardCharsets.UTF_8));
            XYPerformDetailActivity early = detail();
            early.findViewById(R.id.tv_commit).performClick();
            seeToast("演出暂未开始");

            // Switching play_status to 2 as well makes the button read 直播中 and open the live room.
            Files.write(info, unbought.replace("\"order_status\":0", "\"order_status\":2")
                    .replace("\"play_status\":1,\"play_status_text\":\"未开始\"", "\"play_status\":2,\"play_status_text\":\"直播中\"")
                    .getBytes(StandardCharsets.UTF_8));
            XYPerformDetailActivity live = detail();
            assertEquals("直播中", live.tvCommit.getText().toString());
            live.findViewById(R.id.tv_commit).performClick();
            // The room starts only after the page has handled the intolive request for live 13, so
            // the started intent is awaited.
            await(() -> shadowOf(live).peekNextStartedActivity() != null);
            Intent room = shadowOf(live).getNextStartedActivity();
            assertEquals(TCLivePlayerActivity.class.getName(), room.getComponent().getClassName());
            // The LiveRoomInfo passed to TCLivePlayerActivity must carry live_id "13", the value
            // sent in intolive.
            assertEquals("13", ((LiveRoomInfo) room.getSerializableExtra("mLiveRoomInfo")).live_id);
            assertTrue(standIn.requests.toString().contains("LiveRoom/intolive {live_id=13}"));
        } finally {
            Files.write(info, unbought.getBytes(StandardCharsets.UTF_8));
        }
    }
}
