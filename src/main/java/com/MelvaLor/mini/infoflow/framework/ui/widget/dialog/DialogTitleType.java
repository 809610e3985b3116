package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

/**
 * Kinds of dialog title: DEFAULT shows the default icon before the text, NO_INDENT shows the text
 * alone at the left edge. Values start at 1 (PathProperty.typeMap is indexed by type - 1).
 */
public final class DialogTitleType {
    /**
     * Starting at 1 keeps type - 1 within the two slots of PathProperty.typeMap.
     */
    public static final int DEFAULT = 1;
    public static final int NO_INDENT = 2;
}
