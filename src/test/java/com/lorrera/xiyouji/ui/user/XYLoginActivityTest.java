package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltero.framework.http.Http;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XYLoginActivityTest extends StandInTest {
    /**
     * Consumes and names the next started activity, or returns null when none was started, so each
     * call sees only what was started since the last.
     */
    private static String nextStarted(XYLoginActivity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aPhoneLoginKeepsTheTokenAndMeShowsTheUser() throws Exception {
        XYLoginActivity activity = Robolectric.buildActivity(XYLoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.phone);
        EditText pwd = activity.findViewById(R.id.pwd);
        activity.findViewById(R.id.login).performClick();
        // An empty phone field is refused with the field's own hint as the toast, so the test
        // compares against the hint rather than fixed text.
        assertEquals(phone.getHint().toString(), ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        activity.findViewById(R.id.login).performClick();
        assertEquals(pwd.getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.requests.isEmpty());

        pwd.setText("secret88");
        activity.findViewById(R.id.login).performClick();
        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // The login is the test's first request, and its log entry holds the method, the path and
        // the form fields in one string.
        String request = standIn.requests.get(0);
        assertTrue(request, request.startsWith("POST /api/Auth/login {")
                && request.contains("mobile=13800138000") && request.contains("password=secret88")
                && request.contains("login_type=1"));
        // The reply's token is kept in the static Http.token, and the getMyUser request below
        // carries it.
        assertEquals("tok_10086_standin", Http.token);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));

        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class).setup().get();
        // The Me screen loads the profile asynchronously, and the name appearing means the
        // getMyUser reply arrived.
        await(() -> "戏迷老周".equals(((TextView) me.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(View.GONE, me.findViewById(R.id.tv_login).getVisibility());
        assertEquals("戏迷老周", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(standIn.requests.toString(), standIn.requests.contains(
                "POST /api/User/getMyUser {token=tok_10086_standin}"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        // A reply with error_no 2 makes the screen toast error_msg as given.
        reply("Auth/login", "{\"error_no\":2,\"error_msg\":\"密码错误\",\"data\":\"\"}");
        XYLoginActivity activity = Robolectric.buildActivity(XYLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.pwd)).setText("wrong");
        activity.findViewById(R.id.login).performClick();
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", Http.token);
        // A failed login starts no activity.
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void aSignInResultReachesTheScreenAfterTheSystemRecreatedIt() {
        ActivityController<XYLoginActivity> screen = Robolectric.buildActivity(XYLoginActivity.class).setup();
        screen.recreate();
        // A cancelled result with null data is delivered to the recreated instance, and the test
        // passes as long as that call does not throw.
        screen.get().onActivityResult(32973, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void aNewThirdPartyUserBindsAPhone() throws Exception {
        // With error_no 1 the screen toasts the message and starts BindMobileActivity, as asserted
        // below.
        reply("Auth/login", "{\"error_no\":1,\"error_msg\":\"请绑定手机号\",\"data\":\"\"}");
        XYLoginActivity activity = Robolectric.buildActivity(XYLoginActivity.class).setup().get();
        // The WeChat path sends an openid beginning weixin_ instead of a phone and password.
        activity.findViewById(R.id.weixin).performClick();
        await(() -> "请绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
        String request = standIn.requests.get(0);
        assertTrue(request, request.contains("login_type=3") && request.contains("third_type=2")
                && request.contains("openid=weixin_"));
        assertEquals(BindMobileActivity.class.getName(), nextStarted(activity));

        // Built with a default intent, not with the one the login screen started.
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.bind_phone)).setText("13900139000");
        bind.findViewById(R.id.bind_getSmsCode).performClick();
        // Waits for the SMS-code request, the second in the log, before typing the code.
        await(() -> standIn.requests.size() >= 2);
        ((EditText) bind.findViewById(R.id.bind_smsCode)).setText("2468");
        bind.findViewById(R.id.btn_bind_mobile).performClick();
        await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("tok_10086_standin", Http.token);
        // The requests come in order: login, getSmsCode, then the binding carrying the typed code.
        assertTrue(standIn.requests.toString(), standIn.requests.get(1).contains("getSmsCode")
                && standIn.requests.get(2).contains("/api/Auth/bind_moible")
                && standIn.requests.get(2).contains("msgcode=2468"));
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }
}
