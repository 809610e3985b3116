/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Loads one image on the executor's thread and reports it on the handler: loaded (put in the
 * memory cache under its key, with the saved file for a listener that wants it) or failed.
 */
public final class y implements Runnable {
    final t engine;
    final w info;
    final Handler handler;

    public y(t engine, w info, Handler handler) {
        this.engine = engine;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        info.i.lock();
        try {
            bitmap = info.d == null ? ImageLoader.getInstance().loadImageSync(info.a, info.f.uil)
                    : ImageLoader.getInstance().loadImageSync(info.a, info.d.toImageSize(), info.f.uil);
        } catch (RuntimeException e) {
            bitmap = null;
        } finally {
            info.i.unlock();
        }
        final Bitmap result = bitmap;
        if (result != null && info.b != null) {
            a_2.a().d().put(com.d.a.a.a.o.a(info.b, info.d), result);
        }
        final File file = result == null ? null : a_2.a().b.q.a(info.a);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info.g == null) {
                    return;
                }
                if (result == null) {
                    // Every failure comes as m.a with no cause, while UIL reports the fail type
                    // and its cause.
                    info.g.a(new com.d.a.a.a.p(com.d.a.a.a.m.a, null));
                    return;
                }
                if (file != null && info.g instanceof com.d.a.a.a.l) {
                    ((com.d.a.a.a.l) info.g).a(file);
                }
                info.g.a(info.a, info.c == null ? null : info.c.getWrappedView(), result);
            }
        });
    }
}
