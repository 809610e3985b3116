/*
 * Forwards page-index changes to the image loader: each change looks up that index in the loader's
 * entries and loads its url with the loader's display options, reporting to the stored panel.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import com.MelvaLor.mini.infoflow.main.business.picview.PicIndexListener;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPanel2;

final class PicItemListener implements PicIndexListener {
    final ImageLoader owner;
    final PicViewPanel2 listener;

    PicItemListener(ImageLoader imageLoader, PicViewPanel2 picViewPanel2) {
        owner = imageLoader;
        listener = picViewPanel2;
    }

    @Override
    public final void onIndexChanged(int currentIndex) {
        // currentIndex must be within owner.entries, or get throws.
        String imageUrl = owner.entries.get(currentIndex).url;
        owner.loadImage(owner.displayOptions, imageUrl, listener, currentIndex);
    }
}
