package com.MelvaLor.mini.infoflow.flow.model;

/**
 * Extra data attached to a FlowItem.
 */
public final class FlowItemExtra {
    public String text;
    public int type;

    /**
     * @param owner the FlowItem that owns this extra
     */
    private FlowItemExtra(final FlowItem owner) {
        // The owner link is fixed at construction; only the package-private two-argument
        // constructor reaches this one, so FlowItem is the sole creator.
        this.owner = owner;
    }

    final FlowItem owner;

    /**
     * Constructor used by the owning FlowItem.
     * @param owner the FlowItem owner
     * @param extra unused marker parameter
     */
    FlowItemExtra(final FlowItem owner, final byte extra) {
        this(owner);
    }
}
