// A small replacement written for this app, of LiteCommon's FileUtils (com.litesuits.common.io;
// not served by any registry): only copyFile.
package com.litesuits.common.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Copies src onto dest (making dest's folder); preserveDate keeps src's modification time. */
    public static void copyFile(File srcFile, File destFile, boolean preserveDate) throws IOException {
        if (srcFile == null || destFile == null) {
            throw new NullPointerException("Source and destination must not be null");
        }
        if (!srcFile.isFile()) {
            throw new IOException("Source '" + srcFile + "' is not an existing file");
        }
        if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
            throw new IOException("Source '" + srcFile + "' and destination '" + destFile + "' are the same");
        }
        // Unlike LiteCommon's own copyFile, nothing here rejects a destination that already exists
        // as a directory or is read-only, so FileOutputStream fails with its own IOException
        // instead.
        File parent = destFile.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Destination '" + parent + "' directory cannot be created");
        }
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        if (srcFile.length() != destFile.length()) {
            throw new IOException("Failed to copy full contents from '" + srcFile + "' to '" + destFile + "'");
        }
        if (preserveDate) {
            destFile.setLastModified(srcFile.lastModified());
        }
    }
}
