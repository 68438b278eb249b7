/*
 * Exercises the profile screens under Robolectric against canned server replies. It covers
 * reaching a followed user from 我的, follow and unfollow, the fans and following lists with their
 * own follow button, opening a chat, and editing one's own profile field by field. Each next
 * screen is opened the way the app opens it: next takes the intent a click recorded and builds the
 * activity from it. Assertions read view text or the request log that the base class keeps, and
 * last returns the newest request where one path is hit several times. Two tests cover lifecycle
 * cases: a profile destroyed before its replies, and a failed load retried on resume.
 */
package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.tencent.TCChatActivity;
import com.lorrera.xiyouji.ui.user.fragment.XYPersonFansFragment;
import com.raltero.view.pick.PickImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Profiles: a user's page with its tabs, follow and unfollow, following and fans, chat; my profile edited. */
@RunWith(RobolectricTestRunner.class)
public class XYPersonInformationActivityTest extends StandInTest {
    @Before
    public void loggedIn() {
        // Runs before each test, so every screen below opens for a logged-in user.
        logIn();
    }

    /** The activity that {@code from} started, opened. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // If nothing was started the intent is null and getComponent throws. If a different screen
        // was started, the assertion fails.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View screen, int id) {
        // Trimmed so that padding spaces in bound text do not break the equality checks.
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    private static String text(Activity screen, int id) {
        // Lets activities use the view-based overload by starting from the window's decor view.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The last request on {@code path}, or "". */
    private static String last(String path) {
        // Holds the list's monitor while streaming it, so no request is appended during the
        // iteration.
        synchronized (standIn.requests) {
            // The prefix ends with " {", so a path does not match a longer path that starts with
            // it. reduce keeps the last match, or "" when there is none.
            return standIn.requests.stream().filter(request -> request.startsWith("POST " + path + " {"))
                    .reduce("", (first, second) -> second);
        }
    }

    @Test
    public void aFollowedUserOpensWithItsTabsAndIsFollowedAndUnfollowed() throws Exception {
        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class).setup().get();
        View followed = me.findViewById(R.id.ll_guanzhutop);
        // The entry only shows once the user's data has arrived, so the test waits for it before
        // clicking.
        await(followed::isShown);
        click(followed);
        XYAttentionActivity following = next(me, XYAttentionActivity.class);
        RecyclerView rows = following.findViewById(R.id.recycleview);
        awaitRow(rows);
        // The list is fetched for the logged-in user, 10086, while its first row opens user 1001.
        assertTrue(requested("/api/User/getUserAttentionList").contains("user_id=10086"));
        tap(rows, 0);

        XYPersonInformationActivity profile = next(following, XYPersonInformationActivity.class);
        await(() -> "梅韵清".equals(text(profile, R.id.tv_title)));
        assertEquals("5210", text(profile, R.id.tv_fans_coungt));
        ViewPager pages = profile.findViewById(R.id.viewpager);
        await(() -> pages.getAdapter() != null);
        // There are four tabs. Stepping to pages 1 to 3 and idling the looper after each lets each
        // tab's page be set up; the four requests checked below all carry user 1001.
        assertEquals(4, pages.getAdapter().getCount());
        for (int page = 1; page < 4; page++) {
            pages.setCurrentItem(page);
            ShadowLooper.idleMainLooper();
        }
        await(() -> requested("/api/User/userLittleVideoList").contains("user_id=1001"));
        for (String path : new String[]{"getDynamic", "getUserNews", "getUserVedio"}) {
            assertTrue(path, requested("/api/User/" + path).contains("user_id=1001"));
        }

        // Following adds one to the fan count shown, taking it from 5210 to 5211.
        click(profile.findViewById(R.id.tv_guanzhu));
        await(() -> "已关注".equals(text(profile, R.id.tv_guanzhu)));
        assertEquals("5211", text(profile, R.id.tv_fans_coungt));
        assertTrue(requested("/api/User/attention").contains("parent_id=1001"));

