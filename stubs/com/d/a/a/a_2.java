/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * The image loader: a() is the one instance, a(x) initialises it once, b() tells whether it is
 * initialised; b is its configuration and c the engine that runs loads.
 */
public final class a_2 {
    private static a_2 instance;
    public x b;
    public t c;

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public ImageLoader uil() {
        return ImageLoader.getInstance();
    }

    public boolean b() {
        return b != null && ImageLoader.getInstance().isInited();
    }

    public synchronized void a(x configuration) {
        if (b == null) {
            b = configuration;
            // The pool is fixed at 3 threads, priority 3, first in first out, whatever the
            // configuration sets, where UIL's engine uses the configuration's executors.
            c = new t(h.a(3, 3, com.d.a.a.a.e.a));
            ImageLoader.getInstance().init(configuration.uil);
        }
    }

    /** Throws while the loader has no configuration. */
    public void c() {
        if (b == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
    }

    public com.d.a.b.a.e d() {
        c();
        return b.memoryCache;
    }

    /** Resumes loads paused while a list was flinging. */
    public void f() {
        ImageLoader.getInstance().resume();
    }

    /** Loads uri into the memory cache under key (at size); listener hears of the result. */
    public void a(String uri, String key, com.d.a.a.a.g size, j options, com.d.a.a.a.f listener) {
        c();
        j chosen = options != null ? options : b.t;
        w request = new w(uri, key, null, size, null, chosen, listener, null, c.a(uri));
        // as the loader does, the listener hears of the start before the work is queued
        if (listener != null) {
            listener.a();
        }
        c.d.execute(new g(c, new y(c, request, chosen.b())));
    }

    /** Loads uri and shows it in the target view. */
    public void a(String uri, String key, com.d.a.a.b.b target, j options, final com.d.a.a.a.f listener,
                  final com.d.a.a.a.n progress) {
        c();
        j chosen = options != null ? options : b.t;
        ImageLoader.getInstance().displayImage(uri, target, chosen.uil, listener == null ? null : new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.a();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a(new com.d.a.a.a.p(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.b();
            }
        }, progress == null ? null : new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                progress.a(current, total);
            }
        });
    }
}
