/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.c;

import com.nostra13.universalimageloader.utils.L;

/** Log. */
public final class d {
    public static void c(String message) {
        L.w(message);
    }
}
