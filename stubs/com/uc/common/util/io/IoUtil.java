/*
 * Stand-in: the vendor's I/O helper, called members only.
 */
package com.uc.common.util.io;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtil {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing is left to do with a stream that fails to close.
            }
        }
    }
}
