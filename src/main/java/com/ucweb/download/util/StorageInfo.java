/*
 * Holds total and free byte counts; both stay 0 on failure.
 */
package com.ucweb.download.util;

public final class StorageInfo {

    public long totalBytes;
    public long freeBytes;
}
