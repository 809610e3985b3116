/*
 * Reapplies padding to a ZoomImageView on each theme change. It resets the view first and then
 * restores stored paddings in setPadding order.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import com.MelvaLor.mini.infoflow.framework.ui.widget.ZoomImageView;
import com.MelvaLor.mini.ui.dialog.Themeable;

public final class DialogPaddingUpdater implements Themeable {
    final BaseDialogBuilder builder;
    private int[] paddings;
    private ZoomImageView target;

    public DialogPaddingUpdater(BaseDialogBuilder builder, ZoomImageView target) {
        this.builder = builder;
        this.target = target;
    }

    @Override // com.MelvaLor.mini.ui.dialog.Themeable
    public final void applyTheme() {
        this.target.reset();
        // When paddings is null or has fewer than four entries, only the reset takes effect.
        if (this.paddings != null && this.paddings.length >= 4) {
            this.target.setPadding(this.paddings[0], this.paddings[1], this.paddings[2], this.paddings[3]);
        }
    }
}
