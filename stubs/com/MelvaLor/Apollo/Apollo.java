/* Stand-in: the Apollo media engine's entry (version and start-up state). The engine here is the
 * stand-in of stubs/com/uc/apollo, which plays through android.media. */
package com.MelvaLor.Apollo;

import android.content.Context;

import com.uc.apollo.Initializer;

public final class Apollo {
    private static final String VERSION = "2.0.0.0";

    private Apollo() {
    }

    public static boolean isInitialized(Context context) {
        return Initializer.getContext() != null;
    }

    public static String getVersion() {
        return VERSION;
    }

    /** True when version is at least minVersion, compared part by part ("2" <= "2.0.0.0"). */
    public static boolean compareVersion(String minVersion, String version) {
        String[] min = minVersion.split("\\.");
        String[] cur = version.split("\\.");
        for (int i = 0; i < Math.max(min.length, cur.length); i++) {
            int a = i < min.length ? parse(min[i]) : 0;
            int b = i < cur.length ? parse(cur[i]) : 0;
            if (a != b) {
                return b > a;
            }
        }
        return true;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
