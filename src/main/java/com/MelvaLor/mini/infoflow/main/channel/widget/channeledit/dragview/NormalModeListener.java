/*
 * Passes a position picked in normal mode to the selection callback as an index within the normal
 * section, found by subtracting the adapter's normal offset.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

final class NormalModeListener implements PositionListener {
    final SelectionsManageView view;

    NormalModeListener(SelectionsManageView view) {
        this.view = view;
    }

    @Override
    public final void onPositionChanged(final int itemPosition) {
        if (view.selectionListener != null) {
            view.selectionListener.onItemSelected(itemPosition - view.getAdapterInterface().getNormalOffset());
        }
    }
}
