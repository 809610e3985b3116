package com.MelvaLor.mini.feature.webclient;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Takes the home page layer out of sight once it has faded out, unless it was shown again meanwhile.
 */
final class HomePageHideListener extends AnimatorListenerAdapter {
    final HomePageLayer layer;

    HomePageHideListener(HomePageLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A fade-in may have set state back to 1 before this end; the layer then stays visible.
        if (layer.state == 0) {
            layer.setVisibility(View.GONE);
        }
        // Alpha returns to 1 either way, so a later show starts opaque.
        layer.setAlpha(1.0f);
    }
}
