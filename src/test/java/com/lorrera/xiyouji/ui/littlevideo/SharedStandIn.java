package com.lorrera.xiyouji.ui.littlevideo;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.server.StandInServer;

import java.io.File;

/**
 * One stand-in for the little-video and comment tests, started once for the run, on a copy of the
 * sample data that a test may change (and puts back).
 */
public final class SharedStandIn {
    public static StandInServer standIn;
    public static File data;

    public static synchronized StandInServer start() throws Exception {
        if (standIn == null) {
            data = StandIns.copyOfSamples("");
            standIn = StandIns.start(data);
        }
        System.setProperty("xiyouji.server", standIn.url());
        return standIn;
    }
}
