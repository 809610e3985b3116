package com.MelvaLor.mini.infoflow.base.util.click;

import android.view.View;

/**
 * Base of a click listener; listeners made from one another share one ClickTarget.
 */
public abstract class ClickHandler implements View.OnClickListener {
    public final ClickTarget target;

    /**
     * Each no-argument handler gets a fresh target; pass another handler's target to share it.
     */
    public ClickHandler() {
        this(new ClickTarget());
    }

    public ClickHandler(ClickTarget target) {
        this.target = target;
    }
}
