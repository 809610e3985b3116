package com.MelvaLor.mini.infoflow.card.model;

/**
 * Sources of a FlowRequest's cards.
 */
final class FlowSource {
    static final int regularItems = 0;
    static final int pinnedItems = 1;
}
