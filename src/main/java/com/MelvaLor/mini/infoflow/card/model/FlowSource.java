package com.MelvaLor.mini.infoflow.card.model;

/**
 * Sources of a FlowRequest's cards.
 */
public final class FlowSource {
    /**
     * Pinned items are 1 and regular items 2, not in declaration order.
     */
    public static final int regularItems = 2;
    public static final int pinnedItems = 1;
}
