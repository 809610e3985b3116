/* Stand-in: the vendor's IO helper, closes a stream and ignores the error. */
package com.ucweb.base.io;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
