package com.MelvaLor.mini.infoflow.main.business.media.request.history;

/**
 * Holds the one play history.
 */
public final class HistoryManager {
    /**
     * The one store; the private constructor leaves getInstance() as the only access.
     */
    private static final HistoryStore STORE = new HistoryStore();

    private HistoryManager() {
    }

    public static HistoryStore getInstance() {
        return STORE;
    }
}
