/*
 * Drives the common search screen under Robolectric against the server from StandIns.start(),
 * whose recorded requests are checked. The first test shows that a blank keyword is refused before
 * any request is sent, and that a real keyword sends a search request and fills a five-page pager.
 * The second test taps a result on several pages and reads which detail activity the app started.
 * The server is started once per class and its request list is cleared before each test, so each
 * test sees only its own requests. The helpers row and opened poll with Await.await, because
 * results load and activities start asynchronously.
 */
package com.lorrera.xiyouji.ui.headline;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoDetailActivity;
import com.lorrera.xiyouji.ui.live.TCLivePlayerActivity;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.ui.video.XYVidoDetailActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XYCommonSearchActivityTest {
    /**
     * Shared by every test in the class; it is started in startStandIn and stopped in stopStandIn.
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

    @Before
    public void clearRequests() {
        // Requests left over from an earlier test would make the isEmpty and get(0) checks below
        // meaningless.
        standIn.requests.clear();
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAKeywordSearchesThePages() throws Exception {
        XYCommonSearchActivity activity = Robolectric.buildActivity(XYCommonSearchActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        EditText search = activity.findViewById(R.id.et_search);

        // Whitespace only: the toast and the still-null adapter show that this counts as empty.
        search.setText("   ");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(pager.getAdapter());
        // No request at all, so the refusal happens before any network call.
        assertTrue(standIn.requests.isEmpty());

        search.setText("西游");
        activity.findViewById(R.id.tv_search).performClick();
        // The search request goes out asynchronously, so the adapter is read only after the first
        // request is recorded.
        await(() -> !standIn.requests.isEmpty());
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(standIn.requests.toString(), standIn.requests.get(0).contains("search=西游"));
    }

    /** The page's list once its row is laid out. */
    static RecyclerView row(Fragment page, int row) throws InterruptedException {
        // The page's view exists only after its fragment is created, which can come after the
        // pager gets its adapter.
        await(() -> page.getView() != null);
        RecyclerView list = page.getView().findViewById(R.id.recycleview);
        // The strict "> row + 1" needs at least row + 2 items: row 4 waits for 6 items and row 0
        // waits for 2.
        await(() -> list.getAdapter().getItemCount() > row + 1);
        list.scrollToPosition(row);
        // After scrolling, the holder must be bound and measured to a non-zero height, so that a
        // tap lands on a laid-out row.
        await(() -> list.findViewHolderForAdapterPosition(row) != null
                && list.findViewHolderForAdapterPosition(row).itemView.getHeight() > 0);
        return list;
    }

    /**
     * Polls the application's queue of started activities and returns the class name of the next
     * one, consuming it so the next call sees the start after it.
     */
    static String opened(XYCommonSearchActivity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it took from the queue, since a
        // lambda cannot assign a local variable.
        Intent[] next = new Intent[1];

        // getNextStartedActivity removes the intent it returns, so the assignment inside the
        // condition is the only place the result is kept.
        await(() -> (next[0] = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void eachPagesResultOpensItsDetail() throws Exception {
        XYCommonSearchActivity activity = Robolectric.buildActivity(XYCommonSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("西游");
        activity.findViewById(R.id.tv_search).performClick();

        // Rows 0 and 4 of the headline page open different detail screens, so that page mixes item
        // kinds.
        HeadlineJobsTest.tap(row(activity.headLineFragment, 0), 0);
        assertEquals(XYHeadLineDetailActivity.class.getName(), opened(activity));
        HeadlineJobsTest.tap(row(activity.headLineFragment, 4), 4);
        assertEquals(LittleVideoDetailActivity.class.getName(), opened(activity));
        // On the video page, the click goes to the row's iv_movie image, not to the row itself.
        row(activity.videoListFragment, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_movie).performClick();
        assertEquals(XYVidoDetailActivity.class.getName(), opened(activity));
        // The live page's row 0 is its head (the adverts).
        HeadlineJobsTest.tap(row(activity.liveListFragment, 1), 1);
        assertEquals(TCLivePlayerActivity.class.getName(), opened(activity));
        // Entering a live room sends intolive with the room's id, here 12.
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("/api/LiveRoom/intolive {live_id=12}"));
        HeadlineJobsTest.tap(row(activity.xxmListFragment, 0), 0);
        assertEquals(XYPersonInformationActivity.class.getName(), opened(activity));
        // The xxm page's list comes from getMechanismList, which is checked as a recorded request.
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("/api/Mechanism/getMechanismList"));
    }
}
