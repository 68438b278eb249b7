package com.lorrera.xiyouji.ui.littlevideo;

import com.lorrera.xiyouji.server.StandInServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * One stand-in for the little-video tests, on a copy of the sample data: the app's API services are
 * made once per Robolectric sandbox and keep the first server address, so these tests share it.
 */
public final class SharedStandIn {
    public static StandInServer standIn;
    public static File data;

    public static synchronized StandInServer start() throws Exception {
        if (standIn == null) {
            data = Files.createTempDirectory("little-video").toFile();
            copy(new File("stubs/server/data"), data);
            standIn = new StandInServer(new InetSocketAddress("127.0.0.1", 0), data);
        }
        System.setProperty("xiyouji.server", standIn.url());
        return standIn;
    }

    /**
     * ButterKnife 8 turns its clicks back on by posting to the clicked view; a dialog's button is gone
     * by then, so each test starts with them turned on again.
     */
    public static void clicksOn() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static void copy(File from, File to) throws Exception {
        for (File f : from.listFiles()) {
            File t = new File(to, f.getName());
            if (f.isDirectory()) {
                t.mkdirs();
                copy(f, t);
            } else {
                Files.copy(f.toPath(), t.toPath());
            }
        }
    }
}
