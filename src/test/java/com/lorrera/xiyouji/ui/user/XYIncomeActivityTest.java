package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.server.StandInServer;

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
    /**
     * Shared by all tests in the class: started once before them and stopped once after.
     */
    private static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandIns.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    @After
    public void logOut() {
        // The preferences outlive the test; other tests start logged out.
        UserInfoPreferences.getInstance().setToken();
    }

    /**
     * Gives up after 2000 rounds, that is 100 s of looper time at 50 ms each, without failing; the
     * caller's assertEquals reports a value that never arrived.
     */
    private static void idleUntil(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 2000 && !view.getText().toString().equals(text); i++) {
            // The totals count up on 50 ms ticks.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // The real sleep lets replies from network threads land between looper steps.
            Thread.sleep(10);
        }
    }

    @Test
    public void incomeShowsTheTotalsAndItsDetailTheTicketIncome() throws Exception {
        StandIns.logIn("1004");
        XYIncomeActivity income = Robolectric.buildActivity(XYIncomeActivity.class).setup().get();
        TextView total = income.findViewById(R.id.tv_num);
        // The total counts up to 128.6, and asserting earlier would read a value on its way there.
        idleUntil(total, "128.6");
        assertEquals("128.6", total.getText().toString());
        assertEquals("30.0", ((TextView) income.findViewById(R.id.tv_money1)).getText().toString());

        income.findViewById(R.id.income_detail).performClick();
        Intent next = shadowOf(income).getNextStartedActivity();
        assertEquals(XYIncomeDetailActivity.class.getName(), next.getComponent().getClassName());
        XYIncomeDetailActivity detail = Robolectric.buildActivity(XYIncomeDetailActivity.class, next).setup().get();
        TextView amount = detail.findViewById(R.id.tv_total_amount);
        idleUntil(amount, "2053.40");
        // The amount can settle before the list's request is logged, so the log is waited on
        // separately.
        await(() -> standIn.requests.toString().contains("sellerTicketProfitList"));
        assertEquals("2053.40", amount.getText().toString());
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("sellerTicketProfitList"));

        // Each page's first row opens its performance's (15014) or video's (15015) income.
        RecyclerView performs = pageList(detail, 0);
        StandInTest.awaitRow(performs);
        StandInTest.tap(performs, 0);
        listed(shadowOf(detail).getNextStartedActivity(), XYIncomePerformDetailActivity.class, "sellerPerformTicketList");
        // Switches the detail screen to its video page before that page's list is read.
        detail.findViewById(R.id.rl_video).performClick();
        RecyclerView videos = pageList(detail, 1);
        StandInTest.awaitRow(videos);
        StandInTest.tap(videos, 0);
        listed(shadowOf(detail).getNextStartedActivity(), XYIncomeVideoDetailActivity.class, "sellerVideoTicketList");

        // The gift income (15017) and the withdrawals (13006).
        income.findViewById(R.id.income_gift).performClick();
        listed(shadowOf(income).getNextStartedActivity(), XYIncomeGiftActivity.class, "getGiftProfit");
        income.findViewById(R.id.okBtn).performClick();
        listed(shadowOf(income).getNextStartedActivity(), XYGetRcordActivity.class, "cashlist");
    }

    /**
     * Reads the private mFragmentsList by reflection, so it depends on that field's name; the
     * fragment's view must already exist, since getView returns null otherwise.
     */
    private static RecyclerView pageList(XYIncomeDetailActivity detail, int page) {
        return ((android.support.v4.app.Fragment) ((java.util.List<?>) org.robolectric.util.ReflectionHelpers
                .getField(detail, "mFragmentsList")).get(page)).getView().findViewById(R.id.recycleview);
    }

    /** Opens {@code next}, a screen of {@code screen}, and waits until its list shows the reply on {@code path}. */
    private static void listed(Intent next, Class<? extends android.app.Activity> screen, String path) throws Exception {
        // Checks that the intent targets the expected screen before building that screen from it.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        android.app.Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        StandInTest.awaitRow(list);
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains(path));
        // Rows of the reply, one under another.
        await(() -> list.getChildCount() > 1);
        assertTrue(list.getChildCount() > 1);
    }
}
