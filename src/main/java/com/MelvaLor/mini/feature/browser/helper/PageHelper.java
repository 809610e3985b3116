package com.MelvaLor.mini.feature.browser.helper;

import com.MelvaLor.mini.ui.contextmenu.ContextMenuManager;

/**
 * What every finished page load does besides its own window: a context menu left open from the
 * page before is closed.
 */
public final class PageHelper {
    public static void notifyPageFinished() {
        ContextMenuManager manager = ContextMenuManager.getInstance();
        // dialog is null until a menu has been made. Only a showing menu is dismissed.
        if (manager.dialog != null && manager.dialog.isShowing()) {
            manager.dialog.dismiss();
        }
    }
}
