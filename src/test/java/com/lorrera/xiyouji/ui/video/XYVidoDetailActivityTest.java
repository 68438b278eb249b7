/*
 * Runs the video tab, video detail and comment-reply screens under Robolectric against a local
 * server. The server answers from a per-class copy of the sample replies, so tests can rewrite
 * reply files on disk and write them back in finally blocks. Before each test a user is logged in
 * and ButterKnife's click guard is reopened. open() registers the clip's media length before
 * building the detail screen, then waits for playback and the title. row() scrolls and forces a
 * measure and layout so that a RecyclerView row exists to read or click.
 */
package com.lorrera.xiyouji.ui.video;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.ui.user.ConfirmPaymentActivity;
import com.lorrera.xiyouji.ui.user.XYLoginActivity;

import com.tencent.liteav.demo.play.SuperPlayerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** From tab 视频 a video opens and plays, is liked, collected, its author followed; a paid one is bought with the balance. */
@RunWith(RobolectricTestRunner.class)
// API's retrofit services are made once per sandbox, against the server of the first test that
// reaches them; one more package to instrument (the stand-in's) gives this test a sandbox of its own.
@Config(instrumentedPackages = "com.lorrera.xiyouji.server")
public class XYVidoDetailActivityTest {
    private static StandInServer standIn;

    /**
     * Directory the server answers from. Tests edit files under it, such as
     * api/Vedio/getVedioInfo.json, and restore their bytes afterwards.
     */
    private static File data;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // A copy of the sample replies, so that the server may answer that the video is bought.
        data = StandIns.copyOfSamples("");
        standIn = StandIns.start(data);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    @Before
    public void logIn() {
        StandIns.logIn("1004");
    }

    /** ButterKnife's one-click-a-frame guard is static: an earlier test may end before it opens again. */
    @Before
    public void openButterKnifesClickGuard() throws Exception {
        StandIns.clicksOn();
    }

    /**
     * Here the click comes first and the looper idles after, so the next click lands in a new
     * frame.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
    }

    /**
     * The id must name a TextView under parent; any other view fails the cast.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The video opened, its details shown, its clip (ten minutes long) playing. */
    private static XYVidoDetailActivity open(Intent intent) throws InterruptedException {
        // 600000 ms is the ten minutes and the second argument is a zero preparation delay. The
        // info is registered before the activity is built so that the player's data source is
        // known to ShadowMediaPlayer when it is set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(standIn.url() + "video/clip.mp4"),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        XYVidoDetailActivity video = Robolectric.buildActivity(XYVidoDetailActivity.class, intent).setup().get();
        // Both the play state and the details title are awaited, since they come from separate
        // work.
        await(() -> video.videoplayer.getPlayState() == SuperPlayerView.PLAYSTATE_PLAYING
                && text(video.vdpDetailInfoPannal, R.id.tv_title).length() > 0);
        return video;
    }

