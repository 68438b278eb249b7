package com.lorrera.xiyouji.ui.headline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raltero.framework.util.FrameworkUtil;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.DownloaderHost;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.view.CheckVersionDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The headline screen checks the version; a newer one is offered, downloaded, checked and installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static StandInServer standIn;
    private static File data;
    /**
     * The stand-in's apk on a slow network: it answers "Range: bytes=FROM-[TO]" (206 and Content-Range,
     * from which the downloader learns the length), and sends each part's second half only once the
     * test has seen the progress.
     */
    private static HttpServer slow;
    private static final CountDownLatch secondHalf = new CountDownLatch(1);

    /**
     * The update's apks: this package (versionCode 2, 1.1.0), built by aapt from a manifest alone, signed
     * v1 by jarsigner with a test key (installed.cer, its certificate) or with another key.
     */
    private static final File APKS = new File("src/test/resources/update");

    /** Before the application starts: a stand-in of its own, which serves the update's apk. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        data = StandIns.copyOfSamples();
        standIn = StandIns.start(data);
        slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/apk/app.apk", exchange -> {
            // The whole apk, or the part asked for.
            byte[] apk = Files.readAllBytes(new File(data, "apk/app.apk").toPath());
            String range = exchange.getRequestHeaders().getFirst("Range");
            int length = apk.length, from = 0, to = length - 1;
            if (range != null) {
                String[] ends = range.substring(6).split("-", -1);
                from = Integer.parseInt(ends[0]);
                if (!ends[1].isEmpty()) to = Integer.parseInt(ends[1]);
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
            }
            int size = to - from + 1;
            exchange.sendResponseHeaders(range == null ? 200 : 206, size);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, from, size / 2);
                out.flush();
                if (size > 1) secondHalf.await(30, TimeUnit.SECONDS);
                out.write(apk, from + size / 2, size - size / 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        slow.setExecutor(Executors.newCachedThreadPool()); // the downloader asks for parts at once
        slow.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
        secondHalf.countDown();
        slow.stop(0);
    }

    /** checkVersion answers versionNo (the sample reply, otherwise as it is) and the stand-in serves apk, from the slow server if slowly. */
    private static void serve(int versionNo, String apk, boolean slowly) throws Exception {
        File reply = new File(data, "api/PublicApi/checkVersion.json");
        reply.getParentFile().mkdirs();
        new File(data, "apk").mkdirs();
        Files.copy(new File(APKS, apk).toPath(), new File(data, "apk/app.apk").toPath(), StandardCopyOption.REPLACE_EXISTING);
        String text = new String(Files.readAllBytes(new File("stubs/server/data/api/PublicApi/checkVersion.json").toPath()),
                StandardCharsets.UTF_8).replace("\"version_no\": 2", "\"version_no\": " + versionNo);
        if (slowly) text = text.replace("{server}apk", "http://127.0.0.1:" + slow.getAddress().getPort() + "/apk");
        Files.write(reply.toPath(), text.getBytes(StandardCharsets.UTF_8));
        standIn.requests.clear();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); // the downloader posts with a delay
            Thread.sleep(10);
        }
    }

    private void open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(XYXHeadLineActivity.class).setup();
        waitFor(() -> standIn.requests.toString().contains("checkVersion"));
        ShadowLooper.idleMainLooper();
    }

    /** The headline screen's offer of the newer version, once shown. */
    private Dialog offer() throws InterruptedException {
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckVersionDialog);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The host's part, as a device's: the downloader's service, bound as Android would, free space for
     * the apk (1 GB), installs from this app allowed, and the installed app signed with the test key.
     */
    private static void host() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloaderHost.bind();
        ShadowStatFs.registerStats(FrameworkUtil.getApkPath(), 1 << 18, 1 << 18, 1 << 18);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(Files.readAllBytes(new File(APKS, "installed.cer").toPath()))};
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        serve(2, "xiyouji-1.1.0.apk", true);
        Dialog dialog = offer();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_version)).getText().toString().contains("1.1.0"));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("微戏支持背景音乐"));
        host();

        dialog.findViewById(R.id.tv_remind).performClick();
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        waitFor(() -> progress.isShown() && progress.getProgress() > 0);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(progress.getProgress() + "%", progress.getProgress() > 0 && progress.getProgress() <= 50); // half of each part
        TextView remind = (TextView) dialog.findViewById(R.id.tv_remind);
        assertEquals("下载更新中(" + progress.getProgress() + "%)...", remind.getText().toString());
        secondHalf.countDown();
        waitFor(() -> !dialog.isShowing());

        // The downloaded apk is this app's, signed like it: Android is asked to install it.
        File[] apks = new File(FrameworkUtil.getApkPath()).listFiles((dir, name) -> name.startsWith("1.1.0_"));
        assertEquals(1, apks.length);
        assertArrayEquals(Files.readAllBytes(new File(APKS, "xiyouji-1.1.0.apk").toPath()), Files.readAllBytes(apks[0].toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apks[0]), install.getData());
    }

    @Test
    public void anApkSignedWithAnotherKeyIsRefused() throws Exception {
        serve(2, "xiyouji-1.1.0-other-key.apk", false);
        Dialog dialog = offer();
        host();
        dialog.findViewById(R.id.tv_remind).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        serve(1, "xiyouji-1.1.0.apk", false); // the installed versionCode
        open();
        long end = System.currentTimeMillis() + 3000; // gives the reply its time
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckVersionDialog || System.currentTimeMillis() > end);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof CheckVersionDialog));
    }
}
