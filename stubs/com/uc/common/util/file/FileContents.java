/*
 * Stand-in: the vendor's file reader, called members only.
 */
package com.uc.common.util.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileContents {
    /** The file as UTF-8 text; "" when reading takes longer than timeout ms (when timeout > 0). */
    public static String read(File file, long timeout) throws IOException {
        long start = System.currentTimeMillis();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                if (timeout > 0 && System.currentTimeMillis() - start > timeout) {
                    return "";
                }
                out.write(buf, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
