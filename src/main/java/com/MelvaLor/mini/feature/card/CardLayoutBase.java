package com.MelvaLor.mini.feature.card;

import android.content.Context;
import android.view.ViewGroup;

import com.MelvaLor.mini.base.mvp.BaseView;

/**
 * A stack of window cards that scrolls vertically: how far its first card has risen, the range it
 * may scroll in, and moving every card by a distance.
 */
public abstract class CardLayoutBase extends ViewGroup implements BaseView {
    public CardLayoutBase(Context context) {
        super(context);
    }

    /**
     * Moves every card by dy.
     */
    public abstract void scrollBy(int dy);

    public abstract boolean isLastCardVisible();

    public abstract int getInitVisibileChildCount();

    /**
     * How far the first card has risen. Scrolling stays between getScrollMinProcess and
     * getScrollMaxProcess.
     */
    public abstract int getFirstCardCurrentProcess();

    public abstract int getScrollMaxProcess();

    public abstract int getScrollMinProcess();
}
