/*
 * Writes known byte counts into a folder under the files dir and into the cache dir. It then
 * checks DataCleanManager's folder size, its size text, and that clearAllCache empties both while
 * keeping the folder. 1536 KiB plus 512 KiB gives 2048 KiB, shown as 2.00MB. The 10-byte cache
 * file lies outside the measured folder.
 */
package com.lorrera.xiyouji.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings: the cache size shown and "clear cache". */
@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    /**
     * Makes the parent directories first, since image/ does not exist yet. The file holds that
     * many zero bytes.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void measuresShowsAndClearsTheCache() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(context.getFilesDir(), "xiyouji");
        write(new File(folder, "image/a.png"), 1536 * 1024);
        write(new File(folder, "b.mp3"), 512 * 1024);
        write(new File(context.getCacheDir(), "c.tmp"), 10);

        long size = DataCleanManager.getFolderSize(folder);
        assertEquals(2048 * 1024, size);
        assertEquals("2.00MB", DataCleanManager.getFormatSize(size));

        DataCleanManager.clearAllCache(context, folder);
        // The folder itself survives the clear, and both it and the app cache directory measure
        // zero afterwards.
        assertTrue(folder.isDirectory());
        assertEquals(0, DataCleanManager.getFolderSize(folder));
        assertEquals(0, DataCleanManager.getFolderSize(context.getCacheDir()));
        assertEquals("0K", DataCleanManager.getFormatSize(0));
    }

    @Test
    public void formatsEachUnit() {
        // 1023 bytes, under one KiB, shows as 0K. 1536 bytes shows as 1.50KB, and 1024³ bytes
        // reaches the GB unit.
        assertEquals("0K", DataCleanManager.getFormatSize(1023));
        assertEquals("1.50KB", DataCleanManager.getFormatSize(1536));
        assertEquals("1.00GB", DataCleanManager.getFormatSize(1024L * 1024 * 1024));
    }

    @Test
    public void missingFolderMeasuresZero() {
        // A path that does not exist measures 0 instead of failing.
        assertEquals(0, DataCleanManager.getFolderSize(new File("/no/such/folder")));
    }
}
