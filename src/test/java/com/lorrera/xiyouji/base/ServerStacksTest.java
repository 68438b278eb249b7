/*
 * Starts one StandInServer for the class over a data folder that holds only the guide-image and
 * version replies, and sends requests two ways. Processor actions go through a
 * BaseFrameworkActivity screen whose UI hooks record the response and whether they ran on the main
 * looper. Retrofit calls go through Http.http.createApi with a CallBack. A path with no reply file
 * comes back with code 404 and a description naming the path, and the failure tests rely on this.
 * Tests that point the xiyouji.server property at a closed port restore the server's URL in
 * finally, because every test shares that server.
 */
package com.lorrera.xiyouji.base;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.raltero.framework.activity.BaseFrameworkActivity;
import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.http.Http;
import cn.raltero.framework.model.EmptyDto;
import cn.raltero.framework.net.Processor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.android.volley.NoConnectionError;
import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.api.PublicApi;
import com.lorrera.xiyouji.common.callback.AliOssCallback;
import com.lorrera.xiyouji.logic.CommonProcessor;
import com.lorrera.xiyouji.model.AppVersionInfo;
import com.lorrera.xiyouji.model.XYGuideImageInfo;
import com.lorrera.xiyouji.server.StandInServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Both ways to the server, against the stand-in: processor actions (Volley) and retrofit calls. */
@RunWith(RobolectricTestRunner.class)
public class ServerStacksTest {
    /**
     * Shared by all tests, so its requests list grows across them and lastRequest reads only the
     * newest entry.
     */
    private static StandInServer standIn;

    /** A screen on the framework's activity base that keeps what reaches its UI-thread hooks. */
    public static class Screen extends BaseFrameworkActivity {
        /**
         * Set by the success hook, and the tests poll it together with error to learn that a reply
         * arrived.
         */
        Response result;
        Response error;
        boolean onUiThread;

        @Override protected int getSystemBarColor() { return 0; }
        @Override protected void initViews() { }
        @Override protected void initEvents() { }
        @Override protected void initData() { }

        /**
         * Overridden as public so the tests can call it on the screen, and it only delegates to
         * the base.
         */
        @Override
        public Request processNetAction(Processor processor, int actionId, Object data) {
            return super.processNetAction(processor, actionId, data);
        }

        @Override
        protected void onProcessUiResult(Request request, Response response) {
            onUiThread = Looper.myLooper() == Looper.getMainLooper();
            result = response;
        }

        @Override
        protected void onProcessErrorUiResult(Request request, Response response) {
            // Calls the base handler before recording, so the screen keeps the base's error
            // behaviour as well as storing the response.
            super.onProcessErrorUiResult(request, response);
            onUiThread = Looper.myLooper() == Looper.getMainLooper();
            error = response;
        }
    }

