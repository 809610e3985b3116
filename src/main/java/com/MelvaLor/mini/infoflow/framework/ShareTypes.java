package com.MelvaLor.mini.infoflow.framework;

/**
 * What a share event (362) asks for: set the image to share, or share it.
 */
public final class ShareTypes {
    /**
     * Values start at 1, so 0 matches neither type.
     */
    public static final int TYPE_SET_IMAGE = 1;
    public static final int TYPE_SHARE = 2;
}
