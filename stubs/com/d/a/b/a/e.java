/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.b.a;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

/** Memory cache of decoded bitmaps; a(key) reads one. */
public interface e extends MemoryCache {
    default Object a(String key) {
        return get(key);
    }
}
