/*
 * Static file helpers: recursive deletion in two forms (a boolean form that stops at the first
 * failure, and a byte status form that keeps going), existence and external-storage checks,
 * reading a text file into lines, and a free-space lookup through StatFs. Both deletion forms
 * recurse depth-first and delete children before their directory, because a non-empty directory
 * cannot be removed.
 */
package com.MelvaLor.mini.infoflow.base.util.file;

import android.os.Environment;
import android.os.StatFs;

import com.google.a.a.a.a.a.a_2;
import com.uc.common.util.text.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {
    /**
     * Nine characters treated as not allowed in file names.
     */
    private static final String[] INVALID_FILE_CHARS;

    static {
        String[] strArr = new String[9];
        strArr[0] = "/";
        strArr[1] = "\\";
        strArr[2] = "?";
        strArr[3] = "*";
        strArr[4] = ":";
        strArr[5] = "<";
        strArr[6] = ">";
        strArr[7] = "|";
        strArr[8] = "\"";
        INVALID_FILE_CHARS = strArr;
    }

    public static boolean deleteRecursively(File file) {
        return deleteRecursive(file);
    }

    /**
     * Returns false at the first child that cannot be deleted, which leaves later siblings and the
     * directory in place. If list() returns null, the children are skipped and the directory
     * delete is still attempted, which fails while the directory has entries. A Throwable from
     * delete() also gives false.
     */
    private static boolean deleteRecursive(File path) {
        boolean result = false;
        if (path.isDirectory()) {
            String[] children = path.list();
            if (children != null) {
                int i = 0;
                while (i < children.length) {
                    if (deleteRecursive(new File(path, children[i]))) {
                        i++;
                    } else {
                        return result;
                    }
                }
            }
        }
        try {
            return path.delete();
        } catch (Throwable ignore) {
            a_2.a();
            return result;
        }
    }

    public static File resolveFile(String path) {
        return com.uc.common.util.file.FileHelper.getFile(path);
    }

    public static boolean deletePath(String path) {
        return deleteRecursive(new File(path));
    }

    // Returns 7 if the file is missing, 0 if everything was deleted, 6 otherwise.
    public static byte deleteFileWithStatus(File file) {
        int result = 6;
        if (file == null || !file.exists()) {
            return (byte) 7;
        }
        int sum;
        File[] files;
        // Unlike deleteRecursive, this form attempts every child. sum starts at 0, turns into 6 as
        // soon as any child returns something other than 0, and then stays 6. For example, a child
        // that returns 6 makes this directory return 6 even if its own delete succeeds.
        if (file.isDirectory() && (files = file.listFiles()) != null) {
            sum = 0;
            for (File f : files) {
                if (sum != deleteFileWithStatus(f)) {
                    sum = 6;
                }
            }
        } else {
            sum = 0;
        }
        // sum is only ever 0 or 6, so a failed delete (7) never equals it and the result falls
        // back to 6; 7 comes only from the early missing-file check.
        int curr = file.delete() ? 0 : 7;
        if (curr == sum) {
            result = curr;
        }
        return (byte) result;
    }

    public static final boolean isExternalStorageMounted() {
        boolean result = false;
        try {
            // "mounted" is the state string for readable and writable media; any exception is
            // reported as not mounted.
            return Environment.getExternalStorageState().equals("mounted");
        } catch (Exception e) {
            a_2.a();
            return result;
        }
    }

    public static boolean fileExists(String filePath) {
        boolean result = false;
        // Null or empty paths report false without touching the file system.
        if (StringUtils.isEmpty(filePath)) {
            return result;
        }
        try {
            return new File(filePath).exists();
        } catch (Exception e) {
            a_2.a();
            return result;
        }
    }

    /**
     * Lines come back in file order without their terminators; an empty file gives an empty array.
     */
    public static String[] readAllLines(File file) throws FileNotFoundException, IOException {
        List<String> lines = new ArrayList<>();
        BufferedReader br = new BufferedReader(new FileReader(file));
        while (true) {
            String line = br.readLine();
            if (line != null) {
                lines.add(line);
            } else {
                br.close();
                return (String[]) lines.toArray(new String[lines.size()]);
            }
        }
    }

    public static final long getAvailableStorageBytes(String path) {
        long availableBlocks;
        long blockSize;
        // -1 is returned for an empty path or a path that does not exist.
        long j = -1;
        if (!StringUtils.isEmpty(path)) {
            File remoteFile = new File(path);
            if (!remoteFile.exists()) {
                return j;
            }
            StatFs sf = new StatFs(path);
            // Both factors are widened to long before multiplying, so 4096-byte blocks times
            // 1,000,000 available blocks gives 4,096,000,000 instead of overflowing int.
            blockSize = 1 * ((long) sf.getBlockSize());
            availableBlocks = (long) sf.getAvailableBlocks();
            j = blockSize * availableBlocks;
        }
        return j;
    }
}
