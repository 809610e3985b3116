/*
 * Receives the ToolbarItem that ToolbarView.onClick reports as clicked.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar;

public interface OnToolbarItemClickListener
{
    void onItemClick(ToolbarItem item);
}
