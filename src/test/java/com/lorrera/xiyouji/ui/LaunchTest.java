/*
 * Drives the splash screen WelcomeActivity and MainActivity under Robolectric, against a local
 * HTTP server started once for the class. The splash tests answer the storage permission request
 * by calling the RxPermissions fragment directly. They then advance the main looper past the
 * splash delay and check which of the video, the guide pages and the start button show, and which
 * activity starts next. Guide state is seeded or read through Hawk under the key XYGuideImageInfo.
 * The main-screen test covers the five tabs, the IM login, the guide image download and the
 * back-press exit rule.
 */
package com.lorrera.xiyouji.ui;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.VideoView;

import com.orhanobut.hawk.Hawk;
import com.lorrera.xiyouji.Pictures;
import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.XiTouTiaoApplication;
import com.lorrera.xiyouji.model.XYGuideImageInfo;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.headline.XYXHeadLineActivity;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoIndexActivity;
import com.lorrera.xiyouji.ui.live.XYLiveActivity;
import com.lorrera.xiyouji.ui.user.XYMainMeActivity;
import com.lorrera.xiyouji.ui.video.XiYouVideoActivity;
import com.tencent.TIMManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** First launch and guide, the later launch, MainActivity's tabs, back press, guide images and IM. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Both storage permissions, in the order that answer's result array follows.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Shared by every test of the class; its requests log records what the app fetched.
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

    /** The host's part: the permission dialog that the app's request opened gets the user's answer. */
    private static void answer(WelcomeActivity welcome, boolean grant) {
        // Finds the headless fragment by the tag "RxPermissions"; if it is missing, no permission
        // request was made.
        Fragment asking = welcome.getFragmentManager().findFragmentByTag("RxPermissions");
        assertNotNull("storage permission asked", asking);
        // Granting in the shadow application as well makes later permission checks agree with the
        // answer given.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Delivers the same result for both permissions straight to the fragment, then runs the
        // looper so that the app reacts.
        asking.onRequestPermissionsResult(42, STORAGE, new int[] {result, result});
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstLaunchAsksPlaysTheGuideAndALaterLaunchGoesStraightHome() {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // On a first launch, the first started intent is the system's permission request.
        android.content.Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        answer(welcome, false);
        // After a refusal the app asks again; 300 ms of looper time is enough for the second
        // request to appear.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        answer(welcome, true); // a refusal asks again

        // 1500 ms of looper time passes the splash delay. On a first launch the video shows with
        // the start button visible, and no activity has started yet.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        VideoView video = (VideoView) welcome.findViewById(R.id.cv_video_view);
        assertTrue(video.isShown());
        assertFalse("the guide pages lie over the video", welcome.findViewById(R.id.guide_viewpager).isShown());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.btnStart).getVisibility());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Finishing the video starts MainActivity and finishes the splash.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // A second launch within the same test: the guide state that the first launch stored makes
        // the splash skip the video and open MainActivity after the delay.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(again.findViewById(R.id.cv_video_view).isShown());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondRefusalThatMayNotBeAskedAgainClosesTheSplash() {
        // Two refusals in a row: the second one finishes the splash.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        answer(welcome, false);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        answer(welcome, false);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aGuideOfOneImageOrOfNoneShowsTheStartButton() throws Exception {
        // Runs for 1 page and then 0 pages; in both cases the start button must be visible after
        // the delay.
        for (int pages = 1; pages >= 0; pages--) {
            WelcomeActivity welcome = guideWithoutVideo(pages);
            assertEquals(View.VISIBLE, welcome.findViewById(R.id.btnStart).getVisibility());
        }
    }

    @Test
    public void withoutAVideoTheGuidePagesShowWithTheStartButtonOnTheLast() throws Exception {
        // Two pages: the dots show one child per page, the first selected, and the selection
        // follows the pager.
        WelcomeActivity welcome = guideWithoutVideo(2);

        assertFalse(welcome.findViewById(R.id.cv_video_view).isShown());
        android.view.ViewGroup dots = (android.view.ViewGroup) welcome.findViewById(R.id.guide_dots);
        assertTrue(dots.isShown());
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) welcome.findViewById(R.id.guide_viewpager);
        assertTrue(pager.isShown());
        pager.setCurrentItem(1);
        assertTrue(dots.getChildAt(1).isSelected());
        welcome.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuideKeptByAnEarlierBuildShowsThisBuildsPictures() {
        // Permission is granted up front, so no dialog opens; the stored record is marked as
        // initialised and already shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        XYGuideImageInfo kept = new XYGuideImageInfo();
        kept.isAppInit = true;
        kept.hasShow = true;
        // Resource ids that this build doesn't have.
        kept.setLocal_default_image("1");
        kept.setLocal_guide_image_list(java.util.Arrays.asList("1", "1", "1"));
        Hawk.put("XYGuideImageInfo", kept);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The stored ids are not used: the root background comes from R.drawable.welcome_0, and
        // the app still goes on to MainActivity.
        assertEquals(R.drawable.welcome_0, shadowOf(welcome.findViewById(R.id.rl_root).getBackground()).getCreatedFromResId());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainShowsFiveTabsBackTwiceExitsAndItFetchesGuideImagesAndSignsInToIm() throws Exception {
        // Reset so that the await below sees the login made by this activity, not one left from an
        // earlier test.
        XiTouTiaoApplication.isLoginIM = 0;
        // Mounted storage plus the permission let the downloaded guide images be written to files.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        TabWidget tabs = main.mTabHost.getTabWidget();
        assertEquals(5, tabs.getTabCount());
        String[] labels = {"首页", "微戏", "直播", "视频", "我的"};
        for (int i = 0; i < 5; i++) {
            assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_name)).getText().toString());
        }
        for (int i = 0; i < 5; i++) {
            assertNotNull(((android.widget.ImageView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_icon)).getDrawable());
        }
        // The activity opens on tab 1, not tab 0.
        assertEquals(1, main.mTabHost.getCurrentTab());
        Class<?>[] screens = {XYXHeadLineActivity.class, LittleVideoIndexActivity.class, XYLiveActivity.class,
                XiYouVideoActivity.class, XYMainMeActivity.class};
        // Visits every tab and ends back on 1. Each click must switch the current tab and load
        // that tab's activity in the LocalActivityManager.
        for (int i : new int[] {0, 2, 3, 4, 1}) {
            tabs.getChildTabViewAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, main.mTabHost.getCurrentTab());
            assertEquals(screens[i], main.getLocalActivityManager().getCurrentActivity().getClass());
        }

        // IM sign-in (4021) through the IM stand-in
        await(() -> XiTouTiaoApplication.isLoginIM == 1);
        // The IM login must be done under the user id xy_10086.
        assertEquals("xy_10086", TIMManager.getInstance().getLoginUser());

        // 1006 after 10 s; the newer images are downloaded and kept for the next launch
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        await(() -> Hawk.get("XYGuideImageInfo") != null);
        XYGuideImageInfo kept = Hawk.get("XYGuideImageInfo");
        // The record has version_no 2, a default image and two guide images kept as local files,
        // and the server log shows the second image fetched.
        assertEquals(2, kept.version_no);
        assertTrue(new File(kept.getLocal_default_image()).isFile());
        assertEquals(2, kept.getLocal_guide_image_list().size());
        assertTrue(new File(kept.getLocal_guide_image_list().get(1)).isFile());
        assertTrue(standIn.requests.toString(), standIn.requests.toString().contains("GET /guide/2.png"));

        // back: a toast, a second press after 2 s toasts again, one within 2 s exits
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.exit_system), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the app reads the wall clock
        ShadowToast.reset();
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.exit_system), ShadowToast.getTextOfLatestToast());
        // The second press, more than 2 s after the first, only shows the toast again; the third
        // press, right after it, finishes the activity.
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    /** Storage granted and a downloaded guide of that many pictures with no video stored; the splash opened and its delay run. */
    private static WelcomeActivity guideWithoutVideo(int pages) throws Exception {
        // Stores a record that uses the same picture file as the default image and, pages times,
        // as the guide list. The empty video path sends the splash down the no-video branch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        String picture = Pictures.onTheDevice().getPath();
        XYGuideImageInfo info = new XYGuideImageInfo();
        info.setLocal_default_image(picture);
        info.setLocal_guide_image_list(java.util.Collections.nCopies(pages, picture));
        info.setLocal_default_video("");
        Hawk.put("XYGuideImageInfo", info);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return welcome;
    }
}
