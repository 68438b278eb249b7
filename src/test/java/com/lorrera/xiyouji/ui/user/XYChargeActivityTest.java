/*
 * Tests XYChargeActivity's top-up flow and its charge log, against a StandInServer serving copies
 * of the recharge list, totals, log, balance and charge replies. Each test builds the activity and
 * waits for the amounts grid before tapping, and a @Before hook clears PayUtil's static WeChat
 * API. Outcomes are read from the requests the server logged (amount and pay_type) and from the
 * latest toast. The WeChat result is delivered by building WXPayEntryActivity from the intent the
 * app started.
 */
package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XYChargeActivityTest {
    private static StandInServer standIn;
    private static File data;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Only these five replies are copied into this class's data folder.
        data = StandIns.copyOfSamples("api/Personal/getRechargeList.json", "api/Personal/userChargeStatic.json",
                "api/Personal/userChargeLog.json", "api/User/getUserBalance.json", "api/Personal/charge.json");
        standIn = StandIns.start(data);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    /** Waits until the amounts (13011) fill the grid. */
    private static void waitForAmounts(XYChargeActivity activity) throws InterruptedException {
        android.widget.GridView grid = activity.findViewById(R.id.girdview);
        // The grid's adapter is set and filled only after the recharge list reply arrives, so a
        // tap before then would find no items.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
    }

    /** PayUtil keeps its WeChat API, made with an earlier test's application: start afresh. */
    @org.junit.Before
    public void forgetWeChatApi() throws Exception {
        java.lang.reflect.Field api = com.lorrera.xiyouji.utils.PayUtil.class.getDeclaredField("mWxApi");
        api.setAccessible(true);
        // A null target object is how Field.set writes a static field.
        api.set(null, null);
    }

    @Test
    public void weChatPayWithoutWeChatEndsUnpaid() throws Exception {
        XYChargeActivity activity = Robolectric.buildActivity(XYChargeActivity.class).setup().get();
        waitForAmounts(activity);
        // With rl_pay_type2 chosen, the charge request must carry pay_type=21, and the WeChat
        // answer activity is started on the application, not on this activity.
        activity.findViewById(R.id.rl_pay_type2).performClick();
        activity.findViewById(R.id.pay).performClick();
        // Waiting for the started activity means the charge reply has been handled before its
        // request is checked.
        await(() -> org.robolectric.Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("pay_type=21"));
        // WeChat's answer comes back through the app's WXPayEntryActivity, as Android would start it.
        android.content.Intent answer = org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(com.lorrera.xiyouji.wxapi.WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(com.lorrera.xiyouji.wxapi.WXPayEntryActivity.class, answer).create();
        // Creating the answer activity alone is enough to raise 支付失败.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOtherAmountThatIsNoNumberIsAskedForAgain() throws Exception {
        XYChargeActivity activity = Robolectric.buildActivity(XYChargeActivity.class).setup().get();
        waitForAmounts(activity);
        android.widget.GridView grid = activity.findViewById(R.id.girdview);
        // The last grid item is the 其他金额 plan. Clicking it, with position and id both equal to its
        // index, opens the typed-amount bar.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, last, last);
        ((android.widget.EditText) activity.findViewById(R.id.et_input_content)).setText(".");
        // tv_send commits the typed text as the amount. "." is not a number, so pay refuses with
        // 请输入金额 at once, which is why no await is needed.
        activity.findViewById(R.id.tv_send).performClick();
        activity.findViewById(R.id.pay).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOtherAmountPaidWithoutAlipayEndsUnpaid() throws Exception {
        XYChargeActivity activity = Robolectric.buildActivity(XYChargeActivity.class).setup().get();
        waitForAmounts(activity);
        // The last plan is 其他金额: its bar opens only when it is tapped, and takes the amount typed.
        android.widget.GridView grid = activity.findViewById(R.id.girdview);
        int last = grid.getAdapter().getCount() - 1;
        assertEquals("其他金额", ((com.lorrera.xiyouji.model.XYChargeListInfo) grid.getAdapter().getItem(last)).title);
        android.view.View other = activity.findViewById(R.id.et_input_content);
        assertFalse(other.isShown());
        grid.performItemClick(null, last, last);
        assertTrue(other.isShown());
        ((android.widget.EditText) other).setText("12");
        activity.findViewById(R.id.tv_send).performClick();
        // With the default channel, the request carries pay_type=11 and the typed 12 as amount,
        // and the payment ends in 支付失败.
        activity.findViewById(R.id.pay).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("amount=12")
                && standIn.requests.toString().contains("pay_type=11"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // 充值记录: the total (13041) and the log (13042).
        activity.findViewById(R.id.tv_recharge_log).performClick();
        // The log link starts XYChargeLogActivity through an intent; building it from that intent
        // keeps any extras the link passes.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        XYChargeLogActivity log = Robolectric.buildActivity(XYChargeLogActivity.class, next).setup().get();
        android.widget.TextView total = log.findViewById(R.id.tv_num);
        android.support.v7.widget.RecyclerView list = log.findViewById(R.id.recycleview);
        // The total and the log rows come from separate replies, so both are awaited. The total is
        // shown with two decimals, and a row's amount with 元 after it.
        await(() -> "134.00".equals(total.getText().toString()) && list.getChildCount() > 0);
        assertEquals("134.00", total.getText().toString());
        assertEquals("30.00元", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
    }
}
