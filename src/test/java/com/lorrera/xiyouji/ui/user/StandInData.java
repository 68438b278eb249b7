package com.lorrera.xiyouji.ui.user;

import com.lorrera.xiyouji.server.StandInServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.shadows.ShadowLooper;

/** The user screens' tests: a stand-in on a copy of the sample replies, so a test may swap one. */
final class StandInData {
    final File data;
    final StandInServer server;

    StandInData() throws IOException {
        data = Files.createTempDirectory("stand-in").toFile();
        server = new StandInServer(new InetSocketAddress("127.0.0.1", 0), data);
        System.setProperty("xiyouji.server", server.url());
        reset();
    }

    /** Puts the sample replies back (the retrofit services keep the first server, so it runs on). */
    void reset() throws IOException {
        Path from = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(from.resolve("api"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(to);
                else Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        server.requests.clear();
    }

    /** The stand-in answers {@code /api/PATH} with {@code json} from now on. */
    void reply(String path, String json) throws IOException {
        Files.write(new File(data, "api/" + path + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    void stop() {
        System.clearProperty("xiyouji.server");
        server.stop();
    }

    /** Runs the main looper until {@code done} holds (at most 5 s), as the answers arrive. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
