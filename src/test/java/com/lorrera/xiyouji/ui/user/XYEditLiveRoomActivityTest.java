package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.live.XYChooseCateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 直播间 (a verified anchor) edits the room (2017; cover through OSS; 12012) and manages the playbacks (12011, 13025). */
@RunWith(RobolectricTestRunner.class)
public class XYEditLiveRoomActivityTest extends StandInTest {

    /** 我的's 直播间 entry passes the anchor gate (4022) into the room's editor, loaded with the room. */
    private XYEditLiveRoomActivity openEditor() throws Exception {
        logIn();
        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class).setup().get();
        click(me.findViewById(R.id.ll_live));
        // The click does not start the editor at once, so the test waits for the start; peek
        // leaves the intent queued for getNextStartedActivity.
        await(() -> shadowOf(me).peekNextStartedActivity() != null);
        Intent started = shadowOf(me).getNextStartedActivity();
        assertEquals(XYEditLiveRoomActivity.class.getName(), started.getComponent().getClassName());
        XYEditLiveRoomActivity edit = Robolectric.buildActivity(XYEditLiveRoomActivity.class, started).setup().get();
        // The editor fills its fields from an asynchronous reply, and the category label reading
        // 京剧 marks that the room has loaded.
        await(() -> "京剧".equals(((TextView) edit.findViewById(R.id.tv_edit_type)).getText().toString()));
        return edit;
    }

    /** Hands what {@code from} finished with back to {@code to}, as Android would. */
    private static void returnResult(Activity to, Activity from) {
        ShadowActivity shadow = shadowOf(from);
        // A result is handed back only once the child has called finish.
        assertTrue(from.isFinishing());
        // The parent's next started intent is passed as the request intent so receiveResult can
        // match it to the request code it was started with; this call consumes that intent.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivity(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void theAnchorRetitlesTheRoomPicksACategoryAndACoverAndSavesIt() throws Exception {
        XYEditLiveRoomActivity edit = openEditor();
        EditText title = edit.findViewById(R.id.et_title);
        assertEquals("梅派青衣《贵妃醉酒》", title.getText().toString());
        assertEquals("京剧", ((TextView) edit.findViewById(R.id.tv_edit_type)).getText().toString());

        // A blank title is refused before anything is sent.
        title.setText(" ");
        click(edit.findViewById(R.id.commit));
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

        click(edit.findViewById(R.id.tv_edit_type));
        // Peeked rather than taken, so the chooser's intent stays queued for returnResult to pair
        // with the result.
        Intent choose = shadowOf(edit).peekNextStartedActivity();
        assertEquals(XYChooseCateActivity.class.getName(), choose.getComponent().getClassName());
        XYChooseCateActivity cates = Robolectric.buildActivity(XYChooseCateActivity.class, choose).setup().visible().get();
        RecyclerView list = cates.findViewById(R.id.recycleview);
        await(() -> list.getChildCount() > 1);
        // The second category, position 1, is tapped; the editor then shows 越剧 and the save
        // carries cate_id=2.
        tap(list, 1);
        returnResult(edit, cates);
        assertEquals("越剧", ((TextView) edit.findViewById(R.id.tv_edit_type)).getText().toString());

        // A new cover from the album is uploaded (OSS) before the save names it.
        click(edit.findViewById(R.id.iv_add));
        pickFromAlbum(edit);
        title.setText("梅派青衣《霸王别姬》");
        click(edit.findViewById(R.id.commit));
        // The editor finishes itself after a successful save, so isFinishing signals that the
        // save's reply came back.
        await(edit::isFinishing);
        String saved = requested("/api/Personal/liveEdit");
        // vedio_id=301 is the room's current playback, since this test picks no other.
        assertTrue(saved, saved.contains("title=梅派青衣《霸王别姬》") && saved.contains("cate_id=2") && saved.contains("vedio_id=301"));
        assertTrue(saved, saved.matches(".*bg_img=http://localhost:[0-9]+/upload/image/.*png.*"));
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
    }

    /** (A tall screen, for both rows under the screen's header.) */
    @Test
    @Config(qualifiers = "h900dp")
    public void thePlaybacksAreListedOneIsDeletedAndOneIsPicked() throws Exception {
        XYEditLiveRoomActivity edit = openEditor();
        click(edit.findViewById(R.id.tv_add_video));
        // Built from the peeked intent, so the editor's queued intent remains for returnResult.
        XYPlayBackActivity playbacks = Robolectric.buildActivity(XYPlayBackActivity.class, shadowOf(edit).peekNextStartedActivity()).setup().visible().get();
        RecyclerView list = playbacks.findViewById(R.id.recycleview);
        await(() -> list.getChildCount() >= 2);
        assertEquals("《锁麟囊》春秋亭", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The room's playback (301) carries the red mark.
        ImageView mark = list.getChildAt(0).findViewById(R.id.flag);
        // getCreatedFromResId reports which drawable resource the mark was loaded from.
        assertEquals(R.drawable.x_default_video_red, shadowOf(mark.getDrawable()).getCreatedFromResId());

        // 编辑, check the second, 删除, confirm: 13025 names it.
        TextView okBtn = playbacks.findViewById(R.id.okBtn);
        click(okBtn);
        click(list.getChildAt(1).findViewById(R.id.rl_check));
        // Once a row is ticked, the same button reads 删除, and its next click asks for
        // confirmation.
        assertEquals("删除", okBtn.getText().toString());
        click(okBtn);
        // tv_cannal is the confirming button of the latest popup.
        click(shadowOf(playbacks.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cannal));
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Playback ids are sent indexed, and the second row's id is 302.
        assertTrue(requested("/api/PlayBack/delplay"), requested("/api/PlayBack/delplay").contains("playback_id[0]=302"));
        // The label returning to 编辑 shows that edit mode was left after the deletion.
        assertEquals("编辑", okBtn.getText().toString());

        // The list is fetched again; a tap on a playback's mark picks it for the room.
        await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() >= 2 && list.getChildCount() >= 2
                && "《三岔口》".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString()));
        // Tapping the mark of the refetched second row, rather than the row itself, picks that
        // playback and finishes XYPlayBackActivity, which returnResult asserts.
        click(list.getChildAt(1).findViewById(R.id.flag));
        returnResult(edit, playbacks);
        // The picked playback's title replaces the add-video entry's label.
        assertEquals("《三岔口》", ((TextView) edit.findViewById(R.id.tv_add_video)).getText().toString());
    }
}
