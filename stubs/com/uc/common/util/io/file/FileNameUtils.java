/* Stand-in: the vendor's file name helper (both spellings, io.file and system.file, point here). */
package com.uc.common.util.io.file;

public final class FileNameUtils {
    /** The text after the last dot of the name, or "" when it has none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot < name.lastIndexOf('/') ? "" : name.substring(dot + 1);
    }
}
