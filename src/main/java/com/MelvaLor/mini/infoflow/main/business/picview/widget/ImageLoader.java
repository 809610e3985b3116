/*
 * Starts image loads for the picture viewer. loadImage sends a URL with the given options, plus a
 * new ImageLoadCallback bound to one panel and tab, through ChannelImageCache. preload warms the
 * cache for one entry with no listener. Both option sets are built once per loader with RGB_565
 * decoding and flag i; thumbOptions also sets t.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPanel2;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelImageCache;
import com.MelvaLor.mini.infoflow.main.channel.utils.ImageLoadListener;

import java.util.List;

final class ImageLoader {
    final Context context;
    final com.d.a.a.j displayOptions;
    EntryVisitor listenerHolder;
    /**
     * Must be assigned before preload is called, or size() throws on null.
     */
    List<ImageEntry> entries;
    final com.d.a.a.j thumbOptions;

    ImageLoader(Context paramContext, EntryVisitor paramEntryVisitor) {
        this.context = paramContext;
        this.listenerHolder = paramEntryVisitor;
        com.d.a.a.p displayBuilder = new com.d.a.a.p().a(Bitmap.Config.RGB_565);
        displayBuilder.i = true;
        this.displayOptions = displayBuilder.a();
        com.d.a.a.p thumbBuilder = new com.d.a.a.p().a(Bitmap.Config.RGB_565);
        thumbBuilder.i = true;
        thumbBuilder.t = true;
        this.thumbOptions = thumbBuilder.a();
    }

    final void loadImage(com.d.a.a.j paramImageDisplayOptions, String paramURL, PicViewPanel2 paramPicViewPanel2, int paramInt) {
        ChannelImageCache localChannelImageCache = ChannelImageCache.getInstance();
        ImageLoadCallback localCallback = new ImageLoadCallback(this, paramPicViewPanel2, paramInt);
        // Each call creates its own callback, so overlapping loads for different tabs keep
        // separate state.
        com.d.a.a.a_2.a().a(paramURL, paramURL, null, paramImageDisplayOptions,
                localChannelImageCache.newRequestCallback(localCallback, paramURL, 2));
    }

    final void preload(int paramInt) {
        // Indices at or past the end are ignored, but a negative index throws from get.
        if (paramInt < this.entries.size()) {
            ImageEntry localImageEntry = (ImageEntry) this.entries.get(paramInt);
            if (localImageEntry != null)
                ChannelImageCache.getInstance().load((ImageLoadListener) null, localImageEntry.url, this.displayOptions, 2);
        }
    }
}
