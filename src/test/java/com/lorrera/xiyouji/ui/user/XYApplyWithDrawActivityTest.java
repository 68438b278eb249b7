/*
 * Drives XYApplyWithDrawActivity and its chooser screens under Robolectric. The StandInServer
 * serves this class's own copy of the pay-type, bank-list and withdrawal replies. choose() taps a
 * row, builds the chooser activity that row started, taps one entry and hands the result back.
 * fillIn() opens the screen, switches to 银行卡 and types the amount, name and number. One test
 * submits and checks the logged request; the other rewrites the withdrawal reply to an error, then
 * checks local refusals, the server's message and which rows each type shows.
 */
package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XYApplyWithDrawActivityTest {
    private static StandInServer standIn;
    private static File data;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Its own data folder, so that a test may make the withdrawal fail.
        data = StandIns.copyOfSamples("api/Personal/payTypeList.json", "api/Personal/WxbankList.json",
                "api/Personal/ApplyWithdraw.json");
        standIn = StandIns.start(data);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    /** Opens the screen that withdraw's row starts, taps its item and hands the result back. */
    private static void choose(XYApplyWithDrawActivity withdraw, int row, int item) throws Exception {
        withdraw.findViewById(row).performClick();
        Intent started = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        // ll3 is the bank row and opens XYBackListActivity; any other row opens
        // XYChooseApplyTypeActivity.
        Class<? extends Activity> screen = row == R.id.ll3 ? XYBackListActivity.class : XYChooseApplyTypeActivity.class;
        Activity chooser = Robolectric.buildActivity(screen, started).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycleview);
        // The list fills from a server reply, so each round idles, forces a 480 by 800 layout and
        // sleeps until the wanted child exists. After 2000 rounds of 10 ms (about 20 seconds) the
        // loop stops; getChildAt then returns null and the click fails the test.
        for (int i = 0; i < 2000 && list.getChildCount() <= item; i++) {
            ShadowLooper.idleMainLooper();
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            Thread.sleep(10);
        }
        list.getChildAt(item).performClick();
        // Tapping an entry must set a result and finish the chooser. That result is then handed to
        // withdraw the way onActivityResult would receive it.
        assertTrue(chooser.isFinishing());
        shadowOf(withdraw).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private static XYApplyWithDrawActivity fillIn(String money) throws Exception {
        XYApplyWithDrawActivity withdraw = Robolectric.buildActivity(XYApplyWithDrawActivity.class).setup().get();
        // It opens on Alipay (type 1): no bank row.
        assertFalse(withdraw.findViewById(R.id.ll3).isShown());
        // Entry 2 of the type list is 银行卡, as the assert below confirms.
        choose(withdraw, R.id.ll2, 2);
        assertEquals("银行卡", ((TextView) withdraw.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) withdraw.findViewById(R.id.et_count)).setText(money);
        ((EditText) withdraw.findViewById(R.id.et_name)).setText("王小梅");
        ((EditText) withdraw.findViewById(R.id.et_number)).setText("6222020200112233");
        return withdraw;
    }

    private static void idleUntilToast() throws InterruptedException {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void aBankCardWithdrawalIsSent() throws Exception {
        // An amount of 50 is accepted. Bank entry 1 is sent as open_bank=2 and the bank card type
        // as type=3, so the sent values differ from the list positions.
        XYApplyWithDrawActivity withdraw = fillIn("50");
        choose(withdraw, R.id.ll3, 1);
        withdraw.findViewById(R.id.commit).performClick();
        idleUntilToast();
        assertEquals("您已经成功提交申请，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertTrue(withdraw.isFinishing());
        // The last logged request is taken as the withdrawal, because submitting is the final
        // network call in this test.
        String sent = standIn.requests.get(standIn.requests.size() - 1);
        assertTrue(sent, sent.contains("ApplyWithdraw") && sent.contains("open_bank=2") && sent.contains("money=50")
                && sent.contains("type=3"));
    }

    @Test
    public void noBankOrAnAmountOverTheBalanceIsRefused() throws Exception {
        // From here on, the withdrawal reply fails with this message, so a submit shows the
        // server's refusal instead of finishing the screen.
        Files.write(new File(data, "api/Personal/ApplyWithdraw.json").toPath(),
                "{\"error_no\":1,\"error_msg\":\"提现金额超出可提现余额\",\"data\":{}}".getBytes(StandardCharsets.UTF_8));
        XYApplyWithDrawActivity withdraw = fillIn("5000");
        int sent = standIn.requests.size();
        // With no bank chosen, the screen refuses locally: it raises a toast and sends nothing, as
        // the unchanged request count shows.
        withdraw.findViewById(R.id.commit).performClick();
        assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, standIn.requests.size());

        choose(withdraw, R.id.ll3, 0);
        ShadowToast.reset();
        withdraw.findViewById(R.id.commit).performClick();
        idleUntilToast();
        assertEquals("提现金额超出可提现余额", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());

        // The other types (13044): Alipay asks for the account and a name, WeChat for a name; neither for a bank.
        choose(withdraw, R.id.ll2, 0);
        assertEquals("支付宝", ((TextView) withdraw.findViewById(R.id.tv_type)).getText().toString());
        assertTrue(withdraw.findViewById(R.id.ll4).isShown() && !withdraw.findViewById(R.id.ll3).isShown());
        choose(withdraw, R.id.ll2, 1);
        assertEquals("微信", ((TextView) withdraw.findViewById(R.id.tv_type)).getText().toString());
        assertFalse(withdraw.findViewById(R.id.ll4).isShown() || withdraw.findViewById(R.id.ll3).isShown());

        // Back to 银行卡: the bank chosen before is gone with the other fields.
        choose(withdraw, R.id.ll2, 2);
        withdraw.findViewById(R.id.commit).performClick();
        assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());
    }
}
