/*
 * Exercises the comment dialog of a little video under Robolectric against the shared
 * StandInServer. openComments opens video 3101's detail pager, taps its comment button and waits
 * until the dialog's list has loaded and been laid out. send then types through the separate input
 * dialog. The count header is checked as it goes from 36 to 37 after a send and back to 36 after a
 * delete. A rewritten comment.json makes the server refuse a send, and the file is restored in
 * finally so the other tests see the sample again.
 */
package com.lorrera.xiyouji.ui.littlevideo.dialog;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoDetailActivity;
import com.lorrera.xiyouji.ui.littlevideo.SharedStandIn;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The comments of a little video: listed, a new one sent, one liked and my own deleted. */
@RunWith(RobolectricTestRunner.class)
public class CommentListDialogTest {
    private static StandInServer standIn;
    private static File data;

    /** Before the application starts; on a copy of the sample data, which a test may change. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = SharedStandIn.start();
        // This keeps the same data directory the server reads from, so writing a reply file here
        // changes what the server answers.
        data = SharedStandIn.data;
    }

    @Before
    public void clicksOn() throws Exception {
        StandIns.clicksOn();
    }

    /**
     * Opens video 3101 in the pager and taps its comment button (a finger's taps: touch mode); the
     * dialog's list is loaded and laid out.
     */
    private CommentListDialog openComments() throws Exception {
        // Touch mode is set so that requestFocus in send behaves as it does after a finger tap,
        // which is what opens the input dialog.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Intent intent = new Intent().putExtra("news_id", 3101);
        LittleVideoDetailActivity detail = Robolectric.buildActivity(LittleVideoDetailActivity.class, intent).setup().visible().get();
        RecyclerView pager = detail.findViewById(R.id.recyclerView);
        await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(R.id.iv_comment).performClick();
        // The comment button shows a CommentListDialog, which is the latest dialog Robolectric has
        // recorded.
        CommentListDialog dialog = (CommentListDialog) ShadowDialog.getLatestDialog();
        await(() -> dialog.recyclerView.getAdapter().getItemCount() >= 2);
        layOut(dialog.recyclerView);
        return dialog;
    }

    /**
     * Returns true so that it can be chained inside an await condition with &&, as the like check
     * does to re-lay out on each poll.
     */
    private static boolean layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 6000);
        return true;
    }

    /** Taps the comment box, types into the input dialog and sends. */
    private static void send(CommentListDialog dialog, String text) {
        // Focusing the comment box opens the input dialog, which must therefore be fetched only
        // after this call.
        dialog.etComment.requestFocus();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_content)).setText(text);
        input.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void aCommentIsSentLikedAndMyOwnDeleted() throws Exception {
        CommentListDialog dialog = openComments();
        assertEquals("36 条评论", dialog.tvHeadText.getText().toString());

        send(dialog, "唱得真好");
        await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("37 条评论", dialog.tvHeadText.getText().toString());
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("comment=唱得真好"));

        await(() -> dialog.recyclerView.getAdapter().getItemCount() >= 2);
        layOut(dialog.recyclerView);
        View first = dialog.recyclerView.getChildAt(0);
        first.findViewById(R.id.tv_zan).performClick();
        // Each poll lays the list out again, so the first row is rebound and shows 43 once the
        // like reply has been handled.
        await(() -> layOut(dialog.recyclerView) && ((TextView) dialog.recyclerView.getChildAt(0).findViewById(R.id.tv_zan)).getText().toString().equals("43"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        layOut(dialog.recyclerView);
        first = dialog.recyclerView.getChildAt(0);
        // The second row is the user's own comment, the only one that shows the delete button; the
        // first row hides it.
        View mine = dialog.recyclerView.getChildAt(1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_delete).getVisibility());
        ShadowLooper.idleMainLooper();
        mine.findViewById(R.id.tv_delete).performClick();
        PopupWindow confirm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The confirm popup's tv_cannal view is the one that carries out the delete, which is then
        // sent as delComment for comment 5013.
        confirm.getContentView().findViewById(R.id.tv_cannal).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("delComment {comment_id=5013}"));
        assertEquals("36 条评论", dialog.tvHeadText.getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefusedWithTheServersMessage() throws Exception {
        CommentListDialog dialog = openComments();
        File reply = new File(data, "api/NewsIndex/comment.json");
        // Replacing the reply with error_no 1 makes the dialog show the server's error_msg as a
        // toast.
        Files.write(reply.toPath(), "{\"error_no\": 1, \"error_msg\": \"评论内容不能为空\", \"data\": null}".getBytes("UTF-8"));
        try {
            send(dialog, "   ");
            await(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
            assertEquals("36 条评论", dialog.tvHeadText.getText().toString());
            // The request ends in "comment=}", so the spaces were trimmed to an empty value before
            // sending, and the count stays at 36.
            assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("comment=}"));
        } finally {
            StandIns.copySamples(data, "api/NewsIndex/comment.json");
        }
    }
}
