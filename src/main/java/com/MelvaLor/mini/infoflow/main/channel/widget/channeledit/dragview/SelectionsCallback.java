package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import java.util.List;

public interface SelectionsCallback {
    /**
     * Called when the user clicks on a top item.
     *
     * @param position position of the tapped item, counted from the first top item
     */
    void onItemClicked(int position);

    /**
     * Called after items were moved between the middle and the bottom section.
     *
     * @param items the items of the bottom section
     */
    void onItemsChanged(List<?> items);

    /**
     * Called when the user clicks on a middle item while the grid is not in edit mode.
     *
     * @param position position of the tapped item, counted from the first middle item
     */
    void onItemSelected(int position);
}
