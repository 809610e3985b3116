/*
 * Attached by ImmerseController.addMaskViews to each item's mask view; a tap requests mode 3, then
 * mode 5, from SharedInstanceHolder's instance.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final OverlayLayout item;

    ItemClickListener(OverlayLayout overlayLayout) {
        this.item = overlayLayout;
    }

    @Override
    public final void onClick(View view) {
        SharedInstanceHolder.getInstance().setMode(3);
        SharedInstanceHolder.getInstance().setMode(5);
    }
}
