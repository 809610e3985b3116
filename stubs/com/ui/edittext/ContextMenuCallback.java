/*
 * Stand-in: the vendor edit-text library's context-menu callback, written from its callers
 * (ContextMenuDialog and the window callbacks). The callbacks' other spellings hand on to these:
 * onMenuShow to onAttached, onMenuDismiss to onDetached, onMenuItemClick to onEvent, onEditAction
 * and onEditTextEvent.
 */
package com.ui.edittext;

public interface ContextMenuCallback {
    default void onMenuItemClick(ContextMenuItem item, Object tag) {
        onEvent(item, tag);
    }

    default void onEvent(ContextMenuItem item, Object tag) {
        onEditAction(item, tag);
    }

    default void onEditAction(ContextMenuItem item, Object tag) {
        onEditTextEvent(item, tag);
    }

    default void onEditTextEvent(ContextMenuItem item, Object tag) {
    }

    default void onMenuShow() {
        onAttached();
    }

    default void onAttached() {
    }

    default void onMenuDismiss() {
        onDetached();
    }

    default void onDetached() {
    }
}
