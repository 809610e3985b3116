package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

/**
 * The switch map over the immersive list's play reasons: map[reason - 1] is the case that reason
 * takes (ImmersionConstants, in their order).
 */
public final class AutoPlayStateMap {
    /**
     * Holds the reasons 1 to 6 in order, so map[reason - 1] == reason; for example, map[3] is
     * AUTO_NEXT (4).
     */
    public static final int[] map = ImmersionConstants.values();
}
