/*
 * Closes input and output streams and disconnects HttpConnection2 objects without letting
 * exceptions escape, so callers can release resources in finally blocks. Null arguments are
 * ignored.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import com.MelvaLor.mini.infoflow.main.base.download.http.HttpConnection2;

import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.printStackTrace(e);
            }
        }
    }

    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.printStackTrace(e);
            }
        }
    }

    /**
     * Releases the connection with disconnect rather than close; a failure is caught the same way
     * as in the stream variants.
     */
    public static void closeQuietly(HttpConnection2 httpConnection2) {
        if (httpConnection2 != null) {
            try {
                httpConnection2.disconnect();
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.printStackTrace(e);
            }
        }
    }
}
