package com.MelvaLor.mini.feature.download.prompt;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.view.HistoryEntry;

/**
 * Which window is on top of the screen, as the browser tells it.
 */
final class WindowTracker {
    private static final WindowTracker INSTANCE = new WindowTracker();

    static WindowTracker getInstance() {
        return INSTANCE;
    }

    HistoryEntry getTopWindow() {
        Object top = MessageSender.getInstance().callWithWhat(MessageIds.MSG_GET_CURRENT_WINDOW);
        // Null when the reply is missing or not a HistoryEntry; callers must check.
        return top instanceof HistoryEntry ? (HistoryEntry) top : null;
    }
}
