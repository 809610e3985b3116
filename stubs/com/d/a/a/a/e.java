/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.a;

/** Queue processing types: a first in first out, b last in first out. */
public final class e {
    public static final int a = 0;
    public static final int b = 1;
}
