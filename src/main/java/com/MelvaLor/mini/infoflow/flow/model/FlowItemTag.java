package com.MelvaLor.mini.infoflow.flow.model;

/**
 * A simple key/value tag attached to a FlowItem.
 */
public final class FlowItemTag {
    /**
     * Both fields are public and unchecked, so either may be null.
     */
    public String key;

    public String value;
}
