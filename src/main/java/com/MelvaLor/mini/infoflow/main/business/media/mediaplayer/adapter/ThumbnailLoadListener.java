/*
 * Receives cover-load results for one playlist row and supplies the placeholder shown while
 * loading.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.mini.infoflow.main.business.media.source.ImageLoadCallback;
import com.uc.common.util.text.StringUtils;

final class ThumbnailLoadListener extends ImageLoadCallback {
    final Context context;
    final PlaylistItemView item;

    public ThumbnailLoadListener(PlaylistItemView owner, Context context) {
        this.item = owner;
        this.context = context;
    }

    // Called by the image loader once the image has been loaded.
    @Override
    public final void a(String imageUri, View view, Bitmap loadedImage) {
        // Rows are recycled, so a result is applied only when its address still equals the row's
        // current url; a late load for an earlier item, or an empty address, is dropped.
        if (!StringUtils.isEmpty(imageUri) && imageUri.equals(this.item.url)) {
            view.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), loadedImage));
        }
    }

    @Override
    public final Drawable getPlaceholder() {
        return this.item.owner.getDefaultIconDrawable();
    }
}
