/*
 * Runs the little-video flow end to end under Robolectric: the index + button, the camera
 * permission answer, recording on the looper's virtual clock, the editor's tools, cover choice,
 * publishing and the new entry in the profile, plus anchor gating, joining local clips, drafts and
 * a failed contest lookup. Android does not start activities here; started and next take the
 * intent an activity fired and build its target, and handBack delivers a finished activity's
 * result to its caller. Each test logs in and clears requests first, and afterwards logs out,
 * destroys every recorder opened through openRecorder and clears the editor wrapper. Tests that
 * rewrite server data files restore them in finally blocks.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.raltero.framework.http.Http;
import cn.raltero.framework.util.FrameworkUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;
import com.lorrera.xiyouji.DownloaderHost;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.TCVideoEditerWrapper;
import com.lorrera.xiyouji.ui.live.VerifiedAboutActivity;
import com.lorrera.xiyouji.ui.user.XYLoginActivity;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** Record (or choose and join), edit and publish a little video; a draft is saved and opens again. */
@RunWith(RobolectricTestRunner.class)
public class LittleVideoPublishTest {
    /**
     * The order matters: openRecorder compares the requested names to this array exactly and
     * answers both entries in this order.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Comes from SharedStandIn.start(); no AfterClass method here stops it.
     */
    private static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = SharedStandIn.start();
    }

    @Before
    public void logIn() throws Exception {
        StandIns.clicksOn();
        // Logs in as user 1004 and keeps the returned token in Http.token, which logOut resets to
        // "".
        Http.token = StandIns.logIn("1004", "戏迷老周");
        // Storage access is granted up front, while camera and microphone are left for
        // openRecorder to grant or deny per test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cleared last, so the login's own requests never show up in a test's request checks.
        standIn.requests.clear();
    }

    /** The recorders opened, closed after each test (the recorder and the editing state are the app's singletons). */
    private static final List<ActivityController<LittleVideoRecordActivity>> recorders = new ArrayList<>();

    @After
    public void logOut() {
        UserInfoPreferences.getInstance().removeUserInfo();
        Http.token = "";
        // Each recorder goes through pause, stop and destroy in lifecycle order, so the recorder
        // singleton is released before the next test.
        for (ActivityController<LittleVideoRecordActivity> recorder : recorders) recorder.pause().stop().destroy();
        recorders.clear();
        // The editing state is a singleton, so without this a later test would start with an
        // earlier test's editor.
        TCVideoEditerWrapper.getInstance().clear();
    }

    /** Runs the main looper, its clock going on (the downloader posts with a delay), until {@code done} holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 2000 rounds, about 20 s of looper time; if done never holds, the loop just
        // returns and the caller's next assertion fails instead.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            // Moving the clock 10 ms makes delayed posts due; idling without a time would run only
            // tasks that are already due.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // The real sleep gives background threads, such as HTTP calls, time to finish and post
            // their results.
            Thread.sleep(10);
        }
    }

    /** The activity that {@code from} started, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // visible() attaches the window, which later checks such as getGlobalVisibleRect need.
        return Robolectric.buildActivity(type, started(from, type)).setup().visible().get();
    }

    /** What {@code from} started. */
    static Intent started(Activity from, Class<? extends Activity> type) throws InterruptedException {
        // peek leaves the intent queued; the get below then removes it, so the next call sees the
        // start after it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The host's part: Android reads the clip that {@code intent} names as a 6 s video. */
    static Intent sixSeconds(Intent intent) {
        // Registers a duration of 6000 ms for the clip's path, so MediaMetadataRetriever reports 6
        // s for that file.
        ShadowMediaMetadataRetriever.addMetadata(intent.getStringExtra("key_video_editer_path"),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        return intent;
    }

    /** The result that {@code to} finished with, handed back to {@code from} as Android would. */
    private static void handBack(Activity from, Activity to) {
        // Robolectric matches the component-only intent against from's pending
        // startActivityForResult calls and delivers to's result code and data to from's
        // onActivityResult.
        shadowOf(from).receiveResult(new Intent(from, to.getClass()), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        // ButterKnife turns clicks back on through the clicked view, gone with its screen.
        try {
            StandIns.clicksOn();
        } catch (Exception e) {
            // Wrapped so that callers need not declare the checked exception.
            throw new AssertionError(e);
        }
    }

    private static void tap(View button) {
        // Down and up at (5, 5) with the same timestamp make a tap inside the view; it is used for
        // views that react to touches rather than performClick.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static void lay(View list) {
        // An exact 720×1280 measure and layout makes the RecyclerView create row views, so
        // getChildAt returns rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    private static void confirm() {
        // Clicks tv_cannal in the most recently shown popup window; the tests use it to accept
        // each prompt.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cannal).performClick();
    }

    /** The + button, then the user's answer to the camera and microphone request. */
    private static LittleVideoRecordActivity openRecorder(boolean grant) throws Exception {
        LittleVideoIndexActivity index = Robolectric.buildActivity(LittleVideoIndexActivity.class).setup().get();
        index.findViewById(R.id.iv_add).performClick();
        ActivityController<LittleVideoRecordActivity> recorder = Robolectric.buildActivity(LittleVideoRecordActivity.class,
                started(index, LittleVideoRecordActivity.class)).setup().visible();
        recorders.add(recorder);
        LittleVideoRecordActivity record = recorder.get();
        // The permission request arrives as a started intent that carries the requested names.
        Intent asked = shadowOf(record).getNextStartedActivity();
        assertEquals(Arrays.asList(CAMERA), Arrays.asList(asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        // The shadow application is granted first, so later permission checks agree with the
        // answer delivered below.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // The answer goes straight to the RxPermissions fragment with request code 42, two entries
        // to match the two permissions.
        Fragment asking = record.getFragmentManager().findFragmentByTag("RxPermissions");
        asking.onRequestPermissionsResult(42, CAMERA, new int[] {answer, answer});
        // Runs the work the permission result posted, which either finishes the recorder or lets
        // it record.
        ShadowLooper.idleMainLooper();
        return record;
    }

    /** Records for the given seconds: a tap starts, a tap pauses. */
    private static void record(LittleVideoRecordActivity record, int seconds) {
        tap(record.mComposeRecordBtn);
        // Advancing the clock by whole seconds lets the recorder's timed progress reach that
        // length before the pausing tap.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        tap(record.mComposeRecordBtn);
        ShadowLooper.idleMainLooper();
    }

    /** In the editor: a cover from the video's frames, then OK to write the output for the publisher. */
    private static LittleVideoPublisherActivity coverAndGenerate(LittleVideoEditerActivity editer) throws Exception {
        editer.tvCover.performClick();
        ShadowLooper.idleMainLooper();
        LittleVideoChooseCoverActivity cover = next(editer, LittleVideoChooseCoverActivity.class);
        // Frames for the cover are produced asynchronously, so OK is pressed only once an image is
        // shown.
        await(() -> cover.ivImage.getDrawable() != null);
        cover.tvOk.performClick();
        handBack(editer, cover);
        // 完成 asks for confirmation in a popup; only after confirm does the editor start the
        // publisher.
        editer.btnComplete.performClick();
        confirm();
        return next(editer, LittleVideoPublisherActivity.class);
    }

    @Test
    public void recordEditAndPublish() throws Exception {
        LittleVideoRecordActivity record = openRecorder(true);
        // 6 s is enough for the next step to appear; theRecorderNeedsTheCameraAndFiveSeconds shows
        // 3 s is not.
        record(record, 6);
        assertEquals(View.VISIBLE, record.ivBtnNextStep.getVisibility());
        record.ivBtnNextStep.performClick();
        LittleVideoEditerActivity editer = next(record, LittleVideoEditerActivity.class);
        String clip = editer.getIntent().getStringExtra("key_video_editer_path");
        assertTrue(new File(clip).length() > 0);
        // The music-cut panel opens on its tap; till then 完成 and the tools show on the screen.
        assertFalse(editer.tcRecordBgmPannel.isShown());
        // getGlobalVisibleRect is true only for views actually on screen, which needs the
        // visible() in next.
        assertTrue(editer.btnComplete.getGlobalVisibleRect(new Rect()) && editer.tvCover.getGlobalVisibleRect(new Rect()));

        // music from the list (downloaded), then its volume
        DownloaderHost.bind();
        editer.tvBgmSelect.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment music = (DialogFragment) editer.getSupportFragmentManager().findFragmentByTag("");
        ViewPager pages = music.getView().findViewById(R.id.my_viewPager);
        // instantiateItem returns the fragment for page 0 of the music dialog, whose view holds
        // the song list.
        RecyclerView songs = ((android.support.v4.app.Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView().findViewById(R.id.recycleview);
        await(() -> songs.getAdapter().getItemCount() > 1);
        // Rows exist only after layout, so getChildAt(0) needs lay first.
        lay(songs);
        songs.getChildAt(0).performClick();
        confirm();
        // The label changes only once the download finishes, which can take several looper rounds.
        await(() -> editer.tvBgmSelect.getText().toString().startsWith("贵妃醉酒"));
        assertEquals("贵妃醉酒·四平调 - 梅韵清", editer.tvBgmSelect.getText().toString());
        editer.tvBgmAdjust.performClick();
        ShadowLooper.idleMainLooper();
        ((BubbleSeekBar) editer.tcRecordEditVolumePannel.findViewById(R.id.bsb_bgm_seek_bar)).setProgress(40);
        // Progress 40 gives a volume of 0.4, so bgmVolume holds the bar's progress divided by 100.
        assertEquals(0.4f, editer.bgmVolume, 0.001f);

        // a filter and an effect
        editer.tvFilter.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, editer.mBeautyPannelView.getVisibility());
        editer.tvEffect.performClick();
        LittleVideoEditEffectActivity effect = next(editer, LittleVideoEditEffectActivity.class);
        // The effect button is tapped with touch events because it reacts to touches.
        tap(effect.findViewById(R.id.tv_effect_soul_out));
        effect.findViewById(R.id.tv_ok).performClick();
        assertTrue(effect.isFinishing());
        handBack(editer, effect);

        LittleVideoPublisherActivity publisher = coverAndGenerate(editer);
        Intent handed = publisher.getIntent();
        // The generated file has the same size as the recorded clip, so the clip reaches the
        // publisher unchanged.
        assertEquals(new File(clip).length(), new File(handed.getStringExtra("path")).length());
        assertTrue(handed.getStringExtra("coverpath").contains("cover"));

        // title, type, upload, then the new video in my profile's little videos
        publisher.etEditText.setText("票友新录《贵妃醉酒》");
        publisher.tvChooseType.performClick();
        LittleVideoChooseWeiXiTypeActivity types = next(publisher, LittleVideoChooseWeiXiTypeActivity.class);
        await(() -> types.recycleview.getAdapter().getItemCount() > 1);
        lay(types.recycleview);
        // The first type row is 京剧, which the publish request sends as wei_xi_type=1.
        types.recycleview.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        handBack(publisher, types);
        assertEquals("京剧", publisher.tvChooseType.getText().toString());
        publisher.findViewById(R.id.tv_publish_btn).performClick();
        XYPersonInformationActivity profile = next(publisher, XYPersonInformationActivity.class);
        // The publisher's result goes back to the editor, which finishes and releases the
        // wrapper's editor, as the next assertion checks.
        handBack(editer, publisher);
        assertTrue(editer.isFinishing());
        assertNull("the next recording gets an editor of its own", TCVideoEditerWrapper.getInstance().getEditer());
        String requests = standIn.requests.toString();
        assertTrue(requests, requests.contains("getVedioUploadKey"));
        // The video is uploaded with PUT under its own file name, and that upload's URL comes back
        // as vedio_addr.
        assertTrue(requests, requests.contains("PUT /upload/video/" + new File(handed.getStringExtra("path")).getName()));
        assertTrue(requests, requests.contains("addNewsLittleVideo {title=票友新录《贵妃醉酒》"));
        assertTrue(requests, requests.contains("vedio_addr=" + standIn.url() + "upload/video/TXVideo_"));
        // activity_id=7 is the contest that getCurrentActivity returned, and bg_music_id=201 is
        // the song chosen above.
        assertTrue(requests, requests.contains("activity_id=7, wei_xi_type=1, is_draft=0, bg_music_id=201"));
        ViewPager tabs = profile.findViewById(R.id.viewpager);
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4);
        // The profile opens on tab 3, the little-video tab.
        assertEquals(3, tabs.getCurrentItem());
        RecyclerView mine = myLittleVideos(tabs, "票友新录《贵妃醉酒》");
        // A just-published video shows 审核中 in the field that otherwise holds its like count.
        assertEquals("审核中", ((TextView) mine.getChildAt(0).findViewById(R.id.tv_like_count)).getText().toString());
    }

    /** My little videos on the profile, once the newest is the one titled so, laid out. */
    private static RecyclerView myLittleVideos(ViewPager tabs, String newest) throws Exception {
        // Tab 3 is the little-video list; instantiateItem returns its fragment so the list can be
        // read.
        RecyclerView mine = ((android.support.v4.app.Fragment) tabs.getAdapter().instantiateItem(tabs, 3)).getView().findViewById(R.id.recycleview);
        await(() -> {
            List<?> shown = ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData();
            // The newest video is first, so the wait ends only when row 0 has the expected title,
            // not when some older list has loaded.
            return !shown.isEmpty() && newest.equals(((LittleVideoInfo) shown.get(0)).getTitle());
        });
        lay(mine);
        return mine;
    }

    @Test
    public void thePlusButtonFollowsTheAnchorStatus() throws Exception {
        Path status = new File(SharedStandIn.data, "api/Anchor/anchorApplyStatus.json").toPath();
        byte[] approved = Files.readAllBytes(status);
        try {
            // Changing real_stage from 2 to 1 makes the + button open VerifiedAboutActivity
            // instead of the recorder.
            Files.write(status, new String(approved, StandardCharsets.UTF_8).replace("\"real_stage\": 2", "\"real_stage\": 1").getBytes(StandardCharsets.UTF_8));
            LittleVideoIndexActivity index = Robolectric.buildActivity(LittleVideoIndexActivity.class).setup().get();
            index.findViewById(R.id.iv_add).performClick();
            next(index, VerifiedAboutActivity.class);
        } finally {
            // Restored in finally, so later tests read the approved status even if the check above
            // fails.
            Files.write(status, approved);
        }
        // Logs out in the middle of the test; @After then runs it once more.
        logOut();
        ShadowLooper.idleMainLooper();
        LittleVideoIndexActivity index = Robolectric.buildActivity(LittleVideoIndexActivity.class).setup().get();
        // Cleared just before the click, so the check below sees only what the click itself sent.
        standIn.requests.clear();
        index.findViewById(R.id.iv_add).performClick();
        assertEquals(XYLoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        // A logged-out user goes to login without the anchor status being asked for.
        assertFalse(standIn.requests.toString().contains("anchorApplyStatus"));
    }

    @Test
    public void theRecorderNeedsTheCameraAndFiveSeconds() throws Exception {
        // With camera and microphone denied, the recorder finishes itself.
        assertTrue(openRecorder(false).isFinishing());

        LittleVideoRecordActivity record = openRecorder(true);
        // After 3 s the last part can be deleted but the next step stays hidden; another 3 s, 6 s
        // in all, shows it.
        record(record, 3);
        assertEquals(View.VISIBLE, record.mIvDeleteLastPart.getVisibility());
        assertEquals(View.GONE, record.ivBtnNextStep.getVisibility());
        record(record, 3);
        assertEquals(View.VISIBLE, record.ivBtnNextStep.getVisibility());
    }

    @Test
    public void localClipsAreJoinedAndCut() throws Exception {
        // The clips go in the same folder as the app's video output.
        File dir = new File(FrameworkUtil.getCustomVideoOutputPath("local")).getParentFile();
        File first = new File(dir, "贵妃醉酒.mp4");
        File second = new File(dir, "霸王别姬.mp4");
        Files.copy(new File("stubs/server/data/video/clip.mp4").toPath(), first.toPath());
        Files.copy(new File("stubs/server/data/video/clip.mp4").toPath(), second.toPath());
        // Registers the provider under the media store authority, so the chooser's query lists
        // exactly these two files.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreVideos(first, second));

        LittleVideoRecordActivity record = openRecorder(true);
        record.llLocalVideo.performClick();
        LittleVideoChooseActivity choose = next(record, LittleVideoChooseActivity.class);
        await(() -> choose.recyclerView.getAdapter().getItemCount() == 2);
        // The next button stays disabled until a clip is chosen.
        assertFalse(choose.btnNext.isEnabled());
        lay(choose.recyclerView);
        choose.recyclerView.getChildAt(0).findViewById(R.id.iv_thumb).performClick();
        // One clip goes to the cutter as it is; back from there, 下一步 works again.
        choose.btnNext.performClick();
        started(choose, LittleVideoCutterActivity.class);
        // Without this idle, ButterKnife would ignore the next click.
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the frame's work has run
        choose.recyclerView.getChildAt(1).findViewById(R.id.iv_thumb).performClick();
        choose.btnNext.performClick();
        LittleVideoCutterActivity cutter = Robolectric.buildActivity(LittleVideoCutterActivity.class,
                sixSeconds(started(choose, LittleVideoCutterActivity.class))).setup().visible().get();
        String joined = cutter.getIntent().getStringExtra("key_video_editer_path");
        // The joined file's size is the sum of both copies of clip.mp4, so it is twice that file's
        // size.
        assertEquals(first.length() + second.length(), new File(joined).length());

        // The edit view becomes visible only once the clip has loaded, and that needs the 6 s
        // duration set by sixSeconds.
        await(() -> cutter.mTCVideoEditView.getVisibility() == View.VISIBLE);
        cutter.findViewById(R.id.btn_next).performClick();
        LittleVideoEditerActivity editer = next(cutter, LittleVideoEditerActivity.class);
        // The cutter hands the joined path on to the editor unchanged.
        assertEquals(joined, editer.getIntent().getStringExtra("key_video_editer_path"));
    }

    @Test
    public void aDraftNeedsATitleIsSavedAndOpensAgainForEditing() throws Exception {
        File clip = new File(FrameworkUtil.getCustomVideoOutputPath("draft"));
        Files.copy(new File("stubs/server/data/video/clip.mp4").toPath(), clip.toPath());
        File cover = new File(clip.getParent(), "draft.png");
        Files.copy(new File("stubs/server/data/img/cover1.png").toPath(), cover.toPath());
        // The publisher is built directly with the extras the editor would pass: clip, cover and
        // music 201.
        Intent edited = new Intent(RuntimeEnvironment.getApplication(), LittleVideoPublisherActivity.class)
                .putExtra("path", clip.getPath()).putExtra("coverpath", cover.getPath()).putExtra("music", 201);
        LittleVideoPublisherActivity publisher = Robolectric.buildActivity(LittleVideoPublisherActivity.class, edited).setup().get();
        // Opening the publisher sends the contest lookup, getCurrentActivity; the test waits for
        // it before clicking.
        await(() -> standIn.requests.toString().contains("getCurrentActivity"));
        // A whitespace-only title is refused for both the draft and the publish button; the idle
        // between them clears the first toast.
        publisher.etEditText.setText("  ");
        publisher.findViewById(R.id.tv_draft_btn).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        publisher.findViewById(R.id.tv_publish_btn).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        publisher.etEditText.setText("《贵妃醉酒》卧鱼（草稿）");
        publisher.findViewById(R.id.tv_draft_btn).performClick();
        XYPersonInformationActivity profile = next(publisher, XYPersonInformationActivity.class);
        String requests = standIn.requests.toString();
        // A draft is saved without asking for an upload key.
        assertFalse(requests, requests.contains("getVedioUploadKey"));
        assertTrue(requests, requests.contains("addNewsLittleVideo {title=《贵妃醉酒》卧鱼（草稿）"));
        assertTrue(requests, requests.contains("is_draft=1, bg_music_id=201"));

        // my little videos: the draft opens again in the cutter, then the editor and the publisher
        ViewPager tabs = profile.findViewById(R.id.viewpager);
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4);
        RecyclerView mine = myLittleVideos(tabs, "《贵妃醉酒》卧鱼（草稿）");
        // The draft's news id, which the cutter must receive when the draft reopens.
        int draft = ((LittleVideoInfo) ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().get(0)).getNews_id();
        DownloaderHost.bind();
        // Bound before the click, because reopening a draft makes the app download it first.
        mine.getChildAt(0).performClick();
        LittleVideoCutterActivity cutter = Robolectric.buildActivity(LittleVideoCutterActivity.class,
                sixSeconds(started(profile, LittleVideoCutterActivity.class))).setup().visible().get();
        assertEquals(draft, cutter.getIntent().getIntExtra("VIDEO_NEWS_ID", 0));
        await(() -> cutter.mTCVideoEditView.getVisibility() == View.VISIBLE);
        cutter.findViewById(R.id.btn_next).performClick();
        LittleVideoEditerActivity editer = next(cutter, LittleVideoEditerActivity.class);
        LittleVideoPublisherActivity again = coverAndGenerate(editer);
        // The title is filled in asynchronously when the draft reopens, so it is read only once it
        // is not empty.
        await(() -> again.etEditText.getText().length() > 0);
        assertEquals("《贵妃醉酒》卧鱼（草稿）", again.etEditText.getText().toString());
    }

    @Test
    public void publishingWaitsTillTheContestIsKnown() throws Exception {
        Path contest = new File(SharedStandIn.data, "api/ActivityLittleVideo/getCurrentActivity.json").toPath();
        byte[] served = Files.readAllBytes(contest);
        File clip = new File(FrameworkUtil.getCustomVideoOutputPath("contest"));
        Files.copy(new File("stubs/server/data/video/clip.mp4").toPath(), clip.toPath());
        try {
            // A response with error_no 1 and no data, so the contest stays unknown.
            Files.write(contest, "{\"error_no\": 1, \"error_msg\": \"服务忙\", \"data\": null}".getBytes(StandardCharsets.UTF_8));
            LittleVideoPublisherActivity publisher = Robolectric.buildActivity(LittleVideoPublisherActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LittleVideoPublisherActivity.class)
                            .putExtra("path", clip.getPath()).putExtra("coverpath", "stubs/server/data/img/cover1.png")).setup().get();
            // The server's error_msg is shown as a toast.
            await(() -> "服务忙".equals(ShadowToast.getTextOfLatestToast()));
            publisher.etEditText.setText("票友新录《贵妃醉酒》");
            publisher.findViewById(R.id.tv_publish_btn).performClick();
            // Publishing is refused while the contest is unknown.
            assertEquals("活动信息加载中，请稍后重试", ShadowToast.getTextOfLatestToast());
            // The refused publish sends the lookup again, which fails the same way.
            await(() -> "服务忙".equals(ShadowToast.getTextOfLatestToast())); // asked again
        } finally {
            Files.write(contest, served);
        }
    }

    /** The host's part: the device's media store, holding the given videos (6 s each). */
    private static final class MediaStoreVideos extends ContentProvider {
        /**
         * Files listed on every query, in the order given.
         */
        private final File[] videos;

        MediaStoreVideos(File... videos) {
            this.videos = videos;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are the caller's projection, but each row fills them by position with
            // path, name and a 6000 ms duration.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File video : videos) cursor.addRow(new Object[] {video.getPath(), video.getName(), 6000L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returns true so the provider counts as created.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as MP4 video.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update do nothing; the tests only query.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