        // From now on the attention reply carries attention_id 0. The screen shows that as
        // unfollowed: the button reverts, 取消关注 is toasted, and the count falls back to 5210.
        reply("User/attention", "{\"error_no\":0,\"error_msg\":\"\",\"data\":{\"attention_id\":0}}");
        click(profile.findViewById(R.id.tv_guanzhu));
        await(() -> "关注".equals(text(profile, R.id.tv_guanzhu)));
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("5210", text(profile, R.id.tv_fans_coungt));
    }

    @Test
    public void aProfileListsItsFollowingAndFansAndOpensTheChat() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XYPersonInformationActivity.class)
                .putExtra("type", XYPersonInformationActivity.IN_TYPE_NORMAL).putExtra("user_id", 10091);
        XYPersonInformationActivity profile = Robolectric.buildActivity(XYPersonInformationActivity.class, intent)
                .setup().get();
        await(() -> "梅韵清".equals(text(profile, R.id.tv_title)));

        click(profile.findViewById(R.id.ll_fans));
        XYAttentinActivity lists = next(profile, XYAttentinActivity.class);
        ViewPager pages = lists.findViewById(R.id.viewpager);
        // The fans link opens the lists screen already on page 1, the fans tab, while the
        // following list is requested as well.
        assertEquals(1, pages.getCurrentItem());
        RecyclerView fans = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.recycleview);
        awaitRow(fans);
        assertEquals("票友老张", text(fans.getChildAt(0), R.id.tv_name));
        assertTrue(requested("/api/User/getUserFansList").contains("user_id=10091"));
        assertTrue(requested("/api/User/getUserAttentionList").contains("user_id=10091"));
        // The row's follow button sends that fan's id, 10087, as parent_id.
        click(fans.getChildAt(0).findViewById(R.id.tv_attention));
        await(() -> "已关注".equals(text(fans.getChildAt(0), R.id.tv_attention)));
        assertTrue(requested("/api/User/attention").contains("parent_id=10087"));
        // A follow answered after a pull to refresh has emptied the list changes no row.
        XYPersonFansFragment fansPage = (XYPersonFansFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(1);
        fansPage.onRefresh();
        // A hand-built follow result for row 0, with action 13016 and result data 7, delivered
        // after the refresh has emptied the list.
        Request follow = new Request("fans");
        follow.setActionId(13016);
        HashMap<String, String> sent = new HashMap<>();
        sent.put("position", "0");
        sent.put("parent_id", "10087");
        follow.setData(sent);
        Response answer = new Response();
        answer.setResultCode(0);
        answer.setResultData(7);
        // Nothing is asserted after this call. The test passes only if handling the result on the
        // empty list throws nothing.
        fansPage.onProcessResult(follow, answer);

        click(profile.findViewById(R.id.chat));
        Intent chat = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(TCChatActivity.class.getName(), chat.getComponent().getClassName());
        // The identity is 1001, not the 10091 the intent carried, so it is not copied from the
        // intent extra.
        assertEquals("1001", chat.getStringExtra("identify"));
    }

    @Test
    public void aProfileLeftBeforeItsReplyIsLeftAlone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XYPersonInformationActivity.class)
                .putExtra("type", XYPersonInformationActivity.IN_TYPE_NORMAL).putExtra("user_id", 10091);
        // Only created and then destroyed, so this profile is gone before any of its replies are
        // handled.
        Robolectric.buildActivity(XYPersonInformationActivity.class, intent).create().destroy();

        // Its replies arrive before the next profile's, which shows.
        XYPersonInformationActivity profile = Robolectric.buildActivity(XYPersonInformationActivity.class, intent)
                .setup().get();
        await(() -> "梅韵清".equals(text(profile, R.id.tv_title)));
        assertEquals("梅韵清", text(profile, R.id.tv_title));
    }

    @Test
    public void aProfileThatFailedToLoadGetsItsTabsWhenItReturns() throws Exception {
        // getUserInfo now fails with error_no 1 and 服务忙, so the tabs cannot be built from it.
        reply("User/getUserInfo", "{\"error_no\":1,\"error_msg\":\"服务忙\",\"data\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XYPersonInformationActivity.class)
                .putExtra("type", XYPersonInformationActivity.IN_TYPE_NORMAL).putExtra("user_id", 1001);
        ActivityController<XYPersonInformationActivity> screen = Robolectric.buildActivity(XYPersonInformationActivity.class, intent).setup();
        // Waits for exactly two getUserInfo requests and the server's message toasted before
        // continuing.
        await(() -> standIn.requests.stream().filter(request -> request.startsWith("POST /api/User/getUserInfo")).count() == 2
                && "服务忙".equals(ShadowToast.getTextOfLatestToast()));

        // Putting the sample replies back lets the next getUserInfo succeed.
        StandIns.copySamples(data, "api");
        // Pausing and resuming is enough to reload the profile, after which all four tabs appear.
        screen.pause().resume();
        ViewPager pages = screen.get().findViewById(R.id.viewpager);
        await(() -> pages.getAdapter() != null);
        assertEquals(4, pages.getAdapter().getCount());
    }

    @Test
    public void myProfileIsEditedFromMe() throws Exception {
        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class).setup().get();
        await(() -> requested("/api/User/getMyUser").length() > 0 && "戏迷老周".equals(text(me, R.id.tv_name)));
        click(me.findViewById(R.id.rl_info));
        XYPersonInformationActivity mine = next(me, XYPersonInformationActivity.class);
        // On one's own profile tv_guanzhu reads 编辑 and opens the editor instead of following.
        await(() -> "编辑".equals(text(mine, R.id.tv_guanzhu)) && requested("/api/User/getUserInfo").length() > 0);
        click(mine.findViewById(R.id.tv_guanzhu));
        XYEditUserInfoActivity edit = next(mine, XYEditUserInfoActivity.class);
        // The host's part: Robolectric's activity reports no focus of its own; the window's is et_close.
        Shadows.shadowOf(edit).setCurrentFocus(edit.getWindow().getCurrentFocus());

        click(edit.findViewById(R.id.rl_sex));
        // In this popup the btn_album id is the choice that sets 女 and sends sex=2.
        PopupWindow sex = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(sex.getContentView().findViewById(R.id.btn_album));
        assertEquals("女", text(edit, R.id.sex));
        // Each field is saved as soon as it is chosen, so each step waits for the newest
        // UpdateUserInfo to carry its value.
        await(() -> last("/api/User/UpdateUserInfo").contains("sex=2"));

        click(edit.findViewById(R.id.rl_brithday));
        Dialog date = ShadowDialog.getLatestDialog();
        ((NumberPicker) date.findViewById(R.id.num_picker_year)).setValue(1990);
        click(date.findViewById(R.id.okBtn));
        assertEquals("1990-05-20", text(edit, R.id.brithday));
        await(() -> last("/api/User/UpdateUserInfo").contains("birthday=1990-05-20"));

        click(edit.findViewById(R.id.rl_space));
        ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int level = 0; level < 3; level++) {   // 广东, 深圳, 南山
            // Clicks row 1 at each level. Idling 250 ms lets the dialog load the next level before
            // the next click.
            areas.performItemClick(areas.getAdapter().getView(1, null, areas), 1, 1);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        assertEquals("广东深圳南山", text(edit, R.id.space));
        await(() -> last("/api/User/UpdateUserInfo").contains("district=440305"));
        String saved = last("/api/User/UpdateUserInfo");
        // The area save still carries sex=2 from earlier, so later updates resend earlier choices.
        assertTrue(saved, saved.contains("city=440300") && saved.contains("province=440000") && saved.contains("sex=2"));

        click(edit.findViewById(R.id.rl_name));
        ((EditText) edit.findViewById(R.id.et_input_message)).setText("秋萍");
        click(edit.findViewById(R.id.confrim_btn));
        assertEquals("秋萍", text(edit, R.id.name));
        // The trailing comma pins the whole value, so a longer name starting with 秋萍 would not
        // match.
        await(() -> last("/api/User/UpdateUserInfo").contains("nick_name=秋萍,"));
        // The stored name becomes 秋萍青衣, not the 秋萍 typed, so the cached user info does not come
        // from the field.
        await(() -> "秋萍青衣".equals(UserInfoPreferences.getInstance().getUserInfo().name));

        // 头像: a picture from the album, uploaded through OSS; its address is saved.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "me.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 PNG in the public DCIM folder, for the album picker to list.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(edit.findViewById(R.id.rl_head));
        PopupWindow source = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(source.getContentView().findViewById(R.id.btn_album));
        Intent album = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, album).setup().get();
        GridView pictures = picker.findViewById(R.id.content);
        int chosen = 0;
        while (!picture.getAbsolutePath().equals(pictures.getAdapter().getItem(chosen))) chosen++;
        pictures.performItemClick(pictures, chosen, chosen);
        // Hands the picker's result code and intent back to the editor, as the system does after
        // startActivityForResult.
        Shadows.shadowOf(edit).receiveResult(album, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        await(() -> last("/api/User/UpdateUserInfo").contains("/upload/"));
        // Takes the uploaded address from the logged map. The character class stops at the next
        // entry's comma or at the closing brace.
        Matcher uploaded = Pattern.compile("head_img=(http://[^,}]+/upload/[^,}]+)").matcher(last("/api/User/UpdateUserInfo"));
        assertTrue(last("/api/User/UpdateUserInfo"), uploaded.find());
        try (InputStream served = new URL(uploaded.group(1)).openStream()) {
            // Fetching the address and decoding a width of 40 shows that the server holds the
            // picture written above.
            assertEquals(40, BitmapFactory.decodeStream(served).getWidth());
        }

        // A refused rename: the server's message is toasted and the cached name keeps 秋萍青衣.
        reply("User/UpdateUserInfo", "{\"error_no\":1,\"error_msg\":\"昵称已被占用\",\"data\":null}");
        click(edit.findViewById(R.id.rl_name));
        ((EditText) edit.findViewById(R.id.et_input_message)).setText("梅韵清");
        click(edit.findViewById(R.id.confrim_btn));
        await(() -> "昵称已被占用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("秋萍青衣", UserInfoPreferences.getInstance().getUserInfo().name);
    }
}
