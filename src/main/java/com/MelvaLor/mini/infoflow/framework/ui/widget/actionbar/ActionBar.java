/*
 * Lays out a row of ActionItemView children and sends each child's click to the ActionItemCallback
 * given at construction. setActionItems rebuilds the children, and every child it adds gets the
 * one shared itemClickListener, which forwards the clicked view to callback.onActionItemClick.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.actionbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.ActionItemView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

public abstract class ActionBar extends LinearLayout
{
    public List<ActionItemView> actionItems;
    ActionItemCallback callback;
    protected View.OnClickListener itemClickListener;
    
    public ActionBar(Context context, ActionItemCallback actionItemCallback) {
        super(context);
        this.callback = actionItemCallback;
        this.itemClickListener = (View.OnClickListener)new ActionBarClickListener(this);
        // Gravity 21 is right plus centre-vertical, so the items gather at the right end.
        this.setGravity(21);
    }
    
    public void setActionItems(List<ActionItemView> actionItems) {
        // Old children are removed even when the new list is null or empty, which leaves the bar
        // blank.
        this.removeAllViews();
        this.actionItems = actionItems;
        if (actionItems == null || actionItems.size() == 0) {
            return;
        }
        final int margin = ThemeDrawables.getDimensionPixelSize(R.dimen.bg);
        for (final ActionItemView actionItem : this.actionItems) {
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
            layoutParams.setMargins(margin, 0, 0, 0);
            actionItem.setLayoutParams(layoutParams);
            this.addView((View)actionItem);
            actionItem.setOnClickListener(this.itemClickListener);
        }
    }
}
