/*
 * Receives the ActionItemView that an ActionBar reports as clicked.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.actionbar;

import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.ActionItemView;

public interface ActionItemCallback
{
    void onActionItemClick(ActionItemView actionItem);
}
