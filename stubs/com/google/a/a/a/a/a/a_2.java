/*
 * Stand-in: the obfuscated desugar ThrowableExtension (com.google.devtools...ThrowableExtension
 * points here too). The decompiled a() calls lost their throwable, so a() does nothing.
 */
package com.google.a.a.a.a.a;

import java.io.PrintWriter;

public final class a_2 {
    public static void a() {
    }

    public static void a(Throwable t, PrintWriter pw) {
        t.printStackTrace(pw);
    }

    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }
}
