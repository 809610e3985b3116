package com.MelvaLor.mini.feature.webclient;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Takes the web page layer out of sight once it has faded out, unless it was shown again meanwhile.
 */
final class WebPageHideListener extends AnimatorListenerAdapter {
    final WebPageLayer layer;

    WebPageHideListener(WebPageLayer layer) {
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
