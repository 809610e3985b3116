/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

/** A built loader configuration; q is the disk cache and t the default options. */
public final class x {
    public final ImageLoaderConfiguration uil;
    public final com.d.a.b.a.e memoryCache;
    public final com.d.a.b.b.d q = new com.d.a.b.b.d();
    public final j t;

    public x(n builder, byte unused) {
        ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(builder.b_3);
        if (builder.c != null) {
            b.taskExecutor(builder.c);
        }
        if (builder.d != null) {
            b.taskExecutorForCachedImages(builder.d);
        }
        // An unset size gives a 4 MB cache here, while UIL defaults to an eighth of app memory.
        memoryCache = builder.n != null ? builder.n : new com.d.a.b.a.a.c(builder.k > 0 ? builder.k : 4 * 1024 * 1024);
        b.memoryCache(memoryCache);
        if (builder.l > 0) {
            b.diskCacheSize(builder.l);
        }
        if (builder.m > 0) {
            b.diskCacheFileCount(builder.m);
        }
        if (builder.p != null) {
            b.imageDownloader(builder.p);
        }
        final com.d.a.a.c.b decoder = builder.q != null ? builder.q : new com.d.a.a.c.e();
        b.imageDecoder(new ImageDecoder() {
            @Override
            public android.graphics.Bitmap decode(ImageDecodingInfo info) throws java.io.IOException {
                return decoder.a(new com.d.a.a.c.a_2(info));
            }
        });
        t = builder.r != null ? builder.r : new p().a();
        b.defaultDisplayImageOptions(t.uil);
        uil = b.build();
    }
}