    /** A tall screen, so that the video's page lays out its list (the details at its head) under its bars. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void fromTheTabAVideoOpensPlaysAndIsLikedCollectedAndItsAuthorFollowed() throws Exception {
        XiYouVideoActivity tab = Robolectric.buildActivity(XiYouVideoActivity.class).setup().get();
        // The tab's first fragment and its view appear asynchronously, so both are awaited before
        // its list is looked up.
        await(() -> tab.getSupportFragmentManager().getFragments().size() > 0
                && tab.getSupportFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView list = tab.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("京剧", ((ViewPager) tab.findViewById(R.id.viewPager)).getAdapter().getPageTitle(0));
        // A 1080x1920 measure and layout creates the view holders. Without it,
        // findViewHolderForAdapterPosition finds no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Following from the first row must send attention with parent_id=10086 and that row's
        // position 0. The label is read again through a fresh holder lookup because the row may be
        // rebound.
        click(row.findViewById(R.id.tv_guanzhu));
        await(() -> "已关注".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_guanzhu)));
        assertEquals("已关注", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_guanzhu));
        assertTrue(standIn.requests.toString().contains("User/attention {parent_id=10086, position=0}"));

        // Scrolling only records the target, so another layout is needed before the second row's
        // holder exists.
        list.scrollToPosition(1);
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_movie));
        Intent opened = shadowOf(tab).getNextStartedActivity();
        // The second row's poster starts the detail with vid 4101, the same video the other tests
        // open directly.
        assertEquals(4101, opened.getIntExtra("vid", 0));
        XYVidoDetailActivity video = open(opened);
        View details = video.vdpDetailInfoPannal;
        assertEquals("《四郎探母·坐宫》全场", text(details, R.id.tv_title));
        // Unbought, the details show the price rather than a paid label.
        assertEquals("￥6.00", text(details, R.id.tv_vedio_price));
        video.recyclerView.scrollToPosition(0); // the first comments' page scrolled the details away
        await(details::isAttachedToWindow);

        // The first like raises the count to 531. The second is answered with a toast, and the
        // count stays 531.
        click(details.findViewById(R.id.rl_zan));
        await(() -> "531".equals(text(details, R.id.new_zan)));
        click(details.findViewById(R.id.rl_zan)); // liked already: nothing more is sent
        assertEquals("您已经赞过，就不要赞了", ShadowToast.getTextOfLatestToast());
        click(details.findViewById(R.id.rl_shoucang));
        await(() -> "已收藏".equals(text(details, R.id.new_showcang)));
        click(details.findViewById(R.id.tv_guanzhu));
        await(() -> "已关注".equals(text(details, R.id.tv_guanzhu)));
        assertEquals("531", text(details, R.id.new_zan));
        assertEquals("已收藏", text(details, R.id.new_showcang));
        assertEquals("已关注", text(details, R.id.tv_guanzhu));
        // All three actions must reach the server: the like, the collect for vid 4101 and the
        // follow for parent_id 1001.
        String sent = standIn.requests.toString();
        assertTrue(sent, sent.contains("Vedio/like {") && sent.contains("Vedio/collectVedio {vid=4101}")
                && sent.contains("User/attention {parent_id=1001}"));
    }

    @Test
    public void aPaidVideoStopsAfterItsPreviewTakesACommentAndBoughtWithTheBalancePlaysOn() throws Exception {
        XYVidoDetailActivity video = open(new Intent().putExtra("vid", 4101));
        // Adapter positions run one past the comment indexes because the details sit at position
        // 0. Two comments plus that head make at least three items, and the count reads 2.
        await(() -> video.recyclerView.getAdapter().getItemCount() >= 3);
        assertEquals("2", video.tv_news_count.getText().toString());
        assertEquals(View.VISIBLE, video.bottomlayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // the preview is 30 s
        // Once the preview ends, the overlay shows with the notice and the player pauses.
        assertEquals(View.VISIBLE, video.previewLayout.getVisibility());
        assertEquals("免费试看结束，请购买完整版", video.notice.getText().toString());
        assertEquals(SuperPlayerView.PLAYSTATE_PAUSE, video.videoplayer.getPlayState());

        // A comment is sent (before the purchase: a dialog's click leaves ButterKnife's
        // one-click-a-frame guard shut under Robolectric, so it comes last among the clicks).
        video.et_video.requestFocus();
        // Focusing the comment field opens an input dialog. Its send posts the text, which raises
        // the count to 3 and lists the new comment first, at position 1.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_content)).setText("唱腔圆润");
        input.findViewById(R.id.tv_send).performClick();
        await(() -> "3".equals(video.tv_news_count.getText().toString()));
        assertEquals("3", video.tv_news_count.getText().toString());
        assertEquals("唱腔圆润", text(row(video.recyclerView, 1), R.id.tv_content));
        // Reopens the guard the dialog's click left shut, so that the buy clicks below are taken.
        openButterKnifesClickGuard();

        // The server answers that the balance paid it all (the sample reply answers with the channel asked for).
        StandIns.paidFromBalance(data, "api/User/userDoPay.json");
        click(video.findViewById(R.id.buy));
        Intent pay = shadowOf(video).getNextStartedActivity();
        // The buy button starts the cashier with buyType 5, which the pay request must carry as
        // type=5.
        assertEquals(5, pay.getIntExtra("buyType", 0));
        ConfirmPaymentActivity cashier = Robolectric.buildActivity(ConfirmPaymentActivity.class, pay).setup().get();
        // The balance hint comes from the server and must show 93.40 before paying in full from
        // it. The pay request must then carry balance_fee=6.0.
        await(() -> String.valueOf(((EditText) cashier.findViewById(R.id.et_yue)).getHint()).contains("93.40"));
        click(cashier.findViewById(R.id.all_pay));
        click(cashier.findViewById(R.id.tv_confirm_pay));
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        String sent = standIn.requests.toString();
        assertTrue(sent, sent.contains("balance_fee=6.0") && sent.contains("target_id=4101") && sent.contains("type=5"));

        // Bought: the server says so, and the video opened again plays past the preview.
        Path info = new File(data, "api/Vedio/getVedioInfo.json").toPath();
        // These bytes are written back in finally, so that later tests read the unbought reply.
        byte[] unbought = Files.readAllBytes(info);
        // The flag is flipped by text replacement. It only matches the exact spacing "buy": 0; any
        // other spacing leaves the file unchanged, and the bought assertions then fail.
        Files.write(info, new String(unbought, StandardCharsets.UTF_8).replace("\"buy\": 0", "\"buy\": 1")
                .getBytes(StandardCharsets.UTF_8));
        try {
            XYVidoDetailActivity bought = open(new Intent().putExtra("vid", 4101));
            assertEquals("已付费", text(bought.vdpDetailInfoPannal, R.id.tv_vedio_price));
            assertEquals(View.GONE, bought.bottomlayout.getVisibility());
            // Switching to fullscreen and back must not bring the buy bar back for a bought video.
            bought.videoplayer.requestPlayMode(SuperPlayerView.PLAYMODE_FULLSCREEN);
            bought.videoplayer.requestPlayMode(SuperPlayerView.PLAYMODE_WINDOW);
            assertEquals(View.GONE, bought.bottomlayout.getVisibility());
            // Past the 30 s preview, no overlay appears and playback goes on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertEquals(View.GONE, bought.previewLayout.getVisibility());
            assertEquals(SuperPlayerView.PLAYSTATE_PLAYING, bought.videoplayer.getPlayState());
        } finally {
            Files.write(info, unbought);
        }
    }

    @Test
    public void aReplyWhileLoggedOutOpensTheLogInAndLeavesNoLoadingDialog() throws Exception {
        // setToken is called with no argument here, and the send below is expected to open the
        // login screen instead of posting.
        UserInfoPreferences.getInstance().setToken();
        XYVideoComDetailActivity replies = Robolectric.buildActivity(XYVideoComDetailActivity.class,
                new Intent().putExtra("comment_id", 6011).putExtra("vid", 4101)).setup().get();
        RecyclerView replyList = replies.findViewById(R.id.recycleview);
        // The reply's page and its head (whose answer closes any loading dialog) are in.
        await(() -> replyList.getAdapter().getItemCount() >= 2 && text(row(replyList, 0), R.id.tv_total).length() > 0);
        ((EditText) replies.findViewById(R.id.et_input_message)).setText("唱得真好");
        click(replies.findViewById(R.id.confrim_btn));
        // The login screen must be the next started activity, and the latest dialog must not be
        // showing.
        assertEquals(XYLoginActivity.class.getName(), shadowOf(replies).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The row at an adapter position, laid out (a user scrolls to it). */
    private static View row(RecyclerView list, int position) {
        // After the scroll, the exact 1080x1920 measure and layout bring the row at that position
        // into being so its holder can be found.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void commentsAreLikedRepliedToAndDeletedAndAnEmptyOneIsRefused() throws Exception {
        XYVidoDetailActivity video = open(new Intent().putExtra("vid", 4101));
        RecyclerView comments = video.recyclerView;
        await(() -> comments.getAdapter().getItemCount() >= 3);
        // Liking comment 6011 at row 1 raises its count to 28, and the request carries position 1.
        click(row(comments, 1).findViewById(R.id.tv_num));
        await(() -> "28".equals(text(row(comments, 1), R.id.tv_num)));
        assertEquals("28", text(row(comments, 1), R.id.tv_num));
        assertTrue(standIn.requests.toString().contains("likeComment {comment_id=6011, position=1}"));

        // Reply opens the thread for comment 6011, where the existing reply sits at row 1 below a
        // head at row 0.
        click(row(comments, 1).findViewById(R.id.tv_replay));
        Intent thread = shadowOf(video).getNextStartedActivity();
        assertEquals(6011, thread.getIntExtra("comment_id", 0));
        XYVideoComDetailActivity replies = Robolectric.buildActivity(XYVideoComDetailActivity.class, thread).setup().get();
        RecyclerView replyList = replies.findViewById(R.id.recycleview);
        await(() -> replyList.getAdapter().getItemCount() >= 2);
        assertEquals("同感，嘎调稳得很", text(row(replyList, 1), R.id.tv_content));
        ((EditText) replies.findViewById(R.id.et_input_message)).setText("唱得真好");
        // A sent reply is listed first, at row 1. The request carries the video id, the parent
        // comment's id and the text.
        click(replies.findViewById(R.id.confrim_btn));
        await(() -> "唱得真好".equals(text(row(replyList, 1), R.id.tv_content)));
        assertEquals("唱得真好", text(row(replyList, 1), R.id.tv_content));
        assertTrue(standIn.requests.toString().contains("commentVedio {vid=4101, parent_id=6011, comment=唱得真好}"));

        ShadowToast.reset();
        // Keeps the adapter's live data list and the item at data index 1, which is row 2 after
        // the head. The check below compares by identity, since further pages may add rows
        // meanwhile.
        java.util.List<?> shown = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter()).getData();
        Object deleted = shown.get(1);
        click(row(comments, 2).findViewById(R.id.tv_delete));
        // The popup's tv_cannal view confirms the delete, which sends comment_id 6012.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_cannal).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The row goes (the rows that fit the list have loaded the next pages meanwhile).
        assertTrue(shown.stream().noneMatch(comment -> comment == deleted));
        assertTrue(standIn.requests.toString().contains("delComment {comment_id=6012}"));

        // The server refuses an empty comment; the app shows its word and adds nothing.
        Path reply = new File(data, "api/Vedio/commentVedio.json").toPath();
        byte[] accepted = Files.readAllBytes(reply);
        Files.write(reply, "{\"error_no\":1,\"error_msg\":\"评论内容不能为空\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        try {
            // Sending from the input dialog with nothing typed posts an empty comment with
            // parent_id 0. The error is toasted and the count still reads 2.
            video.et_video.requestFocus();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
            await(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
            assertEquals("2", video.tv_news_count.getText().toString());
            // A comment on the video, not a reply to the comment liked before.
            assertTrue(standIn.requests.toString().contains("commentVedio {vid=4101, parent_id=0, comment=}"));
        } finally {
            Files.write(reply, accepted);
        }
    }
}
