/*
 * Reports free space at a path through StatFs, either as a byte count or as a small status code.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import android.os.StatFs;

public final class StorageUtils {

    /**
     * 返回指定路径的可用空间字节数, 获取失败时返回 -1
     */
    public static long getAvailableBytes(String path) {
        try {
            StatFs statFs = new StatFs(path);
            // Both factors are widened to long before multiplying, so large volumes don't overflow
            // int; any Throwable, such as a bad path, yields -1.
            return (long) statFs.getBlockSize()
                * (long) statFs.getAvailableBlocks();
        } catch (Throwable th) {
            com.google.a.a.a.a.a.a_2.printStackTrace(th);
            return -1L;
        }
    }

    /**
     * 路径为空返回 -3, 获取失败返回 -1, 没有可用空间返回 -2, 否则返回 0
     */
    public static int checkAvailableSpace(String path) {
        if (path == null || path.equals("")) {
            return -3;
        }
        long lLeftSize = getAvailableBytes(path);
        if (lLeftSize == -1) {
            return -1;
        } else if (lLeftSize == 0) {
            return -2;
        }
        return 0;
    }

}
