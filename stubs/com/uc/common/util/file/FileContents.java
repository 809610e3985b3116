/*
 * Stand-in: the vendor's file digest, called members only; hands on to Md5Digest.
 */
package com.uc.common.util.file;

import com.uc.util.digest.Md5Digest;

import java.io.File;
import java.io.IOException;

public final class FileContents {
    /** The file's MD5 in hex (what FileUtils.contentMatches compares); "" when reading takes longer than timeout ms. */
    public static String read(File file, long timeout) throws IOException {
        return Md5Digest.md5(file, timeout);
    }
}
