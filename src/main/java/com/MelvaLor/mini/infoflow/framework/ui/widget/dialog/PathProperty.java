package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

/**
 * Maps a DialogTitleType (at type - 1) to DialogTitleView's title style: 2 has no icon, any other
 * value the default icon.
 */
final class PathProperty {
    /**
     * DEFAULT (1) reads index 0 and gives style 0; NO_INDENT (2) reads index 1 and gives style 2.
     */
    static final int[] typeMap = {0, 2};
}
