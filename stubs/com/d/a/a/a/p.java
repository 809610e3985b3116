/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.a;

/** A load failure; a is its kind (see m). */
public final class p {
    public final int a;
    public final Throwable b;

    public p(int type, Throwable cause) {
        this.a = type;
        this.b = cause;
    }

    public p(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        this(m.of(reason), reason == null ? null : reason.getCause());
    }
}
