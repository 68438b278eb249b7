package com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.untils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the little-video editor.
 */
public class TCEditerUtil {
    private static final String OUTPUT_DIR = "txrtmp";

    /**
     * A new path for a generated video, named after the current time, in the "txrtmp" folder of
     * the external storage (made if missing), e.g. .../txrtmp/TXVideo_20261217_093000.mp4.
     */
    public static String generateVideoPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), OUTPUT_DIR);
        if (!dir.exists()) dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(dir, "TXVideo_" + time + ".mp4").getAbsolutePath();
    }
}
