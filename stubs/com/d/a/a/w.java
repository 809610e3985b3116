/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a;

import java.util.concurrent.locks.ReentrantLock;

/** One load: URI, cache key, target, size, options, listeners and the URI's lock. */
public final class w {
    public final String a;
    public final String b;
    public final com.d.a.a.b.b c;
    public final com.d.a.a.a.g d;
    public final j f;
    public final com.d.a.a.a.f g;
    public final com.d.a.a.a.n h;
    public final ReentrantLock i;
    public boolean j;

    public w(String uri, String key, com.d.a.a.b.b aware, com.d.a.a.a.g size, Object scaleType, j options,
             com.d.a.a.a.f listener, com.d.a.a.a.n progress, ReentrantLock lock) {
        this.a = uri;
        this.b = key;
        this.c = aware;
        this.d = size;
        this.f = options;
        this.g = listener;
        this.h = progress;
        this.i = lock;
    }
}
