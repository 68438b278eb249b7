/*
 * Part of the LiteAV 9.1 UGC stand-ins (TXUGCRecord, TXVideoEditer, TXVideoJoiner,
 * TXVideoInfoReader): the served classes fail Java 17's verifier under Robolectric (no stack map
 * frames) and their camera, encoder and decoder are native (ARM only). File copying and frame
 * reading that they share; frames come from Android's MediaMetadataRetriever.
 */
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

final class StandInMedia {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInMedia() {
    }

    /** Writes the files one after the other into the output (one file: a copy). */
    static void concatenate(List<String> inputs, String output) throws IOException {
        File out = new File(output);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        byte[] buffer = new byte[64 * 1024];
        OutputStream os = new FileOutputStream(out);
        try {
            for (String input : inputs) {
                InputStream is = new FileInputStream(input);
                try {
                    int n;
                    while ((n = is.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    is.close();
                }
            }
        } finally {
            os.close();
        }
    }

    /** The video's duration in ms, or 0 where Android can't read it. */
    static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            release(retriever);
        }
    }

    /** The frame at the time scaled to width x height; a black frame where Android can't decode one. */
    static Bitmap frame(String path, long timeMs, int width, int height) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            frame = null;
        } finally {
            release(retriever);
        }
        if (frame == null) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xFF000000);
            return frame;
        }
        return Bitmap.createScaledBitmap(frame, width, height, true);
    }

    static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // nothing left to free
        }
    }
}
