package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

/**
 * The case of PlayerLayout.setShowType for each ContainerState value (at index value - 1).
 */
final class ModeOrdinalMap {
    /**
     * Identity mapping: PLAYING (3) sits at index 2 and maps to case 3.
     */
    static final int[] modeOrdinalMap = {1, 2, 3, 4, 5};

    private ModeOrdinalMap() {
    }
}
