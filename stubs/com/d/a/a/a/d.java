/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.a;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

/** Compares memory cache keys by their image URI only, ignoring the size suffix. */
public final class d implements Comparator<String> {
    private final Comparator<String> keys = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String left, String right) {
        return keys.compare(left, right);
    }
}
