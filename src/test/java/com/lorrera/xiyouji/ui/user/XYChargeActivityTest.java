package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XYChargeActivityTest {
    private static StandInServer standIn;
    private static File data;

    @BeforeClass
    public static void startStandIn() throws Exception {
        data = StandIns.copyOfSamples("api/Personal/getRechargeList.json", "api/Personal/userChargeStatic.json",
                "api/Personal/userChargeLog.json", "api/User/getUserBalance.json");
        standIn = StandIns.start(data);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    /** Waits until the amounts (13011) fill the grid. */
    private static void waitForAmounts(XYChargeActivity activity) throws InterruptedException {
        android.widget.GridView grid = activity.findViewById(R.id.girdview);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
    }

    /** PayUtil keeps its WeChat API, made with an earlier test's application: start afresh. */
    @org.junit.Before
    public void forgetWeChatApi() throws Exception {
        java.lang.reflect.Field api = com.lorrera.xiyouji.utils.PayUtil.class.getDeclaredField("mWxApi");
        api.setAccessible(true);
        api.set(null, null);
    }

    @Test
    public void weChatPayWithoutWeChatEndsUnpaid() throws Exception {
        Files.write(new File(data, "api/Personal/charge.json").toPath(), ("{\"error_no\":0,\"error_msg\":\"\",\"data\":"
                + "{\"pay_type\":21,\"wechat_info\":{\"return_code\":\"SUCCESS\",\"appid\":\"wx0\",\"partnerid\":\"1\","
                + "\"prepayid\":\"wx1\",\"noncestr\":\"n\",\"timestamp\":\"1700000000\",\"sign\":\"s\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        XYChargeActivity activity = Robolectric.buildActivity(XYChargeActivity.class).setup().get();
        waitForAmounts(activity);
        activity.findViewById(R.id.rl_pay_type2).performClick();
        activity.findViewById(R.id.pay).performClick();
        await(() -> org.robolectric.Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("pay_type=21"));
        // WeChat's answer comes back through the app's WXPayEntryActivity, as Android would start it.
        Robolectric.buildActivity(com.lorrera.xiyouji.wxapi.WXPayEntryActivity.class,
                org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity()).create();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aliPayWithoutAlipayEndsUnpaid() throws Exception {
        StandIns.copySamples(data, "api/Personal/charge.json");
        XYChargeActivity activity = Robolectric.buildActivity(XYChargeActivity.class).setup().get();
        waitForAmounts(activity);
        // The other amount's field opens only when the last amount (其他金额) is tapped.
        android.widget.GridView grid = activity.findViewById(R.id.girdview);
        android.view.View other = activity.findViewById(R.id.et_input_content);
        assertFalse(other.isShown());
        grid.performItemClick(null, grid.getCount() - 1, 0);
        assertTrue(other.isShown());
        grid.performItemClick(null, 0, 0);
        activity.findViewById(R.id.pay).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("pay_type=11"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // 充值记录: the total (13041) and the log (13042).
        activity.findViewById(R.id.tv_recharge_log).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        XYChargeLogActivity log = Robolectric.buildActivity(XYChargeLogActivity.class, next).setup().get();
        android.widget.TextView total = log.findViewById(R.id.tv_num);
        android.support.v7.widget.RecyclerView list = log.findViewById(R.id.recycleview);
        await(() -> "134.00".equals(total.getText().toString()) && list.getChildCount() > 0);
        assertEquals("134.00", total.getText().toString());
        assertEquals("30.00元", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
    }
}
