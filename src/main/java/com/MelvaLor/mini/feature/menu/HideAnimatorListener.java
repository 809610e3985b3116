/*
 * Listener added to the animation set that MenuPanelView.hide(true) runs; when that set ends, the
 * whole panel is set to View.GONE (8).
 */
package com.MelvaLor.mini.feature.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideAnimatorListener extends AnimatorListenerAdapter {
    final MenuPanelView menuView;

    HideAnimatorListener(MenuPanelView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        menuView.setVisibility(8);
    }

}
