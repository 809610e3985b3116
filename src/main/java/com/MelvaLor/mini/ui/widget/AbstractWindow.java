package com.MelvaLor.mini.ui.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.MelvaLor.mini.base.host.view.HistoryEntry;

/**
 * A full-screen window of the program's own (a panel, a list); it slides in from the right when
 * animated and appears at once otherwise.
 */
public class AbstractWindow extends HistoryEntry {
    private boolean animated = true;

    public AbstractWindow(Context context) {
        super(context);
        // Opaque and clickable, so touches and drawing of what lies below do not come through.
        setBackgroundColor(0xFFFFFFFF);
        setClickable(true);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    @Override
    public Animation getPushAnimation() {
        // A zero-distance translation moves nothing, so the window shows in place; null leaves the
        // push animation to HistoryEntry.
        return animated ? null : new TranslateAnimation(0, 0, 0, 0);
    }
}
