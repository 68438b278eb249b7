/*
 * Drives the live reservation screen under Robolectric against a local server, and checks both
 * what the screen shows and the requests it posts. One path reaches the screen from the 我的 page
 * and loads an existing reservation. It then edits and saves it, and reopens it to delete it. The
 * other path starts from a reply holding no reservation, runs through the missing-field checks,
 * then creates a reservation. Both read the push tags from a shared preferences file after saving.
 * The second changes the default time zone, which the @After method restores.
 */
package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.live.XYOrderActivity;

import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 直播预约 shows my reservation (12007), edits it (12017, push tag) and deletes it (12018); a new one (12006, cover through OSS). */
@RunWith(RobolectricTestRunner.class)
public class XYOrderActivityTest extends StandInTest {
    /**
     * Captured when JUnit builds the test instance, which happens before any test body changes the
     * default. zoneBack can then restore it, so the afternoon zone from the second test does not
     * reach later tests in the same run.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void zoneBack() {
        TimeZone.setDefault(zone);
    }

    /** 我的's 直播预约 entry, with the reservation loaded. */
    private XYOrderActivity openReservation() throws Exception {
        logIn();
        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class).setup().get();
        click(me.findViewById(R.id.rl_yuyue));
        // Under Robolectric the click only records the intent. The screen is built from that same
        // intent, so any extras the 我的 page put in it reach XYOrderActivity.
        Intent started = shadowOf(me).getNextStartedActivity();
        assertEquals(XYOrderActivity.class.getName(), started.getComponent().getClassName());
        XYOrderActivity order = Robolectric.buildActivity(XYOrderActivity.class, started).setup().get();
        // The request alone only shows that the load was sent. A non-empty title also shows that
        // the reply has been bound to the views.
        await(() -> requested("/api/Live/getMyReserveTask").length() > 0
                && ((EditText) order.findViewById(R.id.et_zhuti)).getText().length() > 0);
        return order;
    }

    @Test
    public void myReservationIsShownRetimedSavedWithItsPushTagAndDeleted() throws Exception {
        XYOrderActivity order = openReservation();
        EditText title = order.findViewById(R.id.et_zhuti);
        assertEquals("周六晚青衣专场", title.getText().toString());
        assertEquals("2026-12-19 20:00:00", ((TextView) order.findViewById(R.id.tv_start_time)).getText().toString());

        // 修改: a new title and a start time from the picker (it opens at the current one).
        click(order.findViewById(R.id.iv_change));
        title.setText("周六晚青衣专场（加演）");
        click(order.findViewById(R.id.tv_start_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without turning the wheels keeps the loaded time. The picker writes it back
        // without seconds, which gives the shorter string asserted next.
        click(picker.findViewById(R.id.okBtn));
        assertEquals("2026-12-19 20:00", ((TextView) order.findViewById(R.id.tv_start_time)).getText().toString());
        click(order.findViewById(R.id.okBtn));
        // The screen finishes after saving, so waiting on isFinishing lets the update request be
        // logged before it is read.
        await(order::isFinishing);
        String saved = requested("/api/Live/upReserveTask");
        // The request is logged as a map of fields. The regex accepts a comma or a closing brace
        // after the time because start_time may be the last entry.
        assertTrue(saved, saved.contains("reserve_id=77") && saved.contains("reserve_name=周六晚青衣专场（加演）")
                && saved.matches(".*start_time=2026-12-19 20:00[,}].*"));
        // The cover from the loaded reservation is sent again unchanged. Its port varies between
        // runs, so it is matched with a pattern.
        assertTrue(saved, saved.matches(".*backplay_img=http://127.0.0.1:[0-9]+/img/cover1.png.*"));
        // The tag is built from the reservation id: 77 gives reserve_77.
        Set<String> tags = order.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getStringSet("tags", null);
        assertTrue(String.valueOf(tags), tags != null && tags.contains("reserve_77"));

        // A fresh screen is opened, with a new login, because the first one has finished.
        XYOrderActivity again = openReservation();
        click(again.findViewById(R.id.iv_delete));
        await(again::isFinishing);
        assertTrue(requested("/api/Live/deleteReserveTask"), requested("/api/Live/deleteReserveTask").contains("reserve_id=77"));
    }

    @Test
    public void aNewReservationRefusesMissingFieldsThenIsCreatedWithItsCover() throws Exception {
        // reserve_id 0 means there is no reservation, so the 修改 button stays hidden. The await
        // below depends on that.
        reply("Live/getMyReserveTask", "{\"error_no\":0,\"error_msg\":\"\",\"data\":{\"reserve_id\":0}}");
        logIn();
        XYOrderActivity order = Robolectric.buildActivity(XYOrderActivity.class).setup().get();
        await(() -> requested("/api/Live/getMyReserveTask").length() > 0 && !order.findViewById(R.id.iv_change).isShown());
        // Clearing the tags now means the later tag check can only pass if this create wrote them.
        order.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).edit().clear().commit();
        click(order.findViewById(R.id.okBtn));
        // The fields are checked in order: title, then start time, then end time. Each missing one
        // toasts and stops the save.
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_zhuti)).setText("新年京剧专场");
        click(order.findViewById(R.id.okBtn));
        assertEquals("请填写开始时间", ShadowToast.getTextOfLatestToast());
        // After noon (a time zone where it is 14:30 now), the pickers open at the current hour, 14.
        TimeZone.setDefault(new SimpleTimeZone((int) (TimeUnit.MINUTES.toMillis(14 * 60 + 30) - System.currentTimeMillis() % TimeUnit.DAYS.toMillis(1)), "afternoon"));
        click(order.findViewById(R.id.tv_start_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        String start = ((TextView) order.findViewById(R.id.tv_start_time)).getText().toString();
        // Only the hour is pinned. The minutes depend on how long the test has run since the zone
        // was set.
        assertTrue(start, start.matches(".* 14:\\d\\d"));
        click(order.findViewById(R.id.okBtn));
        assertEquals("请填写结束时间", ShadowToast.getTextOfLatestToast());
        // An empty string means no add request was sent while a field was missing.
        assertEquals("", requested("/api/Live/addReserveTask"));

        // The end time, a cover from the album (uploaded through OSS), 保存: 12006, then its push tag.
        click(order.findViewById(R.id.tv_stop_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        String stop = ((TextView) order.findViewById(R.id.tv_stop_time)).getText().toString();
        assertTrue(stop, stop.matches(".* 14:\\d\\d"));
        click(order.findViewById(R.id.iv_head));
        // Finishes the album flow that the iv_head click opened.
        pickFromAlbum(order);
        click(order.findViewById(R.id.okBtn));
        // The 修改 button appears once the create reply has been handled.
        await(() -> order.findViewById(R.id.iv_change).isShown());
        String created = requested("/api/Live/addReserveTask");
        // Unlike the edit case, this address is under /upload/image/ on localhost, which shows
        // that a new cover was uploaded.
        assertTrue(created, created.contains("reserve_name=新年京剧专场") && created.matches(".*backplay_img=http://localhost:[0-9]+/upload/image/.*png.*"));
        await(() -> order.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getStringSet("tags", null) != null);
        // The set must hold exactly reserve_77, the id from the reply, because the clear above
        // removed everything older.
        assertEquals("[reserve_77]", String.valueOf(order.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getStringSet("tags", null)));
    }
}
