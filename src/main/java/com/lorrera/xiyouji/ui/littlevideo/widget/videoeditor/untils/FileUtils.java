package com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.untils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the little-video editor.
 */
public class FileUtils {
    /** Deletes the file at path; true only when a file was there and is gone. */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
