package com.lorrera.xiyouji.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.server.StandInServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XYIncomeActivityTest {
    private static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = new StandInServer(new InetSocketAddress("127.0.0.1", 0), new File("stubs/server/data"));
        System.setProperty("xiyouji.server", standIn.url());
    }

    @AfterClass
    public static void stopStandIn() {
        System.clearProperty("xiyouji.server");
        standIn.stop();
    }

    @After
    public void logOut() {
        // The preferences outlive the test; other tests start logged out.
        UserInfoPreferences.getInstance().setToken();
    }

    private static void idleUntil(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 2000 && !view.getText().toString().equals(text); i++) {
            // The totals count up on 50 ms ticks.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Test
    public void incomeShowsTheTotalsAndItsDetailTheTicketIncome() throws Exception {
        UserInfo user = new UserInfo();
        user.token = "tok_1004_standin";
        user.userId = "1004";
        UserInfoPreferences.getInstance().setUserData(user);
        XYIncomeActivity income = Robolectric.buildActivity(XYIncomeActivity.class).setup().get();
        TextView total = income.findViewById(R.id.tv_num);
        idleUntil(total, "128.6");
        assertEquals("128.6", total.getText().toString());
        assertEquals("30.0", ((TextView) income.findViewById(R.id.tv_money1)).getText().toString());

        income.findViewById(R.id.income_detail).performClick();
        Intent next = shadowOf(income).getNextStartedActivity();
        assertEquals(XYIncomeDetailActivity.class.getName(), next.getComponent().getClassName());
        XYIncomeDetailActivity detail = Robolectric.buildActivity(XYIncomeDetailActivity.class, next).setup().get();
        TextView amount = detail.findViewById(R.id.tv_total_amount);
        idleUntil(amount, "2053.40");
        for (int i = 0; i < 2000 && !standIn.requests.toString().contains("sellerTicketProfitList"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("2053.40", amount.getText().toString());
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("sellerTicketProfitList"));
    }
}
