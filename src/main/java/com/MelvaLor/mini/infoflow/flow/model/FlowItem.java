package com.MelvaLor.mini.infoflow.flow.model;

/**
 * A single item in an information flow.
 *
 * Each FlowItem holds some metadata, a content container (FlowItemContent)
 * and an extra data container (FlowItemExtra).
 */
public final class FlowItem {
    public int version;

    public int id;

    public int count;

    public int sortOrder;

    public int position;

    public int flags;

    public String name;

    public int level;

    public FlowItemContent content;

    public String opMark;

    public FlowItemExtra extra;

    public FlowItem() {
        // Both containers are created eagerly, so content and extra are never null right after
        // construction; isContentEmpty relies on content being set.
        content = new FlowItemContent(this, (byte) 0);
        extra = new FlowItemExtra(this, (byte) 0);
    }

    /**
     * Returns whether the content has no items.
     *
     * @return true if the content's items list is null or empty, otherwise false
     */
    public final boolean isContentEmpty() {
        // A null list and an empty list both count as empty, so callers need not tell them apart.
        return content.items == null || content.items.isEmpty();
    }
}
