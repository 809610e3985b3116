/*
 * Sets up the shared image loader once and maps requested image sizes to fixed buckets.
 * initImageLoader fills a config builder with tuning values, a memory cache sized from the screen
 * cache base, a 35 MiB disk cache and FileBitmapDecoder as decoder. It supplies defaults for
 * fields left unset, caches the built config in a static field and hands it to the loader.
 * getBucket rounds a size to one of the bucket values, up on high-density screens and down
 * otherwise.
 */
package com.MelvaLor.mini.infoflow.base.imageloader;

import android.content.Context;
import android.os.Build;

import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.uc.common.util.app.AppContextProvider;
import com.d.a.a.n;
import com.d.a.a.p;
import com.d.a.a.x;

import java.util.HashMap;

public final class InfoFlowInitializer {
    /**
     * Built on the first call that reaches the builder code and reused by every later call.
     */
    private static x loaderConfig;
    /**
     * Ascending bucket sizes used by getBucket; the last one, 1080, is also the upper cap.
     */
    private static int[] sizeBuckets = { 45, 60, 90, 120, 160, 240, 320, 480, 640, 720, 1080 };

    public static void initImageLoader() {
        // The whole setup runs only while com.d.a.a.a_2.a().b() returns false; otherwise the call
        // does nothing.
        if (!com.d.a.a.a_2.a().b()) {
            com.d.a.a.a_2 imageLoader = com.d.a.a.a_2.a();
            if (loaderConfig == null) {
                // Example: a cache base size of 300000 gives (int) 3000.0 * 1024 = 3072000 bytes.
                // A base size below 100 truncates to 0, and the IllegalArgumentException below is
                // thrown.
                int memCacheSize = (int)(0.01F * ScreenUtil.getCacheBaseSize()) * 1024;

                // Below SDK 19 the size is capped at 8 MiB, so a base of 1000000, which gives
                // 10240000, is cut to 8388608.
                if (Build.VERSION.SDK_INT < 19) {
                    final int max_size = 8 * 1024 * 1024;
                    memCacheSize = Math.min(memCacheSize, max_size);
                }
                Context context = AppContextProvider.getContext();

                n cfgBuilder = new n(context);

                if (cfgBuilder.c != null || cfgBuilder.d != null) {
                    com.d.a.c.d.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
                }
                cfgBuilder.g = 5;
                if (cfgBuilder.c != null || cfgBuilder.d != null) {
                    com.d.a.c.d.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
                }
                cfgBuilder.h = 3;
                int priority = com.d.a.a.a.e.a;
                if (cfgBuilder.c != null || cfgBuilder.d != null) {
                    com.d.a.c.d.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
                }
                cfgBuilder.j = priority;

                if (memCacheSize <= 0) throw new IllegalArgumentException("memoryCacheSize must be a positive number");
                if (cfgBuilder.n != null) {
                    com.d.a.c.d.c("memoryCache() and memoryCacheSize() calls overlap each other");
                }
                cfgBuilder.k = memCacheSize;

                // The disk cache limit is 35 MiB, 36700160 bytes, stored in field l.
                int discCacheSize = 35 * 1024 * 1024;
                if (cfgBuilder.o != null || cfgBuilder.m > 0) {
                    com.d.a.c.d.c("discCache(), discCacheSize() and discCacheFileCount calls overlap each other");
                }
                cfgBuilder.l = discCacheSize;

                // Because field q is set here, the default decoder created further down is
                // skipped.
                FileBitmapDecoder bitmapDecoder = new FileBitmapDecoder();
                cfgBuilder.q = bitmapDecoder;

                // 收尾工作
                if (cfgBuilder.c == null) {
                    cfgBuilder.c = com.d.a.a.h.a(cfgBuilder.g, cfgBuilder.h, cfgBuilder.j);
                } else {
                    cfgBuilder.e_3 = true;
                }
                if (cfgBuilder.d == null) {
                    cfgBuilder.d = com.d.a.a.h.a(cfgBuilder.g, cfgBuilder.h, cfgBuilder.j);
                } else {
                    cfgBuilder.f = true;
                }

                // The memory cache takes its size from k, which was checked positive above; SDK 9
                // and above use class c, older ones class b.
                if (cfgBuilder.n == null) {
                    int memoryCacheSize = cfgBuilder.k;
                    if (memoryCacheSize == 0) {
                        memoryCacheSize = (int)(Runtime.getRuntime().maxMemory() / 8L);
                    }
                    cfgBuilder.n = Build.VERSION.SDK_INT >= 9 ? new com.d.a.b.a.a.c(memoryCacheSize)
                            : new com.d.a.b.a.a.b(memoryCacheSize);
                }
                // When flag i is set, the memory cache is wrapped together with a com.d.a.a.a.d
                // instance.
                if (cfgBuilder.i) {
                    cfgBuilder.n = new com.d.a.b.a.a.a_2<>(cfgBuilder.n, new com.d.a.a.a.d());
                }
                if (cfgBuilder.p == null) {
                    Context context2 = cfgBuilder.b_3;
                    cfgBuilder.p = new com.d.a.a.d.d(context2);
                }
                if (cfgBuilder.q == null) {
                    cfgBuilder.q = new com.d.a.a.c.e();
                }
                // The fallback for field r is built by a p builder whose extra map holds "length"
                // set to 0.
                if (cfgBuilder.r == null) {
                    HashMap extra = new HashMap();
                    extra.put("length", 0);
                    p imageDownloadOptionsBuilder = new p();
                    imageDownloadOptionsBuilder.o = extra;
                    cfgBuilder.r = imageDownloadOptionsBuilder.a();
                }
                // The finished object is stored in loaderConfig before being passed to the loader,
                // so later calls reuse it.
                loaderConfig = new x(cfgBuilder, (byte) 0);
            }
            imageLoader.a(loaderConfig);
        }
    }

    /**
     * Snaps a size to one of sizeBuckets; zero or negative input returns 0. On high-density
     * screens it rounds up to the smallest bucket not below the size, so 100 gives 120. Otherwise
     * it rounds down to the largest bucket not above the size, so 100 gives 90. Sizes above 1080
     * give 1080 in both cases.
     */
    public static int getBucket(int originalSize) {
        if (originalSize <= 0) {
            return 0;
        } else {
            final boolean isHeigh = SystemUtil.isHighDensity();

            for (int i = 0; i < sizeBuckets.length; i++) {
                if (isHeigh) {
                    if (originalSize <= sizeBuckets[i]) {
                        return sizeBuckets[i];
                    }
                } else {
                    if (originalSize < sizeBuckets[i]) {
                        // A size under the first bucket, such as 30, cannot round down and takes
                        // 45.
                        if (i == 0) {
                            return sizeBuckets[0];
                        } else {
                            return sizeBuckets[i - 1];
                        }
                    }
                }
            }
            return sizeBuckets[sizeBuckets.length - 1];
        }
    }
}
