/*
 * Tests the user actions of the headline tab under Robolectric against a local server, asserting
 * on both the UI and the request log. awaitRequest polls that log while running the main looper
 * and returns the matching request line for callers to inspect. openRow opens XYXHeadLineActivity,
 * waits for the channel tabs and the shown list, taps a row with real touch events, and returns
 * the intent for the detail screen it opened. Several tests point the system property
 * xiyouji.server at a second server backed by a temporary data directory. They restore the
 * property and stop that server in finally, so later tests reach the class's server again.
 */
package com.lorrera.xiyouji.ui.headline;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.Pictures;
import com.lorrera.xiyouji.R;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoDetailActivity;
import com.lorrera.xiyouji.view.SelectSendTypeDialog;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.user.EditBigImageActivity;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The headline jobs of tab 首页, from the screens where a user starts them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineJobsTest {
    /**
     * One server for the whole class, started before the first test and stopped after the last.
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
    public void logIn() throws Exception {
        StandIns.clicksOn();
        standIn.requests.clear();
        StandIns.logIn("10086");
    }

    @After
    public void logOut() {
        UserInfoPreferences.getInstance().setToken();
    }

    /** Runs the main looper until the stand-in has received a request that contains part. */
    static String awaitRequest(String part) throws InterruptedException {
        // Polls up to 2000 times with a 10 ms sleep between rounds. On a match it runs the looper
        // once more, so the reply's callbacks reach the UI, and returns the whole request line so
        // callers can check its parameters.
        for (int i = 0; i < 2000; i++) {
            synchronized (standIn.requests) {
                for (String request : standIn.requests) {
                    if (request.contains(part)) {
                        ShadowLooper.idleMainLooper();
                        return request;
                    }
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // On a timeout, the failure message lists every logged request.
        throw new AssertionError(part + " not among " + standIn.requests);
    }

    @Test
    public void channelsShowAsTabsAndTheEditorSavesTheMovedChannelAndTheTabsFollow() throws Exception {
        org.robolectric.android.controller.ActivityController<XYXHeadLineActivity> controller =
                Robolectric.buildActivity(XYXHeadLineActivity.class).setup();
        XYXHeadLineActivity headlines = controller.get();
        // The channel list is fetched and channel 1's first page loads; the tab strip's inner
        // LinearLayout ends with three tabs, the second being 京剧.
        awaitRequest("/api/NewsIndex/allChannelList");
        awaitRequest("/api/NewsIndex/newsList {pagecount=10, page=1, channel_id=1}");
        await(() -> ((LinearLayout) ((ViewGroup) headlines.findViewById(R.id.tabs)).getChildAt(0)).getChildCount() == 3);
        LinearLayout tabs = (LinearLayout) ((android.view.ViewGroup) headlines.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("京剧", ((TextView) tabs.getChildAt(1)).getText().toString());

        // A zero height would mean the editor's opener was never laid out.
        assertTrue("the channel editor's opener has a size", headlines.findViewById(R.id.rl).getHeight() > 0);
        headlines.findViewById(R.id.rl).performClick();
        Intent editor = Shadows.shadowOf(headlines).getNextStartedActivity();
        assertEquals(XYLabelActivity.class.getName(), editor.getComponent().getClassName());
        XYLabelActivity labels = Robolectric.buildActivity(XYLabelActivity.class, editor).setup().get();
        GridView mine = labels.findViewById(R.id.userGridView);
        GridView others = labels.findViewById(R.id.otherGridView);
        // mine must show the three current channels, and others needs a child view for the item
        // click below.
        await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 3 && others.getChildCount() > 0);
        assertEquals(3, mine.getAdapter().getCount());

        // The first ic_bianji click enters edit mode and the item click moves others' first
        // channel into mine, giving 4. The second ic_bianji click saves through editChannel, with
        // the new channel at index 3 as id 4.
        labels.findViewById(R.id.ic_bianji).performClick();
        others.performItemClick(others.getChildAt(0), 0, 0);
        await(() -> mine.getAdapter().getCount() == 4);
        assertEquals(4, mine.getAdapter().getCount());
        labels.findViewById(R.id.ic_bianji).performClick();
        String saved = awaitRequest("/api/NewsIndex/editChannel");
        assertTrue(saved, saved.contains("channel_id[3]=4"));

        // Back on the headlines, the channels are fetched again: the server's list now has the saved set.
        File data = Files.createTempDirectory("stand-in").toFile();
        new File(data, "api/NewsIndex").mkdirs();
        Files.write(new File(data, "api/NewsIndex/allChannelList.json").toPath(), ("{\"error_no\":0,\"error_msg\":\"\",\"data\":"
                + "{\"current_list\":[{\"channel_id\":1,\"channel_name\":\"推荐\"},{\"channel_id\":2,\"channel_name\":\"京剧\"},"
                + "{\"channel_id\":3,\"channel_name\":\"越剧\"},{\"channel_id\":4,\"channel_name\":\"秦腔\"}],\"unselect_list\":[]}}").getBytes("UTF-8"));
        StandInServer saving = new StandInServer(new InetSocketAddress("127.0.0.1", 0), data);
        // The server is switched before going back, so the reload that resume triggers reaches the
        // new list.
        System.setProperty("xiyouji.server", saving.url());
        try {
            labels.findViewById(R.id.ic_back).performClick();
            // The editor's result is delivered to the headlines screen, then pause and resume
            // trigger the reload; the strip grows to four tabs, with 秦腔 last.
            Shadows.shadowOf(headlines).receiveResult(editor, Shadows.shadowOf(labels).getResultCode(), Shadows.shadowOf(labels).getResultIntent());
            controller.pause().resume();
            await(() -> ((LinearLayout) ((ViewGroup) headlines.findViewById(R.id.tabs)).getChildAt(0)).getChildCount() == 4);
            assertEquals("秦腔", ((TextView) ((LinearLayout) ((ViewGroup) headlines.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(3)).getText().toString());
        } finally {
            // Restores the class's server before stopping the temporary one, whether the block
            // passed or failed.
            System.setProperty("xiyouji.server", standIn.url());
            saving.stop();
        }
    }

    @Test
    public void anEmptyChannelListKeepsTheTabsAndTheEditorWaitsForChannelsThatFailed() throws Exception {
        org.robolectric.android.controller.ActivityController<XYXHeadLineActivity> controller =
                Robolectric.buildActivity(XYXHeadLineActivity.class).setup();
        XYXHeadLineActivity headlines = controller.get();
        // The strip's layout is kept from the start, and the await relies on the screen updating
        // that same layout.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) headlines.findViewById(R.id.tabs)).getChildAt(0);
        await(() -> tabs.getChildCount() == 3);
        File data = Files.createTempDirectory("stand-in").toFile();
        File channels = new File(data, "api/NewsIndex/allChannelList.json");
        channels.getParentFile().mkdirs();
        // A successful reply whose current and unselected lists are both empty.
        Files.write(channels.toPath(), "{\"error_no\":0,\"error_msg\":\"\",\"data\":{\"current_list\":[],\"unselect_list\":[]}}".getBytes("UTF-8"));
        StandInServer empty = new StandInServer(new InetSocketAddress("127.0.0.1", 0), data);
        System.setProperty("xiyouji.server", empty.url());
        try {
            controller.pause().resume();
            // The reply is taken once the screen keeps the (empty) list for the next start.
            await(() -> "[]".equals(headlines.getSharedPreferences("mUserList", 0).getString("mUserstr", "")));
            // The three tabs survive the empty list: clicking the third still moves the pager to
            // page 2.
            tabs.getChildAt(2).performClick();
            assertEquals(2, ((ViewPager) headlines.findViewById(R.id.viewPager)).getCurrentItem());

            // With the file gone, the channel fetch fails. The editor shows a toast, and an edit
            // click leaves its label at 编辑, so editing waits for channels.
            channels.delete();
            ShadowToast.reset();
            XYLabelActivity labels = Robolectric.buildActivity(XYLabelActivity.class).setup().get();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            TextView edit = labels.findViewById(R.id.ic_bianji);
            edit.performClick();
            assertEquals("编辑", edit.getText().toString());
        } finally {
            System.setProperty("xiyouji.server", standIn.url());
            empty.stop();
        }
    }

    @Test
    public void aChannelsListRefreshesOnAPullAndLoadsMoreAtItsEnd() throws Exception {
        XYXHeadLineActivity headlines = Robolectric.buildActivity(XYXHeadLineActivity.class).setup().get();
        await(() -> ((LinearLayout) ((ViewGroup) headlines.findViewById(R.id.tabs)).getChildAt(0)).getChildCount() == 3);
        // The list of the page currently shown must first have more than five items before the end
        // is reached.
        RecyclerView list = shownList(headlines);
        await(() -> list.getAdapter().getItemCount() > 5);
        // Rows wrap their content, and a row shows no selection check outside the favourites' edit mode.
        await(() -> list.getChildCount() > 1);
        assertTrue(list.getChildCount() > 1);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_select).getVisibility());
        // Scrolling to the last item asks for page 2. The channel_id part of that request is kept
        // so the refresh can be matched to the same channel.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        String more = awaitRequest("/api/NewsIndex/newsList {pagecount=10, page=2, channel_id=");
        String channel = more.substring(more.indexOf("channel_id="));

        // The log is cleared so that the page-1 request found below is the refresh's, not the
        // first load's.
        standIn.requests.clear();
        list.scrollToPosition(0);
        // Waits until the list is at its top and no layout is pending, as a finished pull would
        // leave it.
        await(() -> !list.canScrollVertically(-1) && !list.isLayoutRequested());
        // A pull down ends, once the spinner's animation has run, in the layout calling its refresh
        // listener; Robolectric draws no frames, so the listener that the screen registered is
        // called as the layout would.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        // The refresh must ask again for page 1 of the same channel.
        awaitRequest("/api/NewsIndex/newsList {pagecount=10, page=1, " + channel);
    }

    /** The list of the channel whose page is shown (the pager holds its neighbours' too). */
    static RecyclerView shownList(XYXHeadLineActivity headlines) {
        ViewPager pager = headlines.findViewById(R.id.viewPager);
        // Asks the pager's adapter for the object at the current index, which here is a support
        // Fragment, and looks for the list in its view.
        Object page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((android.support.v4.app.Fragment) page).getView().findViewById(R.id.recycleview);
    }

    /** A finger's tap on a list's row, on its title (clear of the avatar and name). */
    static void tap(RecyclerView list, int row) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        // x is the row's horizontal centre and y is 5 px below its top, in the list's coordinates.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, so the list sees a tap rather than a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tall screen, so that the detail's list lays out its head (the article) under the bars. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void anArticleOpensAndItsLikeCollectFollowAndShareReachTheServer() throws Exception {
        // Row 0 of channel 1 is an article; the intent carries news_id 2101.
        Intent opened = openRow(0);
        assertEquals(XYHeadLineDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2101, opened.getIntExtra("news_id", 0));

        Activity detail = Robolectric.buildActivity(XYHeadLineDetailActivity.class, opened).setup().get();
        assertTrue(awaitRequest("/api/NewsIndex/newsDetail").contains("news_id=2101"));
        // Waits for the loaded detail, shown by a like count of 318, before reading the title and
        // the follow label.
        await(() -> "318".equals(((TextView) detail.findViewById(R.id.tv_likenews_count)).getText().toString()));
        TextView likes = detail.findViewById(R.id.tv_likenews_count);
        TextView follow = detail.findViewById(R.id.news_guanzhu);
        assertEquals("北京京剧院2026新春演出季开票", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("318", likes.getText().toString());
        assertEquals("+关注", follow.getText().toString());

        // Like, collect and follow each send their request. Like raises the count from 318 to 319,
        // and follow changes its label to 已关注.
        detail.findViewById(R.id.ll_like).performClick();
        awaitRequest("/api/NewsIndex/likeNews");
        await(() -> "319".equals(likes.getText().toString()));
        assertEquals("319", likes.getText().toString());
        detail.findViewById(R.id.iv_shoucang).performClick();
        assertTrue(awaitRequest("/api/NewsIndex/collect").contains("news_id=2101"));
        follow.performClick();
        awaitRequest("/api/User/attention");
        await(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("已关注", follow.getText().toString());

        detail.findViewById(R.id.iv_zhuanfa).performClick();
        // The share board's first item is chosen, and addShare is sent with 2101.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        board.getListView().performItemClick(null, 0, 0);
        assertTrue(awaitRequest("/api/PublicApi/addShare").contains("2101"));
    }

    /** Whether some TextView under root shows text. */
    static boolean shows(View root, String text) {
        // Depth-first over the view tree; returns true at the first TextView whose text matches
        // exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void anArticlesCommentsShowAndAWrittenCommentIsSentAndShown() throws Exception {
        Intent intent = new Intent().putExtra("news_id", 2101);
        // The intent names the package and class itself, as no Context built it.
        intent.setClassName("com.lorrera.xiyouji", XYHeadLineDetailActivity.class.getName());
        Activity detail = Robolectric.buildActivity(XYHeadLineDetailActivity.class, intent).setup().get();
        awaitRequest("/api/NewsIndex/newsDetail");
        assertTrue(awaitRequest("/api/NewsIndex/commentList").contains("news_id=2101"));
        View list = detail.findViewById(R.id.recycleview);
        await(() -> shows(list, "醉酒这段卧鱼真见功夫！"));
        assertTrue(shows(list, "醉酒这段卧鱼真见功夫！"));

        // The send button shows, in place of the bar's buttons, once the box has the focus.
        assertFalse(detail.findViewById(R.id.tv_send).isShown());
        // Focusing the box shows tv_send and hides the collect button.
        detail.findViewById(R.id.et_news).requestFocus();
        assertTrue(detail.findViewById(R.id.tv_send).isShown());
        assertFalse(detail.findViewById(R.id.iv_shoucang).isShown());
        // The box's text goes on to the send row's input, which the send button reads.
        ((EditText) detail.findViewById(R.id.et_news)).setText("卧鱼真美");
        assertEquals("卧鱼真美", ((EditText) detail.findViewById(R.id.et_input_content)).getText().toString());
        // The request carries the typed text and news_id 2101, and the comment count goes from 2
        // to 3.
        detail.findViewById(R.id.tv_send).performClick();
        String sent = awaitRequest("/api/NewsIndex/comment ");
        assertTrue(sent, sent.contains("comment=卧鱼真美") && sent.contains("news_id=2101"));
        await(() -> "3".equals(((TextView) detail.findViewById(R.id.tv_news_count)).getText().toString()));
        assertEquals("3", ((TextView) detail.findViewById(R.id.tv_news_count)).getText().toString());
        // The list scrolls on past it; the new comment heads its rows.
        Object first = ((BaseQuickAdapter) ((RecyclerView) list).getAdapter()).getData().get(0);
        assertEquals("卧鱼真美", ((XYHeadLineCommentInfo) first).getComment());
    }

    @Test
    public void aMicroHeadlineIsPublishedWithItsTextAndUploadedPicture() throws Exception {
        XYXHeadLineActivity headlines = Robolectric.buildActivity(XYXHeadLineActivity.class).setup().get();
        // iv_live opens SelectSendTypeDialog, and its tv_sendimage item opens the publish screen.
        headlines.findViewById(R.id.iv_live).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SelectSendTypeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendimage).performClick();
        Intent opened = Shadows.shadowOf(headlines).getNextStartedActivity();
        XYPublishHeadLineActivity publish = Robolectric.buildActivity(XYPublishHeadLineActivity.class, opened).setup().get();
        File picture = Pictures.onTheDevice();

        // One picture from the album, one taken with the camera.
        GridView cells = publish.findViewById(R.id.rv);
        // Cell 0 opens the picker popup for an album picture, then cell 1 for a camera picture;
        // the grid then has 3 cells for the 2 pictures.
        cells.performItemClick(cells, 0, 0);
        Pictures.fromAlbum(publish, Pictures.popup(publish, R.id.btn_album), picture);
        cells.performItemClick(cells, 1, 1);
        Pictures.fromCamera(publish, Pictures.popup(publish, R.id.btn_take_photo), picture);
        assertEquals(3, cells.getCount());

        // The second, previewed, is removed.
        cells.performItemClick(cells, 1, 1);
        // The preview is started for a result; its intent goes through Pictures.parceled before
        // EditBigImageActivity is built from it.
        Intent preview = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        Activity big = Robolectric.buildActivity(EditBigImageActivity.class, Pictures.parceled(preview)).setup().get();
        big.findViewById(R.id.big_image_tv_delete).performClick();
        // The popup's tv_cannal confirms the delete. Back returns the editor's result, which is
        // delivered to the publish screen, and the grid drops to 2 cells.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cannal).performClick();
        big.findViewById(R.id.big_image_btn_back).performClick();
        Shadows.shadowOf(publish).receiveResult(preview, Shadows.shadowOf(big).getResultCode(), Shadows.shadowOf(big).getResultIntent());
        assertEquals(2, cells.getCount());

        ((EditText) publish.findViewById(R.id.et_text)).setText("长安大戏院《锁麟囊》今晚座无虚席");
        publish.findViewById(R.id.okBtn).performClick();
        // The request has the title and only images[0]. The pattern takes the uploaded URL up to
        // the next comma or closing brace, and Pictures.assertServed checks that it is served.
        String sent = awaitRequest("/api/NewsIndex/publishWeiNews");
        assertTrue(sent, sent.contains("title=长安大戏院《锁麟囊》今晚座无虚席") && !sent.contains("images[1]"));
        Matcher uploaded = Pattern.compile("images\\[0\\]=(http://localhost:[0-9]+/upload/image/[^,}]+)").matcher(sent);
        assertTrue(sent, uploaded.find());
        Pictures.assertServed(uploaded.group(1));
        // A successful publish finishes the screen and toasts 发布成功.
        await(() -> publish.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyMicroHeadlineIsRefusedWithTheServersMessage() throws Exception {
        // A temporary server that answers publishWeiNews with an error carrying the message 请输入内容.
        File data = Files.createTempDirectory("stand-in").toFile();
        new File(data, "api/NewsIndex").mkdirs();
        Files.write(new File(data, "api/NewsIndex/publishWeiNews.json").toPath(),
                "{\"error_no\": 1, \"error_msg\": \"请输入内容\", \"data\": null}".getBytes("UTF-8"));
        StandInServer refusing = new StandInServer(new InetSocketAddress("127.0.0.1", 0), data);
        System.setProperty("xiyouji.server", refusing.url());
        try {
            XYPublishHeadLineActivity publish = Robolectric.buildActivity(XYPublishHeadLineActivity.class).setup().get();
            ((EditText) publish.findViewById(R.id.et_text)).setText("  ");
            publish.findViewById(R.id.okBtn).performClick();
            await(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
            assertTrue(refusing.requests.toString(), refusing.requests.toString().contains("title=}"));
            assertTrue(!publish.isFinishing());
        } finally {
            System.setProperty("xiyouji.server", standIn.url());
            refusing.stop();
        }
    }

    /** Taps a row of channel 京剧's list (tab 首页) and returns the detail screen that it opens. */
    static Intent openRow(int row) throws Exception {
        // Each call builds a fresh headlines screen and waits for channel 1's first page.
        XYXHeadLineActivity headlines = Robolectric.buildActivity(XYXHeadLineActivity.class).setup().get();
        awaitRequest("/api/NewsIndex/newsList {pagecount=10, page=1, channel_id=1}");
        // The channels' tabs first (their pages are made anew then), then the row laid out.
        await(() -> ((LinearLayout) ((ViewGroup) headlines.findViewById(R.id.tabs)).getChildAt(0)).getChildCount() == 3);
        RecyclerView[] list = new RecyclerView[1];
        // The shown list is looked up anew on each poll, because its pages are rebuilt. If the row
        // isn't laid out, the list is scrolled to it; the wait ends once no layout or adapter
        // update is pending.
        await(() -> {
            list[0] = shownList(headlines);
            if (list[0].findViewHolderForAdapterPosition(row) == null) {
                list[0].scrollToPosition(row);
                return false;
            }
            return !list[0].isLayoutRequested() && !list[0].hasPendingAdapterUpdates();
        });
        tap(list[0], row);
        // The started intent is read from the application's shadow.
        return Shadows.shadowOf(headlines.getApplication()).getNextStartedActivity();
    }

    /**
     * The share board's first platform is chosen; the share is recorded (with the detail's
     * share_info: the sample detail, one reply for every news_id, names 2101).
     */
    static void shareRecorded(View button, String target) throws Exception {
        button.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        board.getListView().performItemClick(null, 0, 0);
        assertTrue(awaitRequest("/api/PublicApi/addShare").contains("target_id=" + target));
    }

    /** Runs the main looper until the view shows text (at most 5 s). */
    static void awaitText(TextView view, String text) throws InterruptedException {
        await(() -> text.equals(view.getText().toString()));
        assertEquals(text, view.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aPictureSetShowsItsPagesAndIsCollectedFollowedAndShared() throws Exception {
        // Row 1 is a picture set with news_id 2102: the author's name shows, the pager has two
        // pages, and the description mentions the season.
        Intent opened = openRow(1);
        assertEquals(XYHeadLPageDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(XYHeadLPageDetailActivity.class, opened).setup().get();
        assertTrue(awaitRequest("/api/NewsIndex/newsDetail").contains("news_id=2102"));
        TextView follow = detail.findViewById(R.id.tv_attention);
        awaitText(detail.findViewById(R.id.tv_name), "梅韵清");
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(((TextView) detail.findViewById(R.id.tv_des)).getText().toString().contains("演出季"));

        detail.findViewById(R.id.iv_shoucang).performClick();
        assertTrue(awaitRequest("/api/NewsIndex/collect").contains("news_id=2102"));
        follow.performClick();
        awaitRequest("/api/User/attention");
        awaitText(follow, "已关注");
        // The share records target 2101, as the shared sample detail names that id for every
        // news_id.
        shareRecorded(detail.findViewById(R.id.iv_zhuanfa), "2101");
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aVideoPlaysWithItsRelatedVideosAndIsLikedCollectedFollowedAndShared() throws Exception {
        // Row 2 is a video with news_id 2103; its panel lists two related videos and the article's
        // title.
        Intent opened = openRow(2);
        assertEquals(XYHeadLVidoDetailActivity.class.getName(), opened.getComponent().getClassName());
        XYHeadLVidoDetailActivity detail = Robolectric.buildActivity(XYHeadLVidoDetailActivity.class, opened).setup().get();
        assertTrue(awaitRequest("/api/NewsIndex/newsDetail").contains("news_id=2103"));
        View panel = detail.vdpDetailInfoPannal;
        ListView related = panel.findViewById(R.id.mylistview);
        await(() -> related.getAdapter() != null);
        assertEquals(2, related.getAdapter().getCount());
        awaitText(panel.findViewById(R.id.tv_title), "北京京剧院2026新春演出季开票");
        // The first comments scroll the list past its head (the panel): the user scrolls back up.
        BaseQuickAdapter comments = (BaseQuickAdapter) detail.recyclerView.getAdapter();
        // Scrolls back to the top, up to 2000 times, until comments have loaded and the panel is
        // attached again. Running out of rounds doesn't fail here, but the asserts below would
        // then fail.
        for (int i = 0; i < 2000 && (comments.getData().isEmpty() || !panel.isAttachedToWindow()); i++) {
            detail.recyclerView.scrollToPosition(0);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        TextView likes = panel.findViewById(R.id.new_zan);
        assertEquals("318", likes.getText().toString());
        panel.findViewById(R.id.rl_zan).performClick();
        awaitText(likes, "319");
        // The looper runs between actions so that each reply is handled before the next click.
        // Like goes 318 to 319, and collect and follow change their labels.
        ShadowLooper.idleMainLooper();
        panel.findViewById(R.id.rl_shoucang).performClick();
        awaitText(panel.findViewById(R.id.new_showcang), "已收藏");
        ShadowLooper.idleMainLooper();
        panel.findViewById(R.id.tv_guanzhu).performClick();
        awaitText(panel.findViewById(R.id.tv_guanzhu), "已关注");
        ShadowLooper.idleMainLooper();
        shareRecorded(detail.findViewById(R.id.iv_zhuanfa), "2101");
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void anImagePostsPictureOpensThePreviewAndThePostIsLikedAndShared() throws Exception {
        // Row 3 is an image post with news_id 2104, showing 318 likes and three pictures. Tapping
        // the second picture opens ImagePreviewActivity at index 1.
        Intent opened = openRow(3);
        assertEquals(XYWHeadImageActivity.class.getName(), opened.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(XYWHeadImageActivity.class, opened).setup().get();
        assertTrue(awaitRequest("/api/NewsIndex/newsDetail").contains("news_id=2104"));
        TextView likes = detail.findViewById(R.id.tv_zan);
        awaitText(likes, "318 赞");
        GridView pictures = detail.findViewById(R.id.listview);
        assertEquals(3, pictures.getAdapter().getCount());
        await(() -> pictures.getChildCount() >= 3);
        pictures.getChildAt(1).findViewById(R.id.img).performClick();
        Intent preview = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.CURRENT_ITEM, -1));

        // Liking the post changes its label from "318 赞" to "319 赞", and the share records target
        // 2101.
        likes.performClick();
        awaitText(likes, "319 赞");
        shareRecorded(detail.findViewById(R.id.iv_zhuanfa), "2101");
    }

    @Test
    public void aLittleVideoRowOpensTheLittleVideoPager() throws Exception {
        // Row 4 is a little video: the tap opens LittleVideoDetailActivity with news_id 3101, and
        // only the intent is checked.
        Intent opened = openRow(4);
        assertEquals(LittleVideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3101, opened.getIntExtra("news_id", 0));
    }
}
