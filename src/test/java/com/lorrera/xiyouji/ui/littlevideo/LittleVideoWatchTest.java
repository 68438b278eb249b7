/*
 * Drives the little-video screens end to end under Robolectric against the shared StandInServer.
 * The flow goes from the index tab's banner, categories and grid, to the detail pager's player,
 * like, follow and share, and on to the music page. Other tests check that a next-page request
 * names every loaded video, that the page in view keeps its clip when more arrive, that a
 * destroyed music page does not disturb a later one, and how search handles blank input and server
 * errors. Tests that rewrite a reply file in SharedStandIn.data restore the samples in a finally
 * block, so later tests see the original data.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Tab 微戏 shows its banner, categories and grid; a video opens the pager, which plays it. */
@RunWith(RobolectricTestRunner.class)
public class LittleVideoWatchTest {
    private static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = SharedStandIn.start();
    }

    @Before
    public void clicksOn() throws Exception {
        StandIns.clicksOn();
    }

    @Test
    public void theTabShowsItsVideosAndAVideoPlaysInThePager() throws Exception {
        LittleVideoIndexActivity index = Robolectric.buildActivity(LittleVideoIndexActivity.class).setup().visible().get();
        ViewPager pager = index.findViewById(R.id.viewpager);
        // All three conditions are awaited together because the pager, the banner and the first
        // category list each fill from a separate reply.
        await(() -> pager.getAdapter() != null && index.alAdvertLayout.getVisibility() == View.VISIBLE
                && index.rvRecyclerViewCate1.getAdapter().getItemCount() == 3);
        assertEquals(4, pager.getAdapter().getCount());
        RecyclerView grid = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.recycleview);
        await(() -> grid.getAdapter().getItemCount() > 1);
        // Measuring and laying out the grid is what creates its child views; without it
        // getChildAt(1) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.getChildAt(1).performClick();
        Intent open = Shadows.shadowOf(index).getNextStartedActivity();
        // The tapped tile must open the detail screen for video 3101, the id the later tests open
        // directly.
        assertEquals(3101, open.getIntExtra("news_id", 0));

        LittleVideoDetailActivity detail = Robolectric.buildActivity(LittleVideoDetailActivity.class, open).setup().visible().get();
        await(() -> detail.recyclerView.getChildCount() > 0);
        View page = detail.recyclerView.getChildAt(0);
        JZVideoPlayer player = page.findViewById(R.id.jz_video_player);
        // The player's URL is the server address plus the reply's relative path, which shows that
        // relative video paths are resolved against the configured server.
        assertEquals(standIn.url() + "video/clip.mp4", player.getCurrentUrl().toString());
        // Any state from preparing onward shows that playback was started when the page was bound.
        assertTrue(player.currentState >= JZVideoPlayer.CURRENT_STATE_PREPARING);
        // The title and the author show on the page, over the video (drawn after it).
        View name = page.findViewById(R.id.tv_nick_name);
        assertTrue(page.findViewById(R.id.tv_title).getGlobalVisibleRect(new Rect()) && name.getGlobalVisibleRect(new Rect()));
        // A lower child index is drawn earlier, so the name's container, which comes after the
        // player, is drawn over the video.
        assertTrue(((ViewGroup) page).indexOfChild(player) < ((ViewGroup) page).indexOfChild((View) name.getParent()));

        TextView likes = page.findViewById(R.id.tv_like);
        page.findViewById(R.id.iv_like).performClick();
        // The like count moves from the sample's value to 1269 only after the server's reply is
        // handled, so it is awaited rather than read at once.
        await(() -> likes.getText().toString().equals("1269"));
        assertEquals("1269", likes.getText().toString());
        TextView follow = page.findViewById(R.id.tv_attention);
        follow.performClick();
        await(() -> follow.getText().toString().equals("已关注"));
        assertEquals("已关注", follow.getText().toString());
        page.findViewById(R.id.iv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        page.findViewById(R.id.iv_music).performClick();
        // The music button starts LittleVideoMusicDetailActivity, whose intent is then built here
        // as the next screen.
        Intent music = Shadows.shadowOf(detail).getNextStartedActivity();
        LittleVideoMusicDetailActivity musicDetail = Robolectric.buildActivity(LittleVideoMusicDetailActivity.class, music).setup().visible().get();
        await(() -> musicDetail.tvMusicName.getText().toString().equals("贵妃醉酒·四平调"));
        assertEquals("贵妃醉酒·四平调", musicDetail.tvMusicName.getText().toString());
        musicDetail.tvCollect.performClick();
        await(() -> musicDetail.tvCollect.getText().toString().equals("已收藏"));
        assertEquals("已收藏", musicDetail.tvCollect.getText().toString());
        // The recorded request shows that the music page lists videos by bg_music_id 201, from
        // page 1 with 20 rows and an empty search.
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("littleVideoListByMusicId {page=1, rows=20, search=, bg_music_id=201"));
    }

    @Test
    public void theNextPageLeavesOutEveryVideoAlreadyLoaded() throws Exception {
        Intent open = new Intent().putExtra("news_id", 3101);
        LittleVideoDetailActivity detail = Robolectric.buildActivity(LittleVideoDetailActivity.class, open).setup().get();
        // Three videos are loaded for 3101 from the first reply before the next page is asked for.
        await(() -> detail.dataList.size() == 3);

        detail.getLittleVideoListRequest();
        // A next-page request lists every loaded id as filter_news_ids[i]; waiting for index 2
        // with 3103 means all three ids were sent.
        await(() -> standIn.requests.toString().contains("filter_news_ids[2]=3103"));
        String request = standIn.requests.stream().filter(r -> r.contains("filter_news_ids[2]=3103")).findFirst().get();
        assertTrue(request, request.contains("filter_news_ids[0]=3101") && request.contains("filter_news_ids[1]=3102"));
    }

    @Test
    public void thePageShownKeepsItsVideoWhenTheNextPageArrives() throws Exception {
        // Each video at an address of its own (the same clip).
        Path reply = new File(SharedStandIn.data, "api/NewsLittleVideo/littleVideoDetailList.json").toPath();
        // A limit of -1 keeps trailing empty pieces, so rejoining rebuilds the file exactly; with
        // three matches there are four parts, and the clips become clip.mp4?v=1, v=2 and v=3 in
        // order.
        String[] parts = new String(Files.readAllBytes(reply), StandardCharsets.UTF_8).split("clip\\.mp4", -1);
        StringBuilder videos = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) videos.append("clip.mp4?v=").append(i).append(parts[i]);
        Files.write(reply, videos.toString().getBytes(StandardCharsets.UTF_8));
        try {
            LittleVideoDetailActivity detail = Robolectric.buildActivity(LittleVideoDetailActivity.class,
                    new Intent().putExtra("news_id", 3101)).setup().visible().get();
            await(() -> detail.dataList.size() == 3 && detail.recyclerView.getChildCount() > 0);
            // Scrolling to position 2 puts the third video, v=3, on screen; idling runs the posted
            // scroll and bind.
            detail.recyclerView.scrollToPosition(2);
            ShadowLooper.idleMainLooper();

            detail.getLittleVideoListRequest();
            // The reply is appended, so the list grows from 3 to 6, and the page in view must
            // still show v=3 afterwards.
            await(() -> detail.dataList.size() == 6);
            ShadowLooper.idleMainLooper();
            JZVideoPlayer player = detail.recyclerView.getChildAt(0).findViewById(R.id.jz_video_player);
            assertEquals(standIn.url() + "video/clip.mp4?v=3", player.getCurrentUrl().toString());
        } finally {
            StandIns.copySamples(SharedStandIn.data, "api/NewsLittleVideo");
        }
    }

    @Test
    public void aMusicPageLeftBeforeItsReplyIsLeftAlone() throws Exception {
        Intent music = new Intent().putExtra("music_id", 201);
        // The page is created and destroyed at once, so its music reply arrives after onDestroy
        // and must be ignored.
        Robolectric.buildActivity(LittleVideoMusicDetailActivity.class, music).create().destroy();

        // Its reply arrives before the next page's, which shows.
        LittleVideoMusicDetailActivity musicDetail = Robolectric.buildActivity(LittleVideoMusicDetailActivity.class, music).setup().get();
        await(() -> musicDetail.tvMusicName.getText().toString().equals("贵妃醉酒·四平调"));
        assertEquals("贵妃醉酒·四平调", musicDetail.tvMusicName.getText().toString());
    }

    @Test
    public void theSearchBoxRefusesNothingAndFindsVideos() throws Exception {
        LittleVideoIndexActivity index = Robolectric.buildActivity(LittleVideoIndexActivity.class).setup().get();
        // Text made only of spaces is refused on the device with a toast, and no search screen is
        // started.
        index.etSearch.setText("  ");
        index.ivSearch.performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(index).getNextStartedActivity());

        ShadowLooper.idleMainLooper();
        index.etSearch.setText("贵妃");
        index.ivSearch.performClick();
        Intent open = Shadows.shadowOf(index).getNextStartedActivity();
        LittleVideoSearchIndexActivity search = Robolectric.buildActivity(LittleVideoSearchIndexActivity.class, open).setup().get();
        await(() -> search.dataList.size() > 0);
        // The sample reply holds three videos, and the recorded request must carry the typed term
        // as search=贵妃.
        assertEquals(3, search.dataList.size());
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("search=贵妃"));

        // A search that the server refuses leaves no tile of the last results to tap.
        Path reply = new File(SharedStandIn.data, "api/NewsLittleVideo/littleVideoList.json").toPath();
        // An error_no of 1 with a message makes the search screen show that message as a toast
        // instead of results.
        Files.write(reply, "{\"error_no\":1,\"error_msg\":\"搜索服务忙\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        try {
            search.etSearch.setText("梁祝");
            ShadowLooper.idleMainLooper();
            search.tvSearch.performClick();
            await(() -> "搜索服务忙".equals(ShadowToast.getTextOfLatestToast()));
            search.rvRecyclerView.getChildAt(0).performClick();
            // If the old results were still tappable, the click would start an activity; a null
            // intent shows that the previous tiles were cleared.
            assertNull(Shadows.shadowOf(search).getNextStartedActivity());
        } finally {
            StandIns.copySamples(SharedStandIn.data, "api/NewsLittleVideo");
        }
    }
}
