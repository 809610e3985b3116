package com.MelvaLor.mini.infoflow.main.business.picview.scroller;

/**
 * A fling scroller as the picture viewer drives it. The names are the ones WidgetScroller maps:
 * isScaling() advances the fling (true while it still moves), setBounds(...) starts a fling,
 * reset() stops it, isScrolling() is true once the fling has finished, getCurrentX/Y the position.
 */
public abstract class BaseScroller {
    /**
     * Call once per frame; each call moves the position that getCurrentX/Y report.
     */
    public abstract boolean isScaling();

    public abstract void setBounds(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void reset();

    /**
     * True means finished, despite the name.
     */
    public abstract boolean isScrolling();

    public abstract int getCurrentX();

    public abstract int getCurrentY();
}
