package com.MelvaLor.mini.infoflow.data.favorite;

import java.util.HashSet;
import java.util.Set;

/**
 * The articles marked as favorites in this run; the news page's tool bar asks it for its star.
 */
public final class FavoriteManager {
    private static final FavoriteManager INSTANCE = new FavoriteManager();
    private final Set<String> ids = new HashSet<>();

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    public boolean isFavorite(String id) {
        // A null id is never a favorite, whatever the set holds.
        return id != null && ids.contains(id);
    }
}
