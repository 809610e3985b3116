package com.MelvaLor.mini.feature.video.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the plugin archive (a zip) into a directory. Entries that would land outside it are
 * refused.
 */
public final class PluginExtractor {
    /** True when every entry of the archive was written under destDir. */
    public static boolean extract(String archivePath, String destDir, String md5Info) {
        File dest = new File(destDir);
        dest.mkdirs();
        int count = 0;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archivePath))) {
            byte[] buf = new byte[16384];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // An entry name may hold ".." or a leading path, so the check below compares real
                // paths.
                File out = new File(dest, entry.getName());
                // The separator is appended so a sibling directory whose name only starts the same
                // is refused. For example, dest /x/lib and entry "../lib2/a" give /x/lib2/a, which
                // fails.
                if (!out.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
                    // One bad entry fails the whole archive. Files already written stay on disk.
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives may list files without their directory entries, so parents are made
                // here.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // Reads only the current entry, up to its end.
                    copy(zip, os, buf);
                }
                count++;
            }
        } catch (IOException e) {
            return false;
        }
        // An archive with no files, only directories or nothing at all, counts as a failure.
        return count > 0;
    }

    private static void copy(InputStream in, OutputStream out, byte[] buf) throws IOException {
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
