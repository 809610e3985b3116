/* Stand-in: the Apollo engine's native library loader. Here the native side is the Java
 * stand-in of stubs/ (no libucmedia.so is loaded), so the library always counts as valid. */
package com.uc.apollo.impl;

public final class NativeLibrary {
    private NativeLibrary() {
    }

    public static boolean isValid() {
        return true;
    }
}
