package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import java.util.List;

/**
 * Adapter interface for {@link SelectionsManageView}, holding a normal section
 * followed by a secondary section.
 */

public interface DragAdapter {
    /**
     * Type of the item at an index.
     * @param pos Position in the adapter
     * @return The item's type
     */
    int getItemState(int pos);

    /**
     * Move the item at holdPos to another position.
     * @param holdPos Position of the item to move
     * @param velocity Position the item moves to
     */
    void moveItem(int holdPos, int velocity);

    /**
     * This is read after a move, as the position of the item that moved.
     */
    int getDraggedPosition();

    void setDragState(int state);

    void setHoverPosition(int pos);

    int getFirstNormalPosition();

    /**
     * This is the adapter position of the last item in the normal section.
     */
    int getLastNormalPosition();

    /**
     * This is subtracted from adapter positions to get an index within the normal section.
     */
    int getNormalOffset();

    int getSecondaryTitlePosition();

    int getSecondaryStartPosition();

    void attachTo(SelectionsManageView view);

    List<?> getItems();
}
