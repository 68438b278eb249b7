package com.lorrera.xiyouji.ui.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XYCommonSearchActivityTest {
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

    @Test
    public void anEmptyKeywordIsRefusedAndAKeywordSearchesThePages() throws Exception {
        XYCommonSearchActivity activity = Robolectric.buildActivity(XYCommonSearchActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        EditText search = activity.findViewById(R.id.et_search);

        search.setText("   ");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(pager.getAdapter());
        assertTrue(standIn.requests.isEmpty());

        search.setText("西游");
        activity.findViewById(R.id.tv_search).performClick();
        for (int i = 0; i < 2000 && standIn.requests.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(standIn.requests.toString(), standIn.requests.get(0).contains("search=西游"));
    }
}
