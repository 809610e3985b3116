package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

/**
 * The kinds of grid cell that SelectionsAdapter.getItemState tells apart.
 */
public final class DragViewType {
    public static final int TITLE_FIRST = 0;
    public static final int ITEM_FIRST = 1;
    public static final int ITEM_SECONDARY = 2;
    public static final int PLACEHOLDER = 3;
    public static final int TITLE_SECONDARY = 4;
    public static final int ITEM_TAIL = 5;

    private static final int[] TYPES = {TITLE_FIRST, ITEM_FIRST, ITEM_SECONDARY, PLACEHOLDER, TITLE_SECONDARY, ITEM_TAIL};

    public static int[] getTypes() {
        return TYPES.clone();
    }
}
