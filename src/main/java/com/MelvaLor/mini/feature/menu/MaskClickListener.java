package com.MelvaLor.mini.feature.menu;

import android.view.View;

/**
 * A tap beside the menu panel closes the menu.
 */
final class MaskClickListener implements View.OnClickListener {
    final MenuPanelView menuView;

    MaskClickListener(MenuPanelView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        // presenter may still be unset; a tap then does nothing.
        if (menuView.presenter != null) {
            menuView.presenter.requestHide();
        }
    }
}
