package com.lorrera.xiyouji.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.MainActivity;
import com.lorrera.xiyouji.ui.live.model.BGMMusicInfo;
import com.lorrera.xiyouji.ui.live.music.MusicListDialogFragment;
import com.lorrera.xiyouji.ui.live.untils.TCChatEntity;
import com.lorrera.xiyouji.ui.live.untils.TCLoginMgr;
import com.lorrera.xiyouji.ui.littlevideo.model.StartLiveInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * A second tap on 直播 passes the anchor gate (4022, then 4002) into the publisher; the
 * anchor starts the live, chats, sees the audience, opens beauty, music and share, and ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class TCLivePublisherActivityTest {
    private static File data;
    private static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        data = StandIns.copyOfSamples("");
        standIn = StandIns.start(data);
    }

    /** The preferences outlive the application (a singleton), so the token is blanked for the tests after. */
    @After
    public void logOut() {
        UserInfoPreferences.getInstance().setToken();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    /** Runs the main looper, its clock 100 ms on each round, until {@code done} holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static boolean requested(String path) {
        return standIn.requests.toString().contains(path);
    }

    private static TCChatEntity lastMessage(ListView list) {
        return (TCChatEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    /** The first page of the open music dialog (精选推荐), or null. */
    private static RecyclerView musicList(TCLivePublisherActivity publisher) {
        for (Fragment fragment : publisher.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MusicListDialogFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recycleview);
            }
        }
        return null;
    }

    @Test
    public void anAnchorGoesLiveChatsAndEndsTheLiveWithItsSummary() throws Exception {
        StandIns.logIn("10086");
        TCLoginMgr.getInstance().imLogin("10086", "sig-10086");
        // The anchor allows the camera, the microphone and the storage when asked (the network at install).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's media player plays what it is told the length of: the music is 95 s long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(95000, 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.v_nav_2).performClick();
        main.findViewById(R.id.v_nav_2).performClick();
        await(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null
                && shadowOf(main.getApplication()).peekNextStartedActivity().getComponent().getClassName().endsWith("Publisher" + "Activity"));
        assertTrue(standIn.requests.toString(), requested("/api/Anchor/anchorApplyStatus") && requested("/api/Anchor/start_live"));
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(TCLivePublisherActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<TCLivePublisherActivity> screen = Robolectric.buildActivity(TCLivePublisherActivity.class, started).setup();
        TCLivePublisherActivity publisher = screen.get();
        EditText title = publisher.findViewById(R.id.et_room_title);
        assertEquals("梅派青衣《贵妃醉酒》", title.getText().toString());
        await(() -> publisher.mUserAvatarList.getAdapter().getItemCount() == 2);
        // The camera fills the screen under the controls; the music panel and the chat open on their taps.
        View content = publisher.findViewById(android.R.id.content);
        assertEquals(content.getHeight(), publisher.findViewById(R.id.video_view).getHeight());
        assertTrue(publisher.findViewById(R.id.btn_message_input).getGlobalVisibleRect(new Rect()));
        assertEquals(View.GONE, publisher.mAudioCtrl.getVisibility());
        assertEquals(View.GONE, publisher.findViewById(R.id.ll_chat).getVisibility());
        assertEquals(2, publisher.mUserAvatarList.getAdapter().getItemCount());
        // The audience list asked for is this broadcast's (live_id from 4002), not live 0's.
        assertTrue(standIn.requests.toString(), standIn.requests.toString().matches("(?s).*/api/LiveRoom/liveroom_viewer_list \\{[^}]*\\blive_id=12[,}].*"));

        // The anchor taps the title (it takes the focus), a blank title is refused; then 开始直播: the group's id reaches the
        // server with the title, the count-down runs and the push starts.
        // (Robolectric's activity reports its focus only as a test sets it.)
        title.requestFocus();
        shadowOf(publisher).setCurrentFocus(title);
        title.onEditorAction(EditorInfo.IME_ACTION_DONE); // the keyboard's action key
        title.setText("  ");
        publisher.findViewById(R.id.tv_start_live).performClick();
        assertEquals("请输入直播间标题", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, publisher.rl_click.getVisibility());
        title.setText("梅派青衣《贵妃醉酒》");
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the frame's work has run
        publisher.findViewById(R.id.tv_start_live).performClick();
        await(() -> publisher.rlTitle.getVisibility() == View.GONE);
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("梅派青衣《贵妃醉酒》"));
        assertTrue(requested("/api/Anchor/upGroupid"));
        assertEquals(View.GONE, publisher.rl_click.getVisibility());

        publisher.findViewById(R.id.btn_message_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("欢迎各位戏友");
        input.findViewById(R.id.confirm_btn).performClick();
        await(() -> "欢迎各位戏友".equals(lastMessage(publisher.im_msg_listview).getContext()));
        assertEquals("欢迎各位戏友", lastMessage(publisher.im_msg_listview).getContext());

        // 美颜 from the more menu shows the beauty settings.
        publisher.findViewById(R.id.btn_showpop).performClick();
        shadowOf(publisher.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.meiyan).performClick();
        await(() -> publisher.getFragmentManager().findFragmentByTag("") != null);
        assertTrue(publisher.getFragmentManager().findFragmentByTag("").getView().findViewById(R.id.sb_beauty).isShown());

        // 音乐: the list of the server's music; a picked piece plays.
        publisher.findViewById(R.id.btn_audio_ctrl).performClick();
        assertEquals(View.VISIBLE, publisher.mAudioCtrl.getVisibility());
        publisher.mAudioCtrl.findViewById(R.id.iv_list).performClick();
        await(() -> musicList(publisher) != null && musicList(publisher).getChildCount() > 0);
        assertTrue(requested("/api/Live/getMusicList"));
        // (The piece was fetched before: the downloader's service can't be reached from every test JVM.)
        BGMMusicInfo piece = (BGMMusicInfo) ((BaseQuickAdapter) musicList(publisher).getAdapter()).getItem(0);
        new File(piece.getLocalPath()).getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/music/bgm.mp3").toPath(), new File(piece.getLocalPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        musicList(publisher).getChildAt(0).performClick();
        shadowOf(publisher.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cannal).performClick();
        await(() -> "开始播放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("贵妃醉酒·四平调", ((TextView) publisher.mAudioCtrl.findViewById(R.id.music_name)).getText().toString());
        // The play button pauses the music, then resumes it.
        View play = publisher.mAudioCtrl.findViewById(R.id.iv_play_img_btn);
        play.performClick();
        assertEquals(R.drawable.x_bgm_play, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.x_bgm_stop, shadowOf(play.getBackground()).getCreatedFromResId());
        // Music paused stays paused when the screen comes back to the front.
        play.performClick();
        TextView time = publisher.mAudioCtrl.findViewById(R.id.music_total_time);
        String pausedAt = time.getText().toString();
        screen.pause().resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(pausedAt, time.getText().toString());
        play.performClick();

        // 分享: the share board, then the share reported to the server.
        publisher.findViewById(R.id.btn_share).performClick();
        AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        board.getListView().performItemClick(null, 0, 0);
        await(() -> requested("/api/PublicApi/addShare"));
        assertTrue(standIn.requests.toString(), requested("/api/PublicApi/addShare"));

        // 关闭: the server ends the live, then its summary shows.
        publisher.findViewById(R.id.ll_close).performClick();
        shadowOf(publisher.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cannal).performClick();
        await(() -> requested("/api/Anchor/end_live") && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_members) != null);
        Dialog summary = ShadowDialog.getLatestDialog();
        assertTrue(summary.isShowing());
        assertEquals("0", ((TextView) summary.findViewById(R.id.tv_admires)).getText().toString());
    }

    /** The publisher opened on a broadcast that 4002 started, as MainActivity opens it. */
    private static TCLivePublisherActivity publisherOf(StartLiveInfo live) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCLivePublisherActivity.class).putExtra("startLiveInfo", live);
        return Robolectric.buildActivity(TCLivePublisherActivity.class, intent).setup().get();
    }

    /** The message of the error dialog that ends the screen, or null. */
    private static String errorShown(TCLivePublisherActivity publisher) {
        android.app.Fragment error = publisher.getFragmentManager().findFragmentByTag("errorDialog");
        return error == null ? null : error.getArguments().getString("errorMsg");
    }

    @Test
    public void anAnchorWhoRefusesTheCameraIsToldWhyAndTheScreenEnds() throws Exception {
        StandIns.logIn("10086");
        TCLivePublisherActivity publisher = publisherOf(new StartLiveInfo());
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        int refused = PackageManager.PERMISSION_DENIED;
        publisher.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42, asked, new int[] {refused, refused, refused});
        ShadowLooper.idleMainLooper();

        assertEquals("您需要开放相应权限才能进行正常直播!", errorShown(publisher));
    }

    @Test
    public void aGroupThatTheServerRefusesEndsTheLiveWithTheServersReason() throws Exception {
        StandIns.logIn("10086");
        TCLoginMgr.getInstance().imLogin("10086", "sig-10086");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Files.write(new File(data, "api/Anchor/upGroupid.json").toPath(),
                "{\"error_no\":1,\"error_msg\":\"直播间已关闭\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        try {
            TCLivePublisherActivity publisher = publisherOf(new StartLiveInfo());
            EditText title = publisher.findViewById(R.id.et_room_title);
            title.setText("梅派青衣《贵妃醉酒》");
            shadowOf(publisher).setCurrentFocus(title);
            ShadowLooper.idleMainLooper();
            publisher.findViewById(R.id.tv_start_live).performClick();
            await(() -> errorShown(publisher) != null);

            assertEquals("直播间已关闭", errorShown(publisher));
        } finally {
            StandIns.copySamples(data, "api");
        }
    }
}
