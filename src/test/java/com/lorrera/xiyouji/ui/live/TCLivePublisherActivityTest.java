package com.lorrera.xiyouji.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.MainActivity;
import com.lorrera.xiyouji.ui.user.model.UserInfo;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 15 (its start): a second tap on 直播 passes the anchor gate (4022, then 4002) into the publisher with the room's title. */
@RunWith(RobolectricTestRunner.class)
public class TCLivePublisherActivityTest {
    private static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandInServer.startLocal();
        System.setProperty("xiyouji.server", standIn.url());
    }

    /** The preferences outlive the application (a singleton), so the token is blanked for the tests after. */
    @After
    public void logOut() {
        UserInfoPreferences.getInstance().setToken();
    }

    @AfterClass
    public static void stopStandIn() {
        System.clearProperty("xiyouji.server");
        standIn.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aSecondTapOnTheLiveTabOpensThePublisherForAVerifiedAnchor() throws Exception {
        UserInfo anchor = new UserInfo();
        anchor.userId = "10086";
        anchor.token = "tok_10086_standin";
        UserInfoPreferences.getInstance().setUserData(anchor);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.v_nav_2).performClick();
        main.findViewById(R.id.v_nav_2).performClick();
        await(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null
                && shadowOf(main.getApplication()).peekNextStartedActivity().getComponent().getClassName().endsWith("Publisher" + "Activity"));
        String requests = standIn.requests.toString();
        assertTrue(requests, requests.contains("/api/Anchor/anchorApplyStatus") && requests.contains("/api/Anchor/start_live"));
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(TCLivePublisherActivity.class.getName(), started.getComponent().getClassName());

        TCLivePublisherActivity publisher = Robolectric.buildActivity(TCLivePublisherActivity.class, started).setup().get();
        EditText title = publisher.findViewById(R.id.et_room_title);
        assertEquals("梅派青衣《贵妃醉酒》", title.getText().toString());
    }
}
