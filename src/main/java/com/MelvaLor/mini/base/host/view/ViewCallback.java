package com.MelvaLor.mini.base.host.view;

import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.mini.ui.contextmenu.ContextMenuListener;

/**
 * Hosts supply the view behind a swipe and react to entry and key events.
 */
public interface ViewCallback extends ContextMenuListener {
    /**
     * an entry has changed
     */
    public abstract void onEntryChanged(HistoryEntry oldEntry, byte flag);

    /**
     * returns the view to draw behind the given view while swiping back, or
     * the given view itself if there is none
     */
    public abstract View wrapView(View entryView);

    /**
     * return true to consume the key event
     */
    public abstract boolean onKeyEvent(HistoryEntry entry, int keyCode, KeyEvent event);

    /**
     * preview mode changed
     */
    public abstract void setPreviewMode(boolean enable);
}
