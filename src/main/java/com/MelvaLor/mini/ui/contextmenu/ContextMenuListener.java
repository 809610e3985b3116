/*
 * Adds nothing to ContextMenuCallback; ContextMenuDialog invokes its show, click and dismiss
 * callbacks.
 */
package com.MelvaLor.mini.ui.contextmenu;

public interface ContextMenuListener extends com.ui.edittext.ContextMenuCallback {
}
