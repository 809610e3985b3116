/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.b.a.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/** Least-recently-used memory cache of the given size in bytes. */
public final class c extends LruMemoryCache implements com.d.a.b.a.e {
    public c(int maxSize) {
        super(maxSize);
    }
}
