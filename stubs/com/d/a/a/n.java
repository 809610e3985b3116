/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Loader configuration builder, by fields: b_3 context, c and d the task executors (e_3 and f
 * mark them as made here), g pool size, h thread priority, i one size per image in memory, j
 * queue type, k memory cache size, l disk cache size, m disk file count, n memory cache, o disk
 * cache, p downloader, q decoder, r default options.
 */
public final class n {
    public final Context b_3;
    public Executor c;
    public Executor d;
    public boolean e_3;
    public boolean f;
    /**
     * x passes none of g, h, i or j on to the loader.
     */
    public int g = 3;
    public int h = 3;
    public boolean i;
    public int j = com.d.a.a.a.e.a;
    public int k;
    public int l;
    public int m;
    public com.d.a.b.a.e n;
    public Object o;
    public com.d.a.a.d.d p;
    public com.d.a.a.c.b q;
    public com.d.a.a.j r;

    public n(Context context) {
        this.b_3 = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
