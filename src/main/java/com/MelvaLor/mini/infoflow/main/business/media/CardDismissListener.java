/*
 * Clears the controller's reference to its card menu when that menu calls back, detaching this
 * listener from the menu first.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import com.MelvaLor.mini.infoflow.main.channel.popup.menu.ActionCallback;

final class CardDismissListener implements ActionCallback {
    final MediaMenuController outer;

    CardDismissListener(MediaMenuController controller) {
        outer = controller;
    }

    @Override
    public final void onAction() {
        outer.menuData.setListener(null);
        outer.menuData = null;
    }
}
