/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.b.a.a;

import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

/** Memory cache that keeps one bitmap per image URI, whatever its size. */
public final class a_2<K, V> extends FuzzyKeyMemoryCache implements com.d.a.b.a.e {
    public a_2(com.d.a.b.a.e cache, Comparator<String> keyComparator) {
        super(cache, keyComparator);
    }
}
