/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.a;

/** Kinds of load failure, numbered from one. */
public final class m {
    public static final int a = 1; // input/output
    public static final int b = 2; // decoding
    public static final int c = 3; // network denied
    public static final int d = 4; // out of memory
    public static final int e = 5; // unknown

    static int of(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        if (reason == null) {
            return e;
        }
        switch (reason.getType()) {
            case IO_ERROR: return a;
            case DECODING_ERROR: return b;
            case NETWORK_DENIED: return c;
            case OUT_OF_MEMORY: return d;
            default: return e;
        }
    }
}
