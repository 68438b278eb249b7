/*
 * Checks that the banner on the 直播 screen shows its first slide's caption and that tapping the web
 * banner opens CommonWebLinkActivity on the server's page. A hand-written poll waits until the
 * pager's first page has a click listener. Each page is then tapped until one starts an activity.
 * The started intent is built into a real activity, and its WebView is found by walking the view
 * tree.
 */
package com.lorrera.xiyouji.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.ui.CommonWebLinkActivity;
import com.lorrera.xiyouji.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XYLiveActivityBannerTest {
    /**
     * Started without a data directory; this test edits no reply files.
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

    @Test
    public void aWebBannerShowsItsCaptionAndOpensItsLink() throws Exception {
        XYLiveActivity live = Robolectric.buildActivity(XYLiveActivity.class).setup().get();
        ViewPager pager = null;
        // Up to 2000 rounds with a 10 ms sleep each; the loop also ends once the first page has a
        // click listener, the sign that slides are bound and not just laid out.
        for (int i = 0; i < 2000 && (pager == null || pager.getChildCount() == 0
                || !pager.getChildAt(0).hasOnClickListeners()); i++) {
            // Runs only the work already due, without moving the clock; the sleep gives the
            // network thread time to deliver.
            ShadowLooper.idleMainLooper();
            View advert = live.findViewById(R.id.advertLayout);
            // The banner layout may not be inflated yet, hence the null check before the pager
            // lookup.
            pager = advert == null ? null : advert.findViewById(R.id.pager);
            Thread.sleep(10);
        }
        // The first slide's caption shows (the clock has not moved, so the pages have not turned).
        TextView caption = live.findViewById(R.id.advertLayout).findViewById(R.id.advertTitle);
        assertTrue(caption.isShown());
        assertEquals("2026新春戏曲晚会", caption.getText().toString());
        // The pages turn by themselves, and the pager holds them in no fixed order: each is tapped
        // until the web banner's (the room banner's tap waits for the server) has opened its page.
        for (int i = 0; i < pager.getChildCount() && shadowOf(live).peekNextStartedActivity() == null; i++) {
            pager.getChildAt(i).performClick();
        }

        Intent started = shadowOf(live).getNextStartedActivity();
        assertEquals(CommonWebLinkActivity.class.getName(), started.getComponent().getClassName());
        CommonWebLinkActivity page = Robolectric.buildActivity(CommonWebLinkActivity.class, started).setup().get();
        // The WebView is found by search rather than by id, starting from the window's decor view.
        WebView web = (WebView) findWebView(page.getWindow().getDecorView());
        // The expected address is built from the server's own base URL, so the check does not
        // depend on its port.
        assertEquals(standIn.url() + "web/banner1.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("slide"));
    }

    /**
     * Depth-first search: returns the first WebView found in child order, the view itself if it is
     * one, or null when the tree has none.
     */
    private static View findWebView(View view) {
        if (view instanceof WebView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
