package com.MelvaLor.mini.infoflow.main.business.media;

import java.util.HashMap;

/**
 * Play positions by article id (in ms), and the play key of the article whose position is kept.
 */
public final class PositionCache {
    /**
     * Values are play positions in milliseconds.
     */
    public final HashMap<String, Integer> positions = new HashMap<>();
    public final HashMap<String, String> keyMap = new HashMap<>();

    /** The stored position of the article, 0 when none. */
    public final int getPosition(String articleId) {
        // A null id always reads as 0, even if a value was ever stored under a null key.
        Integer position = articleId == null ? null : positions.get(articleId);
        return position == null ? 0 : position;
    }
}
