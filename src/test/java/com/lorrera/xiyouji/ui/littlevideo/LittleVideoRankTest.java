/*
 * Checks that tapping the first category's "more" strip on the little-video index opens
 * LittleVideoRankActivity, and that voting on the top-ranked video raises its count by one. The
 * test runs the real activities under Robolectric against the shared StandInServer and awaits each
 * network-driven change. The ranking list is laid out by hand, because rows exist as children only
 * after a measure and layout pass. The server's recorded requests then confirm that the ranking
 * was fetched.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The ranking strip opens the current activity's ranking, where a vote changes the count. */
@RunWith(RobolectricTestRunner.class)
public class LittleVideoRankTest {
    private static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // SharedStandIn.start creates the server only on its first call and points the
        // xiyouji.server system property at it on every call, so this class shares one server and
        // one sample-data copy with the other little-video tests.
        standIn = SharedStandIn.start();
    }

    @Before
    public void clicksOn() throws Exception {
        StandIns.clicksOn();
    }

    @Test
    public void theRankingOpensFromTheStripAndAVoteCounts() throws Exception {
        LittleVideoIndexActivity index = Robolectric.buildActivity(LittleVideoIndexActivity.class).setup().get();
        index.findViewById(R.id.rl_cate1_more).performClick();
        // Robolectric records the started intent without launching anything, so the test builds
        // the rank activity from that intent itself.
        Intent open = Shadows.shadowOf(index).getNextStartedActivity();

        LittleVideoRankActivity rank = Robolectric.buildActivity(LittleVideoRankActivity.class, open).setup().visible().get();
        await(() -> rank.viewpager.getAdapter() != null);
        ViewPager pager = rank.viewpager;
        // Instantiating page 0 returns the fragment the adapter already created for that position,
        // so its view holds the list the activity is filling.
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() > 2);
        // An exact 720 by 6000 size is tall enough that every loaded row becomes a child; without
        // this pass getChildCount stays 0 and voteRow finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        View row = voteRow(list);
        TextView count = row.findViewById(R.id.tv_play_count);
        String before = count.getText().toString();
        row.findViewById(R.id.tv_vote).performClick();
        await(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("getActivityRankList"));
        // The second layout pass rebinds the rows, so the count read below shows the value after
        // the vote rather than the stale view.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        assertEquals("1268", before);
        assertEquals("1269", ((TextView) voteRow(list).findViewById(R.id.tv_play_count)).getText().toString());
    }

    /** The first ranked video's row (below the list's header). */
    private static View voteRow(RecyclerView list) {
        // The header row has no tv_vote view, so the first child that has one is the top ranked
        // video; null comes back when no child has it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_vote) != null) return list.getChildAt(i);
        }
        return null;
    }
}
