package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

/**
 * Holds the {@link SelectionsManageView} for a pending pre-draw callback.
 */
final class ViewRef {
    /**
     * Filled once and not changed.
     */
    final SelectionsManageView view;

    ViewRef(SelectionsManageView view) {
        this.view = view;
    }
}
