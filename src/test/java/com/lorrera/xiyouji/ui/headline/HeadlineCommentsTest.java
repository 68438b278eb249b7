/*
 * Covers the comment screens of a headline against a shared local server whose reply files live in
 * SharedStandIn.data. openComments goes from the picture-set detail XYHeadLPageDetailActivity,
 * through its comment button, into XYHeadLineDiscussActivity, and waits until the first two rows
 * are laid out. The tests then click rows and send text, and check both the screen and the logged
 * requests; requested reads that log while holding its monitor. Tests that rewrite a reply file
 * copy the sample back in a finally block, so later tests see the original replies.
 */
package com.lorrera.xiyouji.ui.headline;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.littlevideo.SharedStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A headline's comment threads, from the picture set's comment button, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HeadlineCommentsTest {
    /**
     * Started once per class and not stopped here; each test clears its request log before logging
     * in as user 10086.
     */
    private static StandInServer standIn;

    /** On a copy of the sample replies, which a test may change. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = SharedStandIn.start();
    }

    @Before
    public void logIn() {
        // An empty log per test means requested matches only this test's requests. logOut after
        // each test calls setToken with no arguments.
        standIn.requests.clear();
        StandIns.logIn("10086");
    }

    @After
    public void logOut() {
        UserInfoPreferences.getInstance().setToken();
    }

    /** Whether the stand-in receives a request that contains part (waits up to 5 s). */
    static boolean requested(String part) throws InterruptedException {
        // Scans the log inside a synchronized block on the list itself, so the scan does not
        // overlap another holder of that monitor.
        BooleanSupplier received = () -> {
            synchronized (standIn.requests) {
                return standIn.requests.stream().anyMatch(request -> request.contains(part));
            }
        };
        // After the wait, the supplier is asked once more and its answer returned, so callers
        // assert on it themselves.
        await(received);
        return received.getAsBoolean();
    }

    /** The picture set's comment button opens its comment list, loaded and laid out. */
    static XYHeadLineDiscussActivity openComments() throws Exception {
        // news_id 2102 is the picture set; its detail must show a comment count of 2 before the
        // comment button is used.
        Intent intent = new Intent().putExtra("news_id", 2102);
        Activity pictures = Robolectric.buildActivity(XYHeadLPageDetailActivity.class, intent).setup().get();
        assertTrue(requested("/api/NewsIndex/newsDetail {news_id=2102}"));
        await(() -> "2".equals(((TextView) pictures.findViewById(R.id.tv_news_count)).getText().toString()));
        pictures.findViewById(R.id.iv_xiaoxi).performClick();
        // The click only records the intent, and the comment screen is then built from that
        // intent.
        Intent opened = Shadows.shadowOf(pictures).getNextStartedActivity();
        assertEquals(XYHeadLineDiscussActivity.class.getName(), opened.getComponent().getClassName());
        XYHeadLineDiscussActivity comments = Robolectric.buildActivity(XYHeadLineDiscussActivity.class, opened).setup().get();
        RecyclerView list = comments.findViewById(R.id.recycleview);
        // Waiting for position 1 means both sample comments are laid out. The first page is
        // requested with page size 10 and parent_id 0, that is, top-level comments.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(requested("/api/NewsIndex/commentList {pagecount=10, parent_id=0, page=1, news_id=2102}"));
        return comments;
    }

    /** The list's row at position once laid out, else null. */
    static View row(Activity screen, int position) {
        // Returns null while the position isn't laid out, so callers can poll on it.
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(R.id.recycleview)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A row's text, or "" (before the replies arrive, the thread's first row is its empty view). */
    static String text(View row, int id) {
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Types into the bar, whose text goes on to the send row's input, and sends. */
    static void send(XYHeadLineDiscussActivity comments, String text) {
        ((EditText) comments.findViewById(R.id.et_news)).setText(text);
        comments.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void theListTakesALikeDeletesMyOwnAndShowsAWrittenComment() throws Exception {
        XYHeadLineDiscussActivity comments = openComments();
        TextView title = comments.findViewById(R.id.tv_name);
        assertEquals("2 条评论", title.getText().toString());
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) comments.findViewById(R.id.recycleview)).getAdapter();

        // Liking the first comment raises its count from 42 to 43, and the request names comment
        // 5011.
        row(comments, 0).findViewById(R.id.ll_zan).performClick();
        await(() -> "43".equals(text(row(comments, 0), R.id.tv_zan_count)));
        assertEquals("43", text(row(comments, 0), R.id.tv_zan_count));
        assertTrue(requested("/api/NewsIndex/likeComment {comment_id=5011}"));

        // Only my own comment offers delete; it goes once confirmed.
        assertEquals(View.GONE, row(comments, 0).findViewById(R.id.tv_delete).getVisibility());
        // Row 1 (comment 5013) is the one whose delete is offered. The popup's tv_cannal button
        // confirms, the adapter drops to one item, and a success toast shows.
        row(comments, 1).findViewById(R.id.tv_delete).performClick();
        PopupWindow confirm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.tv_cannal).performClick();
        await(() -> adapter.getData().size() == 1);
        assertTrue(requested("/api/NewsIndex/delComment {comment_id=5013}"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // The text includes double quotes. After sending, the title reads 3 while the adapter
        // holds 2 items, so the title does not follow the adapter's size; the new comment heads
        // the list.
        send(comments, "好一出\"醉酒\"");
        await(() -> "3 条评论".equals(title.getText().toString()));
        assertTrue(requested("parent_id=0"));
        assertEquals(2, adapter.getData().size());
        assertEquals("好一出\"醉酒\"", text(row(comments, 0), R.id.tv_des));
    }

    /** With the detail not loaded, a detail screen's buttons that need it do nothing. */
    static void tapWithoutTheDetail(Class<? extends Activity> screen, int... ids) throws Exception {
        // Clears earlier toasts, so that the await waits for this screen's own error toast.
        ShadowToast.reset();
        Activity detail = Robolectric.buildActivity(screen, new Intent().putExtra("news_id", 2102)).setup().get();
        await(() -> "资讯不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Each button is clicked and the looper run; none of them may start an activity.
        for (int id : ids) {
            detail.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aDetailThatFailedToLoadLeavesItsButtonsWithoutEffect() throws Exception {
        // Overwrites the shared detail reply with an error, so every detail screen below loads
        // nothing. finally copies the sample back.
        File reply = new File(SharedStandIn.data, "api/NewsIndex/newsDetail.json");
        Files.write(reply.toPath(), "{\"error_no\": 1, \"error_msg\": \"资讯不存在\", \"data\": null}".getBytes("UTF-8"));
        try {
            tapWithoutTheDetail(XYHeadLPageDetailActivity.class, R.id.et_news, R.id.iv_xiaoxi, R.id.tv_attention, R.id.iv_head);
            tapWithoutTheDetail(XYWHeadPageDetailActivity.class, R.id.et_news, R.id.iv_xiaoxi, R.id.tv_attention);
            tapWithoutTheDetail(XYHeadLineDetailActivity.class, R.id.iv_head, R.id.news_guanzhu);
            tapWithoutTheDetail(XYWHeadImageActivity.class, R.id.iv_head);
        } finally {
            StandIns.copySamples(SharedStandIn.data, "api/NewsIndex/newsDetail.json");
        }
    }

    @Test
    public void anEmptyCommentIsRefusedWithTheServersMessage() throws Exception {
        XYHeadLineDiscussActivity comments = openComments();
        // The list is opened with the normal replies first, and only then does the comment
        // endpoint start refusing.
        File reply = new File(SharedStandIn.data, "api/NewsIndex/comment.json");
        Files.write(reply.toPath(), "{\"error_no\": 1, \"error_msg\": \"评论内容不能为空\", \"data\": null}".getBytes("UTF-8"));
        try {
            // Even an empty text is sent to the server. Its error message is toasted and the title
            // stays at 2.
            send(comments, "");
            await(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
            assertTrue(requested("/api/NewsIndex/comment {"));
            assertEquals("2 条评论", ((TextView) comments.findViewById(R.id.tv_name)).getText().toString());
        } finally {
            StandIns.copySamples(SharedStandIn.data, "api/NewsIndex/comment.json");
        }
    }

    @Test
    public void aCommentsThreadShowsItsRepliesAndWhoLikedItAndTakesALikeAndAReply() throws Exception {
        XYHeadLineDiscussActivity comments = openComments();
        // Tapping a comment's text opens its thread screen, XYHeadLComDetailActivity.
        row(comments, 0).findViewById(R.id.tv_des).performClick();
        Intent opened = Shadows.shadowOf(comments).getNextStartedActivity();
        assertEquals(XYHeadLComDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity thread = Robolectric.buildActivity(XYHeadLComDetailActivity.class, opened).setup().get();
        // The thread's head row shows how many users liked the comment. The thread requests the
        // like list with page size 999 and its replies with page size 5, under parent_id 5011.
        await(() -> "2人赞过>".equals(text(row(thread, 0), R.id.tv_zan_count)));
        View head = row(thread, 0);
        assertEquals("2人赞过>", text(head, R.id.tv_zan_count));
        assertTrue(requested("/api/NewsIndex/commentLikeUserList {pagecount=999, page=1, comment_id=5011}"));
        assertTrue(requested("/api/NewsIndex/commentList {pagecount=5, parent_id=5011, page=1, news_id=2102}"));

        // The head's like count goes from 42 to 43 on a click, and the request names comment 5011.
        TextView likes = head.findViewById(R.id.tv_zan);
        assertEquals("42", likes.getText().toString());
        likes.performClick();
        await(() -> "43".equals(likes.getText().toString()));
        assertTrue(requested("/api/NewsIndex/likeComment {comment_id=5011}"));

        ((EditText) thread.findViewById(R.id.et_video)).setText("同感");
        // The reply is sent with parent_id 5011 and the typed text. The head's total becomes
        // "2条评论", and the reply shows as row 1, under the head.
        thread.findViewById(R.id.confrim_btn).performClick();
        TextView total = head.findViewById(R.id.tv_total);
        await(() -> "2条评论".equals(total.getText().toString()));
        assertTrue(requested("parent_id=5011, comment=同感"));
        assertEquals("同感", text(row(thread, 1), R.id.tv_des));
    }
}
