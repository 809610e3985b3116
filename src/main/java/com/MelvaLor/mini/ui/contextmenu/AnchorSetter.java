/*
 * Receives the point at which ContextMenuManager places the next context menu.
 */
package com.MelvaLor.mini.ui.contextmenu;

public interface AnchorSetter {
    void setAnchor(int x, int y);
}
