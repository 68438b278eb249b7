/*
 * Checks, under Robolectric, that a MusicListDialogFragment shown over an activity is gone from
 * the fragment manager once the system recreates that activity. A StandInServer is started once
 * for the class and stopped after it. Screen gives the dialog a host with no behaviour of its own,
 * so only the dialog's handling of the recreation is tested.
 */
package com.lorrera.xiyouji.ui.live.music;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The music list, over a screen that the system makes again (a turn, or a restore). */
@RunWith(RobolectricTestRunner.class)
public class MusicListDialogFragmentTest {
    /**
     * Shared by every test in the class: set in startStandIn and handed back to StandIns.stop.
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

    /**
     * Overrides BaseActivity's three init hooks with empty bodies, so the host shows nothing but
     * the dialog.
     */
    public static class Screen extends BaseActivity {
        @Override protected void initViews() { }
        @Override protected void initEvents() { }
        @Override protected void initData() { }
    }

    @Test
    public void aScreenMadeAgainClosesTheListThatItShowed() {
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
        new MusicListDialogFragment(screen.get(), music -> { }).show(screen.get().getSupportFragmentManager(), "music");
        // The show() commit is queued on the main looper, and idling runs it so that
        // findFragmentByTag can see the fragment.
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("music"));

        // recreate() destroys the activity and builds a new one through the restore path, so the
        // lookup after idling reads the new instance's fragment manager.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("music"));
    }
}
