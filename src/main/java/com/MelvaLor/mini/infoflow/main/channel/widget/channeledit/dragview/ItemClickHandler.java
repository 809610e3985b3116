package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles clicks on the grid cells: clicks on top items are reported to the
 * listener, middle and bottom items are moved to the other section.
 */
final class ItemClickHandler implements AdapterView.OnItemClickListener {
    final SelectionsManageView view;

    ItemClickHandler(SelectionsManageView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        switch (view.getAdapterInterface().getItemState(position)) {
            case DragViewType.ITEM_FIRST:
                if (view.selectionListener != null) {
                    // The index passed counts from the first top item, not from the adapter start.
                    view.selectionListener.onItemClicked(position - view.getAdapterInterface()
                            .getFirstNormalPosition());
                }
                break;
            case DragViewType.ITEM_SECONDARY:
                // The id is read before the adapter changes, while the position still points at
                // the clicked item.
                view.draggedItemId = view.getItemIdAt(position);
                view.currentMode.onPositionChanged(position);
                break;
            case DragViewType.ITEM_TAIL:
                view.draggedItemId = view.getItemIdAt(position);
                // The bottom item goes to the end of the middle section; the position is settled
                // after the next layout.
                view.getAdapterInterface().setDragState(position);
                // notify the listener after making the change to the adapter
                if (view.selectionListener != null) {
                    SelectionsCallback listener = view.selectionListener;
                    view.getAdapterInterface();
                    listener.onItemsChanged(view.getAdapterInterface().getItems());
                }
                DropRef ref = new DropRef(view);
                ref.view.getViewTreeObserver().addOnPreDrawListener(new PositionPreDrawListener(ref, position));
                break;
            default:
                break;
        }
    }
}