    @BeforeClass
    public static void startStandIn() throws Exception {
        // A data folder of its own, with only the replies that these tests expect to find.
        File data = StandIns.copyOfSamples("api/PublicApi/check_guide_img.json", "api/PublicApi/checkVersion.json");
        standIn = StandIns.start(data);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    private Screen screen;

    @Before
    public void setUp() {
        // Every test starts with this token so that the request log can be matched against
        // token=tok-1.
        Http.token = "tok-1";
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    private void awaitResult() throws InterruptedException {
        // Either hook ends the wait, so a test that expected success but got an error fails on its
        // asserts instead of waiting.
        await(() -> screen.result != null || screen.error != null);
    }

    private String lastRequest() {
        return standIn.requests.get(standIn.requests.size() - 1);
    }

    @Test
    public void guideImagesActionReachesTheServerAndComesBackOnTheUiThread() throws Exception {
        // Action 1006 with origin=1 goes to check_guide_img, which has a reply file, so the
        // success hook receives code 0 and the parsed guide info.
        screen.processNetAction(CommonProcessor.getInstance(), 1006, Collections.singletonMap("origin", 1));
        awaitResult();

        assertTrue(screen.onUiThread);
        assertEquals(0, screen.result.getResultCode());
        XYGuideImageInfo info = (XYGuideImageInfo) screen.result.getResultData();
        assertEquals(2, info.version_no);
        assertEquals(2, info.guide_image_list.size());
        // The logged line is the method, the path, then the parameters in braces, and this GET
        // carries origin and the token.
        assertTrue(lastRequest(), lastRequest().matches("GET /api/PublicApi/check_guide_img \\{.*"));
        assertTrue(lastRequest(), lastRequest().contains("origin=1") && lastRequest().contains("token=tok-1"));
    }

    @Test
    public void aNonZeroCodeBringsItsDescriptionToTheUi() throws Exception {
        // Action 1005 goes to get_upload_policy, which has no reply file here. The 404 code and
        // its description therefore still arrive through onProcessUiResult, not the error hook.
        screen.processNetAction(CommonProcessor.getInstance(), 1005, null);
        awaitResult();

        assertTrue(screen.onUiThread);
        assertEquals(404, screen.result.getResultCode());
        assertEquals("no data file for /api/PublicApi/get_upload_policy", screen.result.getResultDesc());
    }

    /** A screen on the app's activity base, for its OSS upload. */
    public static class UploadScreen extends BaseActivity {
        @Override protected void initViews() { }
        @Override protected void initEvents() { }
        @Override protected void initData() { }
    }

    /** The same on the app's AppCompat activity base. */
    public static class CompatUploadScreen extends BaseCompatActivity {
        @Override protected void initViews() { }
        @Override protected void initEvents() { }
        @Override protected void initData() { }
    }

    /** An upload run's start: a base's doAliOssUpload. */
    interface Upload {
        boolean start(ArrayList<String> paths, boolean isPost, AliOssCallback callback);
    }

    /**
     * Starts one upload of a single path and waits until onError has stored code and message.
     * onSuccess is not expected here and throws with the files it got.
     */
    private static String failureOf(Upload upload) throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        upload.start(new ArrayList<>(Collections.singletonList("/sdcard/a.png")), false, new AliOssCallback() {
            @Override
            public void onSuccess(ArrayList<String> files) {
                throw new AssertionError(files);
            }

            @Override
            public void onError(int code, String msg) {
                failure.set(code + " " + msg);
            }
        });
        await(() -> failure.get() != null);
        return failure.get();
    }

    @Test
    public void aFailedCredentialRequestEndsTheUploadRun() throws Exception {
        UploadScreen upload = Robolectric.buildActivity(UploadScreen.class).setup().get();
        CompatUploadScreen compat = Robolectric.buildActivity(CompatUploadScreen.class).setup().get();
        for (Upload start : new Upload[] {upload::doAliOssUpload, compat::doAliOssUpload}) {
            // The first run asks get_upload_policy for credentials, which has no reply file, so
            // the run ends with that 404 and its description.
            assertEquals("404 no data file for /api/PublicApi/get_upload_policy", failureOf(start));
            // A second run starts, since the first released its guard; with no server it fails too.
            System.setProperty("xiyouji.server", "http://127.0.0.1:1/");
            try {
                // Nothing is expected to answer on port 1 of the loopback address, so this run
                // fails to connect and the callback gets -1 with the no-connection text.
                assertEquals("-1 客户端无有效网络连接", failureOf(start));
            } finally {
                System.setProperty("xiyouji.server", standIn.url());
            }
        }
    }

    @Test
    public void anEmptyEntryPassesThroughTheCompatUploadsCompression() {
        CompatUploadScreen compat = Robolectric.buildActivity(CompatUploadScreen.class).setup().get();

        // Called directly instead of through doAliOssUpload. It returns false and leaves the toast
        // checked on the next line.
        assertFalse(compat.ossUpload(Collections.singletonList(""), new ArrayList<>()));
        assertEquals("OSS令牌没有初始化", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTransportFailureArrivesAsItsVolleyError() throws Exception {
        // Points the processor stack at a closed port, and finally restores the shared server URL
        // before any assert can fail.
        System.setProperty("xiyouji.server", "http://127.0.0.1:1/");
        try {
            screen.processNetAction(CommonProcessor.getInstance(), 1006, null);
            awaitResult();
        } finally {
            System.setProperty("xiyouji.server", standIn.url());
        }

        assertTrue(screen.onUiThread);
        // A failed connection reaches the error hook carrying Volley's NoConnectionError, and the
        // latest toast holds the no-connection text.
        assertTrue(screen.error.getVolleyError() instanceof NoConnectionError);
        assertEquals("客户端无有效网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkVersionReachesTheServerAndSucceedsOnTheUiThread() throws Exception {
        AtomicReference<AppVersionInfo> got = new AtomicReference<>();
        AtomicReference<Boolean> onUiThread = new AtomicReference<>();
        // The retrofit path: createApi builds the PublicApi interface and enqueue delivers to the
        // CallBack, which records whether success ran on the main looper.
        Http.http.createApi(PublicApi.class).checkVersion(1).enqueue(new CallBack<AppVersionInfo>() {
            @Override
            public void success(AppVersionInfo data) {
                onUiThread.set(Looper.myLooper() == Looper.getMainLooper());
                got.set(data);
            }

            @Override
            public void fail(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        await(() -> got.get() != null);

        assertTrue(onUiThread.get());
        assertEquals(2, got.get().getVersion_no());
        // Unlike the processor action, checkVersion is a POST, with origin=1 taken from the
        // argument and the token from Http.token.
        assertEquals("POST /api/PublicApi/checkVersion {origin=1, token=tok-1}", lastRequest());
    }

    @Test
    public void aRetrofitCallWithANonZeroCodeFails() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        // getSmsCode has no reply file, so its 404 arrives through fail. success sets a marker
        // string, so a wrong outcome also ends the wait and then fails the assert.
        Http.http.createApi(PublicApi.class).getSmsCode("13800000000", 1).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto data) {
                failure.set("success");
            }

            @Override
            public void fail(int code, String msg) {
                failure.set(code + " " + msg);
            }
        });
        await(() -> failure.get() != null);

        assertEquals("404 no data file for /api/PublicApi/getSmsCode", failure.get());
    }
}
