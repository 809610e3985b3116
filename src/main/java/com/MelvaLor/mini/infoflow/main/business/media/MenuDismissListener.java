/*
 * Hide callback for the media menu layer. It detaches itself from the layer; then, if the owner's
 * menu was not dismissed and a collapse is pending, it releases video and clears the pending flag.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import com.MelvaLor.mini.infoflow.framework.HideListener;
import com.MelvaLor.mini.infoflow.framework.PopupLayer;

final class MenuDismissListener implements HideListener {
    final MediaMenuController owner;

    MenuDismissListener(MediaMenuController controller) {
        owner = controller;
    }

    @Override
    public void onHidden(PopupLayer layer) {
        layer.setListener(null);
        if (!owner.menuDismissed && owner.pendingCollapse) {
            MediaFlowController.getInstance().releaseVideo();
            owner.pendingCollapse = false;
        }
    }
}
