/*
 * Tests TXUGCPublish against a local com.sun HttpServer that records each request body, keyed by
 * method and path, and answers with a fixed status. The publish helper passes the server's upload
 * address as the signature, starts publishing, and waits until either the start call fails or the
 * completion callback has set result. The progress callback keeps the last byte count in lastSent,
 * which is checked against the total of both files.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.videoupload;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The video upload that publishing a little video waits for. */
@RunWith(RobolectricTestRunner.class)
public class TXUGCPublishTest {
    private HttpServer server;
    private final Map<String, byte[]> received = new HashMap<>();
    private TXUGCPublishTypeDef.TXPublishResult result;
    private long lastSent;

    private String serve(final int status) throws Exception {
        // Port 0 binds a free ephemeral port, and the real port is read back to build the address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) body.write(buffer, 0, n);
            received.put(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(), body.toByteArray());
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload/video";
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] bytes = new byte[size];
        // The bytes follow a repeating 0 to 255 pattern, so a truncated or misordered upload fails
        // the array comparison.
        for (int i = 0; i < size; i++) bytes[i] = (byte) i;
        Files.write(f.toPath(), bytes);
        return f;
    }

    private int publish(String key, File video, File cover) throws Exception {
        TXUGCPublish publish = new TXUGCPublish(RuntimeEnvironment.getApplication(), "7");
        publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override public void onPublishProgress(long uploadBytes, long totalBytes) { lastSent = uploadBytes; }
            @Override public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult r) { result = r; }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = key;
        param.videoPath = video.getPath();
        param.coverPath = cover.getPath();
        int started = publish.publishVideo(param);
        // A nonzero start code means no callback will come, so the wait ends at once; otherwise it
        // waits for onPublishComplete.
        await(() -> started != 0 || result != null);
        return started;
    }

    @Test
    public void putsVideoAndCoverToTheKeysAddress() throws Exception {
        String key = serve(200);
        File video = file("clip.mp4", 200000);
        File cover = file("clip.jpg", 3000);
        assertEquals(0, publish(key, video, cover));
        assertEquals(0, result.retCode);
        // Each file is PUT to the signature's address followed by "/" and its file name.
        assertEquals(key + "/clip.mp4", result.videoURL);
        assertEquals(key + "/clip.jpg", result.coverURL);
        assertArrayEquals(Files.readAllBytes(video.toPath()), received.get("PUT /upload/video/clip.mp4"));
        assertEquals(3000, received.get("PUT /upload/video/clip.jpg").length);
        // The final progress figure covers both uploads: 200000 video bytes plus 3000 cover bytes
        // gives 203000.
        assertEquals(203000, lastSent);
    }

    @Test
    public void refusedUploadIsReportedAndMissingVideoNeverStarts() throws Exception {
        String key = serve(500);
        File cover = file("c.jpg", 10);
        // A video path that does not exist is refused when publishing starts, with a nonzero code.
        assertNotEquals(0, publish(key, new File("/nonexistent/v.mp4"), cover));
        assertEquals(0, publish(key, file("v.mp4", 100), cover));
        // With an existing video, publishing starts with 0, and the server's 500 comes back
        // through the callback as a nonzero retCode whose message contains "HTTP 500".
        assertNotEquals(0, result.retCode);
        assertTrue(result.descMsg, result.descMsg.contains("HTTP 500"));
    }
}
