package com.MelvaLor.mini.infoflow.article2;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules that may place extra cards into a freshly loaded page.
 */
final class PlacementRegistry {
    /**
     * Built with the class, so getInstance never returns null.
     */
    private static final PlacementRegistry instance = new PlacementRegistry();
    /**
     * A plain ArrayList with no locking.
     */
    final List<PlacementRule> rules = new ArrayList<PlacementRule>();

    static PlacementRegistry getInstance() {
        return instance;
    }
}
