/*
 * Stand-in: the native root detector (a .so that is not here). The quick check looks for an su
 * binary on the usual paths; the deep check finds nothing.
 */
package cn.cytetor.acs.security;

import java.io.File;

public final class RootDetector {
    public static boolean quickCheck() {
        for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean deepCheck() {
        return false;
    }
}
