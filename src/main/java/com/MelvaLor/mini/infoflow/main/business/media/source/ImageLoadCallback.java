package com.MelvaLor.mini.infoflow.main.business.media.source;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.d.a.a.a.h;
import com.d.a.a.a_2;
import com.d.a.a.j;

/**
 * Image-load listener of the player's lists (the playlist covers): it ignores the events it does
 * not override, keeps the display options built for it (built once, from getPlaceholder()) and can
 * cancel a view's pending load.
 */
public abstract class ImageLoadCallback extends h {
    /** Display options built on first use by the adapter; null until then. */
    public j displayOptions;

    /** The drawable shown while loading and on failure; none by default. */
    public Drawable getPlaceholder() {
        // Read only when displayOptions is built, so a later change of the return value is not
        // picked up.
        return null;
    }

    /** Cancels the pending load of view, if the loader is running; a reused row calls it first. */
    public static void cancelDisplay(ImageView view) {
        a_2 loader = a_2.a();
        // A null view, or loader.b() being false, makes this a no-op.
        if (view != null && loader.b()) {
            loader.uil().cancelDisplayTask(view);
        }
    }
}
