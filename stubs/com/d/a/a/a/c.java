/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.a;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/** Pauses image loading while a list flings. */
public final class c extends PauseOnScrollListener {
    public c(com.d.a.a.a_2 loader) {
        super(loader.uil(), false, true);
    }
}
