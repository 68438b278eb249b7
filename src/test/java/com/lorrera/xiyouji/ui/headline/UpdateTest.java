package com.lorrera.xiyouji.ui.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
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

/** Job 2: the headline screen checks the version; a newer one is offered, downloaded and checked. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static StandInServer standIn;
    private static File data;
    /**
     * A file server on a slow network: it answers "Range: bytes=FROM-[TO]" (206 and Content-Range,
     * from which the downloader learns the length), and sends each part's second half only once the
     * test has seen the progress.
     */
    private static HttpServer slow;
    private static final CountDownLatch secondHalf = new CountDownLatch(1);

    /** Before the application starts: a stand-in of its own; the placeholder apk (no archive) comes from the slow server. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        data = StandIns.copyOfSamples();
        standIn = StandIns.start(data);
        slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/apk/app.apk", exchange -> {
            // The placeholder apk (no archive, 4 MB of zeros), or the part asked for.
            String range = exchange.getRequestHeaders().getFirst("Range");
            int length = 4 << 20, from = 0, to = length - 1;
            if (range != null) {
                String[] ends = range.substring(6).split("-", -1);
                from = Integer.parseInt(ends[0]);
                if (!ends[1].isEmpty()) to = Integer.parseInt(ends[1]);
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
            }
            int size = to - from + 1;
            exchange.sendResponseHeaders(range == null ? 200 : 206, size);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[size / 2]);
                out.flush();
                if (size > 1) secondHalf.await(30, TimeUnit.SECONDS);
                out.write(new byte[size - size / 2]);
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

    /** checkVersion answers versionNo (the sample reply, otherwise as it is). */
    private static void serve(int versionNo) throws Exception {
        File reply = new File(data, "api/PublicApi/checkVersion.json");
        reply.getParentFile().mkdirs();
        String text = new String(Files.readAllBytes(new File("stubs/server/data/api/PublicApi/checkVersion.json").toPath()),
                StandardCharsets.UTF_8).replace("\"version_no\": 2", "\"version_no\": " + versionNo)
                .replace("{server}apk", "http://127.0.0.1:" + slow.getAddress().getPort() + "/apk");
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

    @Test
    public void aNewerVersionIsOfferedDownloadedAndItsApkChecked() throws Exception {
        serve(2);
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckVersionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_version)).getText().toString().contains("1.1.0"));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("微戏支持背景音乐"));
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the downloader's service, bound as Android would, free space for the apk
        // (1 GB) and installs from this app allowed.
        DownloaderHost.bind();
        ShadowStatFs.registerStats(FrameworkUtil.getApkPath(), 1 << 18, 1 << 18, 1 << 18);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        dialog.findViewById(R.id.tv_remind).performClick();
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        waitFor(() -> progress.isShown() && progress.getProgress() > 0);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(progress.getProgress() + "%", progress.getProgress() > 0 && progress.getProgress() <= 50); // half of each part
        TextView remind = (TextView) dialog.findViewById(R.id.tv_remind);
        assertEquals("下载更新中(" + progress.getProgress() + "%)...", remind.getText().toString());
        secondHalf.countDown();
        waitFor(() -> !dialog.isShowing());

        File[] apks = new File(FrameworkUtil.getApkPath()).listFiles((dir, name) -> name.startsWith("1.1.0_"));
        assertEquals(1, apks.length);
        assertEquals(4 << 20, apks[0].length());
        // The placeholder apk is no archive of this app with its signature: the app refuses it.
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        serve(1); // the installed versionCode
        open();
        long end = System.currentTimeMillis() + 3000; // gives the reply its time
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckVersionDialog || System.currentTimeMillis() > end);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof CheckVersionDialog));
    }
}
