/*
 * Tests the register screen in the two modes the login screen opens it in, fast register and
 * forgotten password, against canned replies. Requests are checked by their index in the base
 * class's log: the SMS code first and then register, or lookPwd alone for a reset. Local checks,
 * such as an empty phone or mismatched passwords, toast without sending anything.
 */
package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.raltero.framework.http.Http;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XYRegisterActivityTest extends StandInTest {
    /** Opens the register screen as the login screen's link {@code link} does. */
    private static XYRegisterActivity openFromLogin(int link) {
        // Builds a real login screen and clicks the link, so the register screen gets whatever the
        // link puts in its intent.
        XYLoginActivity login = Robolectric.buildActivity(XYLoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(XYRegisterActivity.class, intent).setup().get();
    }

    /**
     * The phone and SMS code are always the same; only the two passwords vary between calls.
     */
    private static void fill(XYRegisterActivity screen, String pwd, String surePwd) {
        ((EditText) screen.findViewById(R.id.phone)).setText("13900139000");
        ((EditText) screen.findViewById(R.id.smsCode)).setText("1357");
        ((EditText) screen.findViewById(R.id.pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.surePwd)).setText(surePwd);
    }

    @Test
    public void aMismatchIsRefusedAndARegisteredUserIsLoggedIn() throws Exception {
        XYRegisterActivity screen = openFromLogin(R.id.tv_fast_reg);
        screen.findViewById(R.id.getSmsCode).performClick();
        EditText phone = screen.findViewById(R.id.phone);
        // With no phone entered, the toast shows the phone field's own hint text.
        assertEquals(phone.getHint().toString(), ShadowToast.getTextOfLatestToast());
        phone.setText("13900139000");
        screen.findViewById(R.id.getSmsCode).performClick();
        await(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 0 is the code request, the only one sent so far.
        assertTrue(standIn.requests.toString(),
                standIn.requests.get(0).contains("getSmsCode") && standIn.requests.get(0).contains("13900139000"));

        fill(screen, "secret88", "secret89");
        screen.findViewById(R.id.register).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Still one request, because the mismatch is caught before any call is made.
        assertEquals(1, standIn.requests.size());

        fill(screen, "secret88", "secret88");
        screen.findViewById(R.id.register).performClick();
        await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 comes right after the code request.
        String request = standIn.requests.get(1);
        assertTrue(request, request.startsWith("POST /api/Auth/register {") && request.contains("msgcode=1357")
                && request.contains("password=secret88"));
        // The token from the register reply becomes the session token, and the main screen is
        // started.
        assertEquals("tok_10086_standin", Http.token);
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPasswordIsResetAtItsOwnAddress() throws Exception {
        XYRegisterActivity screen = openFromLogin(R.id.tv_forget);
        fill(screen, "newpass1", "newpass1");
        screen.findViewById(R.id.register).performClick();
        // A successful reset only finishes the screen, with no login.
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        String request = standIn.requests.get(0);
        assertTrue(request, request.startsWith("POST /api/Auth/lookPwd {") && request.contains("password=newpass1"));
        // The token stays empty, because a reset does not log in.
        assertEquals("", Http.token);
    }

    @Test
    public void aRefusedResetShowsTheServersMessage() throws Exception {
        // error_no 3 with a message: the screen shows the message and stays open.
        reply("Auth/lookPwd", "{\"error_no\":3,\"error_msg\":\"验证码错误\",\"data\":\"\"}");
        XYRegisterActivity screen = openFromLogin(R.id.tv_forget);
        fill(screen, "newpass1", "newpass1");
        screen.findViewById(R.id.register).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
