package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.user.fragment.XYCollectVideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 我的's favourites and history: the headline page of each, each listed and cleared. */
@RunWith(RobolectricTestRunner.class)
public class XYCollectionActivityTest extends StandInTest {
    /**
     * Runs before each test, so every test here begins from a logged-in state.
     */
    @Before
    public void loggedIn() {
        logIn();
    }

    /**
     * Clicks the given row on a fully set-up Me screen and builds the activity from the intent
     * that click recorded, so the target gets the extras the row passes; getNextStartedActivity
     * consumes that intent, so a second call would not return it again.
     */
    private static <T extends Activity> T openFromMe(int row, Class<T> type) {
        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class).setup().get();
        me.findViewById(row).performClick();
        return Robolectric.buildActivity(type, Shadows.shadowOf(me).getNextStartedActivity()).setup().get();
    }

    /** Confirms the page's question (its popup's confirm button). */
    private static void confirm() {
        // Takes the most recently shown popup from the application's shadow, so this must run
        // right after the click that raised the question.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_cannal));
    }

    @Test
    public void theFavouritesAreListedAndCleared() throws Exception {
        XYCollectionActivity screen = openFromMe(R.id.ll_shoucang, XYCollectionActivity.class);
        // The first page is read as child 0 of the ViewPager, which holds once the pager has laid
        // out its current page.
        View page = ((ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(0);
        RecyclerView list = page.findViewById(R.id.recycleview);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= 2);
        click(page.findViewById(R.id.tv_clear));
        confirm();
        await(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
        // The whole request log is the failure message, so a mismatch shows every request sent.
        assertTrue(standIn.requests.toString(), requested("/api/User/clearCollect").contains("target_type=11"));
    }

    @Test
    public void aBatchOfFavouritesIsDeleted() throws Exception {
        XYCollectionActivity screen = openFromMe(R.id.ll_shoucang, XYCollectionActivity.class);
        View page = ((ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(0);
        RecyclerView list = page.findViewById(R.id.recycleview);
        awaitRow(list);
        // The screen's edit button puts the page into selection mode, which is what shows the
        // delete bar checked next.
        click(screen.findViewById(R.id.okBtn));
        TextView delete = page.findViewById(R.id.rl_delete).findViewById(R.id.tv_delete);
        assertTrue(delete.isShown());
        click(delete);
        // With no row ticked, delete yields the no-selection toast.
        assertEquals("当前没有选择记录", ShadowToast.getTextOfLatestToast());
        tap(list, 0);
        // Tapping the first row ticks it, and the label counts the ticked rows: one tap gives
        // 删除(1).
        assertEquals("删除(1)", delete.getText().toString());
        click(delete);
        confirm();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The batch request sends the chosen ids indexed, so the first appears as collect_ids[0]=.
        assertTrue(standIn.requests.toString(), requested("/api/User/deleteCollectBatch").contains("collect_ids[0]="));
    }

    @Test
    public void editReachesThePagesOfARecreatedScreen() throws Exception {
        for (Class<? extends Activity> type : java.util.Arrays.asList(XYCollectionActivity.class, XYBrowseActivity.class)) {
            // setup().recreate() tears the activity down and builds it again, so the pager's pages
            // come back from the restored fragments; the test checks that edit still reaches them.
            Activity screen = Robolectric.buildActivity(type).setup().recreate().get();
            click(screen.findViewById(R.id.okBtn));
            View page = ((ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(0);
            assertTrue(page.findViewById(R.id.rl_delete).isShown());
        }
    }

    @Test
    public void aListAnsweredAfterTheScreenIsLeftIsDropped() throws Exception {
        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class).setup().get();
        me.findViewById(R.id.ll_shoucang).performClick();
        ActivityController<XYCollectionActivity> screen = Robolectric.buildActivity(XYCollectionActivity.class,
                Shadows.shadowOf(me).getNextStartedActivity()).setup();
        ViewPager pages = screen.get().findViewById(R.id.viewPager);
        awaitRow(pages.getChildAt(1).findViewById(R.id.recycleview));
        // The request count taken before the refresh lets the later await tell when the refresh
        // has actually gone out.
        int asked = standIn.requests.size();
        ((XYCollectVideoFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(1)).onRefresh();
        // The screen is left in lifecycle order, pause then stop then destroy, before the
        // refresh's reply can arrive.
        screen.pause().stop().destroy();
        await(() -> standIn.requests.size() > asked);
        // The refreshed page is answered on the main thread after the screen is gone.
        for (int i = 0; i < 50; i++) {
            // Idling the looper again and again with short real sleeps gives the reply time to
            // come back from the network thread and be run; the test passes if none of those
            // callbacks throws.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void theHistoryIsCleared() throws Exception {
        // ll_guanzhu is the Me row that opens XYBrowseActivity here.
        XYBrowseActivity screen = openFromMe(R.id.ll_guanzhu, XYBrowseActivity.class);
        View page = ((ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(0);
        RecyclerView list = page.findViewById(R.id.recycleview);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= 2);
        // The videos' page: a row holds its player and, below it, its words (the share button is inside it).
        RecyclerView videos = ((ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(1).findViewById(R.id.recycleview);
        awaitRow(videos);
        ViewGroup row = (ViewGroup) videos.getChildAt(0);
        Rect share = new Rect();
        row.findViewById(R.id.iv_dian).getDrawingRect(share);
        // The share button's rect is mapped into the row's coordinates, so a bottom at or above
        // the row's height means it lies wholly inside the row.
        row.offsetDescendantRectToMyCoords(row.findViewById(R.id.iv_dian), share);
        assertTrue(share.bottom <= row.getHeight());
        click(page.findViewById(R.id.tv_clear));
        confirm();
        await(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
        // Passes when a clearBrowse request was recorded, giving a non-empty result.
        assertTrue(standIn.requests.toString(), requested("/api/User/clearBrowse").length() > 0);
    }
}
