package com.MelvaLor.mini.infoflow.framework.ui.widget.indexlist;

/**
 * Hears an indexed list: a touch on the index asks to scroll to a list position, a tap on a row
 * reports its position.
 */
public interface IndexedListListener {
    /**
     * position is the adapter position stored as the touched header's tag.
     */
    void onScrollTo(int position);

    void onItemClick(int position);
}
