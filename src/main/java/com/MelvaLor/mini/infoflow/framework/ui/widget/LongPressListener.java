package com.MelvaLor.mini.infoflow.framework.ui.widget;

/**
 * A long-press indicator whose progress (0..1) an animator drives through ProgressUpdateListener.
 */
interface LongPressListener {
    /**
     * Expects 0 to 1, as the driving animator supplies.
     */
    void setProgress(float progress);
}
