/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a;

import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Display options built by p; t marks a high-quality request. */
public final class j {
    public final DisplayImageOptions uil;
    public final boolean t;

    j(DisplayImageOptions options, boolean highQuality) {
        this.uil = options;
        this.t = highQuality;
    }

    /** The handler that receives the load's callbacks. */
    public Handler b() {
        return uil.getHandler() != null ? uil.getHandler() : new Handler(Looper.getMainLooper());
    }
}
