/* Stand-in: the Apollo engine's codec names. */
package com.uc.apollo.media;

public final class CodecUtils {
    private CodecUtils() {
    }

    public static String codecName(int codecVersion) {
        return codecVersion == 1 ? "Apollo" : "System";
    }
}
