/*
 * Lookup table indexed by PlayerKernel ordinal: APOLLO maps to 1 and every other kernel to 0; a
 * missing constant is skipped.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.MelvaLor.mini.infoflow.main.business.media.model.PlayerKernel;

public final class ApolloPlayerSwitchMap {
    public static final int[] KERNEL_ORDINALS = new int[PlayerKernel.values().length];

    static {
        try {
            KERNEL_ORDINALS[PlayerKernel.APOLLO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
