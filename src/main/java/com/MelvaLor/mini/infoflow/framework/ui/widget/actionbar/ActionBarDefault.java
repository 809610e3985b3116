/*
 * Concrete ActionBar that adds nothing to the base row and its click routing.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.actionbar;

import android.content.Context;

public final class ActionBarDefault extends ActionBar
{
    public ActionBarDefault(final Context context, final ActionItemCallback actionItemCallback) {
        super(context, actionItemCallback);
    }
}
