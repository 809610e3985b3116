/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Builder of display options: d the image shown while loading, f the one for an empty or failed
 * URI, h keep in memory, i keep on disk, o the extra for the downloader, t high quality (exact
 * size).
 */
public final class p {
    public Drawable d;
    public Drawable f;
    public boolean h;
    public boolean i;
    public Object o;
    public boolean t;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;

    public p a(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public j a() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(d).showImageForEmptyUri(f).showImageOnFail(f)
                .cacheInMemory(h).cacheOnDisk(i).extraForDownloader(o).bitmapConfig(config)
                .imageScaleType(t ? ImageScaleType.EXACTLY : ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
        return new j(options, t);
    }
}
