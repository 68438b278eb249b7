/*
 * Keeps one instance for the whole process, tied to the application's content resolver. Each
 * getAllVideo call runs a fresh media-store query and builds a new list from it.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.videochoose;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the device's videos through the media store, newest first, leaving out files that are no
 * longer there.
 */
public class TCVideoEditerMgr {
    private static TCVideoEditerMgr sInstance;
    private final ContentResolver mResolver;

    private TCVideoEditerMgr(Context context) {
        mResolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances; only the first
     * caller's context is used, and later ones are ignored.
     */
    public static synchronized TCVideoEditerMgr getInstance(Context context) {
        if (sInstance == null) sInstance = new TCVideoEditerMgr(context);
        return sInstance;
    }

    public ArrayList<LocalVideoFileInfo> getAllVideo() {
        ArrayList<LocalVideoFileInfo> videos = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        // Try-with-resources closes the cursor on every exit, including an exception while reading
        // rows.
        try (Cursor cursor = mResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) return videos;
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows are dropped when their path is null or the file is gone, so the list can be
                // shorter than the cursor.
                if (path == null || !new File(path).exists()) continue;
                // Columns are read by index, so they must stay in the order of the columns array:
                // path, display name, duration.
                videos.add(new LocalVideoFileInfo(path, cursor.getString(1), cursor.getLong(2), LocalVideoFileInfo.TYPE_VIDEO));
            }
        }
        return videos;
    }
}
