package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

/**
 * Moves a middle-section item of the {@link SelectionsManageView} to the
 * bottom section and settles the view after the next layout.
 */
public final class ItemRemover implements PositionListener {
    final SelectionsManageView view;

    ItemRemover(SelectionsManageView view) {
        this.view = view;
    }

    @Override
    public final void onPositionChanged(int position) {

        // Updates the adapter before the listener is told, so the listener gets the new bottom
        // list.
        view.getAdapterInterface().setHoverPosition(position);
        // notify the listener after making the change to the adapter
        if (view.selectionListener != null) {
            SelectionsCallback listener = view.selectionListener;
            view.getAdapterInterface();
            listener.onItemsChanged(view.getAdapterInterface().getItems());
        }
        ViewRef ref = new ViewRef(view);
        // Settling waits until the next layout, when the grid has redrawn cells for the new data.
        ref.view.getViewTreeObserver().addOnPreDrawListener(new RefPreDrawListener(ref, position));
    }
}
