package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import cn.raltero.framework.http.Http;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.server.StandInServer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.lorrera.xiyouji.R;
import com.raltero.view.pick.PickImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The user screens' tests: a stand-in on a copy of the sample replies (put back before each test,
 * so a test may swap one), and no user logged in after each test.
 */
public abstract class StandInTest {
    static File data;
    static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        data = StandIns.copyOfSamples();
        standIn = StandIns.start(data);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    @Before
    public void putRepliesBack() throws Exception {
        StandIns.copySamples(data, "api");
        standIn.requests.clear();
    }

    @After
    public void logOut() {
        UserInfoPreferences.getInstance().removeUserInfo();
        Http.token = "";
    }

    /** A logged-in user, as the login reply leaves it. */
    static void logIn() {
        Http.token = StandIns.logIn("10086", "秋萍青衣");
    }

    /** The stand-in answers {@code /api/PATH} with {@code json} until the next test. */
    static void reply(String path, String json) throws Exception {
        Files.write(new File(data, "api/" + path + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The first request on {@code path}, or "". */
    static String requested(String path) {
        synchronized (standIn.requests) {
            return standIn.requests.stream().filter(request -> request.startsWith("POST " + path + " {"))
                    .findFirst().orElse("");
        }
    }

    /** A user's tap: the click, then the frame's queued work (ButterKnife's clicks wait for it). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The picture popup's 相册 (album): a new picture on the device storage is picked in the
     * picker and handed back to {@code from}.
     */
    static void pickFromAlbum(Activity from) throws Exception {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "cover.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_album));
        Intent album = shadowOf(from).getNextStartedActivityForResult().intent;
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, album).setup().get();
        ((GridView) picker.findViewById(R.id.content)).performItemClick(null, 0, 0);
        shadowOf(from).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A finger's tap on a list's row, near its top, then the queued work. */
    static void tap(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the list has laid out a row of its data (not its empty view) at the top. */
    static void awaitRow(RecyclerView list) throws InterruptedException {
        await(() -> list.getChildCount() > 0 && !BaseQuickAdapter.isFixedViewType(
                list.getChildViewHolder(list.getChildAt(0)).getItemViewType()));
    }

}
