/*
 * Posted by ActionItemView at the end of a touch to restore the item's unpressed icon alpha.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar;

final class RefreshRunnable implements Runnable {

    final ActionItemView view;

    RefreshRunnable(ActionItemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setPressedAlpha(false);
    }
}
