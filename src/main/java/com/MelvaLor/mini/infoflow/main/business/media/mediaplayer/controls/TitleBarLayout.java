package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The title bar's row: when it becomes visible the panel gives the title focus, so its marquee
 * scrolls.
 */
final class TitleBarLayout extends LinearLayout {
    private final TitleBarPanel panel;

    TitleBarLayout(TitleBarPanel panel, Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        // The super call comes first, so the view's own visibility handling has run before focus
        // is asked for.
        super.onVisibilityChanged(changedView, visibility);
        // Acts only on becoming visible, and only once the panel's title view exists; hiding does
        // nothing.
        if (visibility == VISIBLE && panel != null && panel.titleView != null) {
            panel.registerEventTypes();
        }
    }
}
