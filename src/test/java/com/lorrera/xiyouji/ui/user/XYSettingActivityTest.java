/*
 * Tests the settings screen and the screens it opens, against canned replies, with a user logged
 * in before each test. The cases are log out, showing and clearing the cache size, changing the
 * password, and the about page. After logging out it builds a fresh 我的 page to check that the
 * logged-out layout hides the account views and still lets its last row scroll fully into view.
 */
package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltero.framework.http.Http;
import cn.raltero.framework.util.FrameworkUtil;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.MainActivity;
import com.lorrera.xiyouji.utils.Utils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XYSettingActivityTest extends StandInTest {
    @Before
    public void loggedIn() {
        logIn();
    }

    private static String nextStarted(android.app.Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so assertEquals fails with a message instead of a
        // NullPointerException.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void logOutClearsTheTokenAndMeShowsLoggedOut() throws Exception {
        XYSettingActivity settings = Robolectric.buildActivity(XYSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_zhuxiao).performClick();
        await(settings::isFinishing);
        // The logout request sends the session token that logIn set.
        assertTrue(standIn.requests.toString(),
                standIn.requests.contains("POST /api/Auth/login_out {token=tok_10086_standin}"));
        assertEquals("", Http.token);
        assertFalse(Utils.isLogIn());
        assertEquals(MainActivity.class.getName(), nextStarted(settings));

        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class).setup().get();
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_msg).getVisibility());
        // The logged-in group holds the name, the counts and 注销; the last row is reached by scrolling.
        assertFalse(me.findViewById(R.id.tv_name).isShown() || me.findViewById(R.id.tv_fans).isShown()
                || me.findViewById(R.id.tv_zhuxiao).isShown());
        View last = me.findViewById(R.id.rl_my_ticket);
        // Asks the parent to bring the whole row on screen. The visible rect must then match the
        // row's full height, not a clipped strip.
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());
    }

    @Test
    public void theCacheSizeIsShownAndCleared() throws Exception {
        File cached = new File(FrameworkUtil.getBasePath(), "cached.bin");
        cached.getParentFile().mkdirs();
        // A 300 KB file of zeros under the base path, so the size shown starts with 300.
        Files.write(cached.toPath(), new byte[300 * 1024]);
        XYSettingActivity settings = Robolectric.buildActivity(XYSettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_size);
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("300"));
        settings.findViewById(R.id.rl_clear).performClick();
        // Clearing happens at once: the label reads 0K and the file is gone.
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void aPasswordChangeNeedsTheNewOneTwiceAndShowsTheServersError() throws Exception {
        XYSettingActivity settings = Robolectric.buildActivity(XYSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_pwd).performClick();
        XYEditPwdActivity edit = Robolectric.buildActivity(XYEditPwdActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        EditText oldPwd = edit.findViewById(R.id.oldPwd);
        edit.findViewById(R.id.submit).performClick();
        // With no old password, the toast shows the field's hint.
        assertEquals(oldPwd.getHint().toString(), ShadowToast.getTextOfLatestToast());
        oldPwd.setText("secret88");
        ((EditText) edit.findViewById(R.id.pwd)).setText("newpass1");
        ((EditText) edit.findViewById(R.id.surePwd)).setText("newpass2");
        edit.findViewById(R.id.submit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // error_no 3 keeps the editor open and toasts the server's message.
        reply("Personal/edit_password", "{\"error_no\":3,\"error_msg\":\"原密码错误\",\"data\":\"\"}");
        ((EditText) edit.findViewById(R.id.surePwd)).setText("newpass1");
        edit.findViewById(R.id.submit).performClick();
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        // Restores the sample replies so the same submit now succeeds and closes the editor.
        putRepliesBack();
        edit.findViewById(R.id.submit).performClick();
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.requests.toString(), standIn.requests.stream().anyMatch(request ->
                request.startsWith("POST /api/Personal/edit_password {") && request.contains("old_password=secret88")));
    }

    @Test
    public void aboutUsLoadsTheServersPage() throws Exception {
        XYSettingActivity settings = Robolectric.buildActivity(XYSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_about).performClick();
        XYAboutUsActivity about = Robolectric.buildActivity(XYAboutUsActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        WebView web = about.findViewById(R.id.webView);
        await(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        // The page URL is the server's base address followed by web/about.html.
        assertEquals(standIn.url() + "web/about.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
