package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;

/**
 * Each constant is one bit so several states can be combined into a single int mask.
 */
public enum ExtendStatus implements ControlCode {
    None,
    PlayList;

    // Derived from the number of public fields declared by this enum.
    public static final int ALL_FLAGS = (1 << ExtendStatus.class.getFields().length - 1) - 1;
    /**
     * One bit per constant from its ordinal: None is 1 and PlayList is 2. Reordering the constants
     * changes these codes.
     */
    public final int flag = (1 << ordinal());
    public final int bit = flag;

    @Override
    public final int getCode() {
        return this.flag;
    }
}
