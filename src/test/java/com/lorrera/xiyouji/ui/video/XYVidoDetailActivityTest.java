package com.lorrera.xiyouji.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.user.ConfirmPaymentActivity;
import com.lorrera.xiyouji.ui.user.model.UserInfo;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 12: a paid video opened from the list shows its details and comments, takes one, and is bought with the balance. */
@RunWith(RobolectricTestRunner.class)
// API's retrofit services are made once per sandbox, against the server of the first test that
// reaches them; one more package to instrument (the stand-in's) gives this test a sandbox of its own.
@Config(instrumentedPackages = "com.lorrera.xiyouji.server")
public class XYVidoDetailActivityTest {
    private static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandInServer.startLocal();
        System.setProperty("xiyouji.server", standIn.url());
    }

    @AfterClass
    public static void stopStandIn() {
        System.clearProperty("xiyouji.server");
        standIn.stop();
    }

    @Before
    public void logIn() {
        UserInfo user = new UserInfo();
        user.userId = "1004";
        user.token = "tok_1004_standin";
        UserInfoPreferences.getInstance().setUserData(user);
    }

    /** ButterKnife's one-click-a-frame guard is static: an earlier test may end before it opens again. */
    @Before
    public void openButterKnifesClickGuard() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aPaidVideoShowsItsCommentsTakesOneAndIsBoughtWithTheBalance() throws Exception {
        XYVidoDetailActivity video = Robolectric.buildActivity(XYVidoDetailActivity.class,
                new Intent().putExtra("vid", 4101)).setup().get();
        await(() -> standIn.requests.toString().contains("getVedioComment"));
        await(() -> video.recyclerView.getAdapter().getItemCount() >= 3);

        assertEquals("《四郎探母·坐宫》全场", ((TextView) video.vdpDetailInfoPannal.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", video.tv_news_count.getText().toString());
        assertEquals(View.VISIBLE, video.bottomlayout.getVisibility());

        video.findViewById(R.id.buy2).performClick();
        Intent pay = shadowOf(video).getNextStartedActivity();
        assertEquals(5, pay.getIntExtra("buyType", 0));
        ConfirmPaymentActivity cashier = Robolectric.buildActivity(ConfirmPaymentActivity.class, pay).setup().get();
        await(() -> String.valueOf(((EditText) cashier.findViewById(R.id.et_yue)).getHint()).contains("93.40"));
        cashier.findViewById(R.id.all_pay).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        cashier.findViewById(R.id.tv_confirm_pay).performClick();
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        String sent = standIn.requests.toString();
        assertTrue(sent, sent.contains("balance_fee=6.0") && sent.contains("target_id=4101") && sent.contains("type=5"));

        // Back on the video, a comment is sent (after the purchase: a dialog's click leaves ButterKnife's
        // one-click-a-frame guard shut under Robolectric).
        video.et_video.requestFocus();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_content)).setText("好戏！");
        input.findViewById(R.id.tv_send).performClick();
        await(() -> "3".equals(video.tv_news_count.getText().toString()));
        assertEquals("3", video.tv_news_count.getText().toString());
        assertTrue(standIn.requests.toString().contains("comment=好戏！"));
    }
}
