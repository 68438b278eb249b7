package com.lorrera.xiyouji.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before it is uploaded.
 */
public class ImageFactory {

    /** Longest side, in pixels, that a compressed picture keeps. */
    private static final int MAX_SIDE = 1280;

    /**
     * Writes the picture at srcPath to outPath, scaled down to at most MAX_SIDE pixels a side
     * and JPEG-encoded at quality (0-100), and returns outPath. A file that can't be read or
     * written comes back as srcPath, unchanged.
     */
    public static String compressImage(String srcPath, String outPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        File out = new File(outPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (IOException e) {
            return srcPath;
        } finally {
            bitmap.recycle();
        }
        return outPath;
    }
}
