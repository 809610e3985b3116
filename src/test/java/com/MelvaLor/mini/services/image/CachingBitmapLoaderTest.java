package com.MelvaLor.mini.services.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.uc.common.util.app.AppContextProvider;

import localhost.FileHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CachingBitmapLoaderTest {

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap loadAsync(BitmapLoader loader, Application app, String url) throws InterruptedException {
        final AtomicReference<Bitmap> result = new AtomicReference<>();
        // A one-element array because the lambda can only capture an effectively final variable.
        final boolean[] called = {false};
        loader.loadBitmapAsync(app, url, (u, bitmap, tag) -> {
            result.set(bitmap);
            called[0] = true;
        }, null);
        // Waits up to 500 × 10 ms = 5 s and idles the main looper each turn so the callback can
        // run. A null result can mean a failed load or a timeout.
        for (int i = 0; i < 500 && !called[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void loadsFromAFileAndFromTheFileHostAndCaches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        BitmapLoader loader = ImageServiceHolder.imageService.loader;

        File file = new File(app.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(12, 8));
        }
        Bitmap fromFile = loadAsync(loader, app, file.getAbsolutePath());
        assertEquals(12, fromFile.getWidth());
        assertEquals(8, fromFile.getHeight());

        FileHost host = FileHost.shared();
        String url = host.put("/img/logo.png", png(30, 20), "image/png");
        Bitmap fromHost = loadAsync(loader, app, url);
        assertNotNull(fromHost);
        assertEquals(30, fromHost.getWidth());
        // The host's request count is noted before the repeat loads so that cache hits can be told
        // apart from new fetches.
        int requests = host.requests.size();
        // a second load comes from the cache, without asking the host again
        assertSame(fromHost, loadAsync(loader, app, url));
        // The synchronous call returns the same cached instance.
        assertSame(fromHost, loader.loadBitmap(app, url));
        assertEquals(requests, host.requests.size());

        // A path the host does not have produces a callback with a null bitmap.
        assertNull(loadAsync(loader, app, host.baseUrl() + "/img/missing.png"));
    }
}
