/* Stand-in: the vendor's file helper, the File at a path. */
package com.uc.common.util.file;

import java.io.File;

public final class FileHelper {
    public static File getFile(String path) {
        return path == null ? null : new File(path);
    }
}
