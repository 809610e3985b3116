/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.b.a.a;

import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;

/** Size-limited memory cache that drops the least recently used bitmaps first. */
public final class b extends LRULimitedMemoryCache implements com.d.a.b.a.e {
    public b(int maxSize) {
        super(maxSize);
    }
}
