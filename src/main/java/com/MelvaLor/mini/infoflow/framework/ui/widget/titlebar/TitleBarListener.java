/*
 * Receives the id of the title bar element that was clicked.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar;

public interface TitleBarListener {
    void onItemClicked(int itemId);
}
