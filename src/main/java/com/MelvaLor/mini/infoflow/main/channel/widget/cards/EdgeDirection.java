package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

/**
 * The side an EdgeMaskView fades.
 */
public enum EdgeDirection {
    /**
     * The named side is the opaque one.
     */
    LEFT, RIGHT
}
