/*
 * Holds the shared state of one picture transition: the container, a transition image view and a
 * white overlay view, both created with the application context. It also holds the fade animators,
 * which callers assign through public fields. clearTransition undoes everything: it ends both
 * animators, detaches both views and makes the container transparent.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;

public final class TransitionHolder {
    public RelativeLayout container;
    public View overlay;
    public int margin;
    public TransitionImageView imageView;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    /**
     * Receives onTransitionEnd from TransitionEndListener.
     */
    TransitionCallback listener;

    public TransitionHolder(TransitionCallback paramTransitionCallback, RelativeLayout paramRelativeLayout) {
        this.container = paramRelativeLayout;
        this.listener = paramTransitionCallback;
        this.margin = ThemeDrawables.themeDimenPixels(R.dimen.qt);
        // container and listener are assigned before this line, so the view's constructor can
        // already see them.
        this.imageView = new TransitionImageView(this, AppContextProvider.getContext());
        this.overlay = new View(AppContextProvider.getContext());
        this.overlay.setBackgroundColor(ThemeDrawables.colorByName("default_white"));
    }

    public final void clearTransition() {
        if (this.fadeInAnimator != null) {
            // Listeners are removed before end(), because end() fires onAnimationEnd. That would
            // otherwise re-add the overlay through TransitionEndListener or call clearTransition
            // again through TransitionCleanupListener.
            this.fadeInAnimator.removeAllListeners();
            this.fadeInAnimator.end();
        }
        if (this.fadeOutAnimator != null) {
            this.fadeOutAnimator.removeAllListeners();
            this.fadeOutAnimator.end();
        }
        // The parent checks make this method harmless when the views are already detached.
        if (this.imageView.getParent() != null)
            this.container.removeView(this.imageView);
        if (this.overlay.getParent() != null)
            this.container.removeView(this.overlay);
        this.container.setBackgroundColor(0);
    }
}
