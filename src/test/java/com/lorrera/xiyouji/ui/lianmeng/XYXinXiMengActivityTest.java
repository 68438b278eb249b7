/*
 * Opens the directory activity under Robolectric against the server from StandIns.start(). It
 * checks that the first fragment's category pager gets three pages once getMechanismList has been
 * sent, and that the lists on the first two outer pages show more than one row. It then checks
 * that the search screen the directory launches refuses an empty keyword and sends a search
 * request for a typed one. idleUntilSent pairs waiting for a request with idling the main looper,
 * so the response's posted UI work has run before views are read.
 */
package com.lorrera.xiyouji.ui.lianmeng;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XYXinXiMengActivityTest {
    /**
     * Started once for the class; requests are never cleared here, so the checks look for text
     * anywhere in the accumulated request list.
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

    private static void idleUntilSent(String text) throws InterruptedException {
        // The request is only recorded as sent; the looper idle after it runs the work the
        // response posted to the main thread.
        await(() -> standIn.requests.toString().contains(text));
        ShadowLooper.idleMainLooper();
    }

    private static int rowsShown(ViewPager categories) {
        // The pager may not have created its first page yet; returning 0 lets the await keep
        // polling instead of throwing.
        View first = categories.getChildAt(0);
        // getChildCount counts the row views actually laid out, not the adapter's items, so it
        // shows whether rows wrap their content.
        return first == null ? 0 : ((RecyclerView) first.findViewById(R.id.recycleview)).getChildCount();
    }

    @Test
    public void theDirectoryListsItsCategoriesAndSearchesByKeyword() throws Exception {
        XYXinXiMengActivity directory = Robolectric.buildActivity(XYXinXiMengActivity.class).setup().get();
        idleUntilSent("getMechanismList");
        View page = directory.getSupportFragmentManager().getFragments().get(0).getView();
        await(() -> ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter() != null);
        assertEquals(3, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Each page's rows wrap their content: the first category's list shows more than one row.
        for (int kind = 0; kind < 2; kind++) {
            // The activity's outer pager (viewpager) holds one page per kind, and each page has
            // its own inner category pager (viewPager).
            ViewPager categories = ((ViewPager) directory.findViewById(R.id.viewpager)).getChildAt(kind).findViewById(R.id.viewPager);
            await(() -> rowsShown(categories) > 1);
            assertTrue(rowsShown(categories) > 1);
        }

        page.findViewById(R.id.search).performClick();
        // The search screen is started for a result; Robolectric does not launch it, so the test
        // builds it from the recorded intent.
        Intent started = shadowOf(directory).getNextStartedActivityForResult().intent;
        XYXxmSearchActivity search = Robolectric.buildActivity(XYXxmSearchActivity.class, started).setup().get();
        // The keyword field is still empty on this first click.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search)).setText("戏校");
        search.findViewById(R.id.tv_search).performClick();
        // Idling after the request shows the search runs without error once its response arrives.
        idleUntilSent("search=戏校");
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("search=戏校"));
    }
}
