package com.lorrera.xiyouji;

import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.user.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/** The tests' server stand-in, with the app's server setting pointed at it, and copies of its sample data. */
public final class StandIns {
    /** The sample replies and files that the stand-in serves. */
    public static final File SAMPLES = new File("stubs/server/data");

    private StandIns() {
    }

    /** A stand-in on 127.0.0.1 and a free port serving the sample data. */
    public static StandInServer start() throws IOException {
        return start(SAMPLES);
    }

    /** A stand-in on 127.0.0.1 and a free port serving data; the app's server setting names it. */
    public static StandInServer start(File data) throws IOException {
        StandInServer standIn = new StandInServer(new InetSocketAddress("127.0.0.1", 0), data);
        System.setProperty("xiyouji.server", standIn.url());
        return standIn;
    }

    /** Stops it; the app's server setting goes back to its default. */
    public static void stop(StandInServer standIn) {
        System.clearProperty("xiyouji.server");
        standIn.stop();
    }

    /**
     * A new folder holding a copy of the given sample files and folders (paths under {@link #SAMPLES};
     * "" for all of it, none for an empty folder), so that a test may change a reply.
     */
    public static File copyOfSamples(String... paths) throws IOException {
        File data = Files.createTempDirectory("stand-in").toFile();
        copySamples(data, paths);
        return data;
    }

    /**
     * The one reply that says paid: data's {@code path} (a payment action's reply) answers that the
     * balance paid it all (pay_type 41). No sample says so; only a test writes it, into its own copy.
     */
    public static void paidFromBalance(File data, String path) throws IOException {
        Files.write(new File(data, path).toPath(),
                "{\"error_no\":0,\"error_msg\":\"\",\"data\":{\"pay_type\":41}}".getBytes(StandardCharsets.UTF_8));
    }

    /** Copies the given sample files and folders into data, over what is there. */
    public static void copySamples(File data, String... paths) throws IOException {
        Path samples = SAMPLES.toPath();
        for (String path : paths) {
            try (Stream<Path> files = Files.walk(samples.resolve(path))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path to = data.toPath().resolve(samples.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(to);
                    } else {
                        Files.createDirectories(to.getParent());
                        Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /**
     * ButterKnife 8 turns its clicks back on by posting to the clicked view; a dialog's button is gone
     * by then, so each test starts with them turned on again.
     */
    public static void clicksOn() throws ReflectiveOperationException {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Logs user userId in, as the app keeps a log-in, with the token tok_ID_standin; that token. */
    public static String logIn(String userId) {
        return logIn(userId, null);
    }

    /** The same, with the name that the profile shows. */
    public static String logIn(String userId, String name) {
        UserInfo user = new UserInfo();
        user.userId = userId;
        user.name = name;
        user.token = "tok_" + userId + "_standin";
        UserInfoPreferences.getInstance().setUserData(user);
        return user.token;
    }
}
