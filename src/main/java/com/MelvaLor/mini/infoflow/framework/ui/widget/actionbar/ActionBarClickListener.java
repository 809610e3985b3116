package com.MelvaLor.mini.infoflow.framework.ui.widget.actionbar;

import android.view.View;

import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.ActionItemView;

/**
 * Routes every child click of an ActionBar to the bar's callback, so the bar stays the single
 * place that knows the callback.
 */
final class ActionBarClickListener implements View.OnClickListener
{
    final ActionBar actionBar;
    
    ActionBarClickListener(ActionBar actionBar) {
        super();
        this.actionBar = actionBar;
    }
    
    public final void onClick(View view) {
        // The cast assumes only ActionItemView views get this listener; setActionItems is the only
        // place that attaches it.
        this.actionBar.callback.onActionItemClick((ActionItemView)view);
    }
}
