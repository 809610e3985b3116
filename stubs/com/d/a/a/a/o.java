/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.a;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/** Memory cache keys. */
public final class o {
    public static String a(String key, g size) {
        return size == null ? key : MemoryCacheUtils.generateKey(key, size.toImageSize());
    }
}
