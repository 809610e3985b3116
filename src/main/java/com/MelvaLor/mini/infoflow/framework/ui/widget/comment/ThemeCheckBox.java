/*
 * Check box that shows its state through themed icons in its background instead of the platform
 * button; applyTheme builds these and runs in the constructor and again when CommentDialog applies
 * its theme.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.CheckBox;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

class ThemeCheckBox extends CheckBox {
    final CommentDialog dialog;

    public ThemeCheckBox(CommentDialog dialog, Context context)
    {
        super(context);
        this.dialog = dialog;
        applyTheme();
    }

    final void applyTheme()
    {
        // The transparent button drawable removes the platform box, so only the background icons
        // show.
        setButtonDrawable(android.R.color.transparent);
        Drawable drawable = ThemeDrawables.themeDrawable("brightness_check.svg");
        Drawable drawable1 = ThemeDrawables.themeDrawable("brightness_uncheck.svg");
        Drawable drawable2 = ThemeDrawables.themeDrawable("brightness_uncheck.svg");
        if (drawable != null)
        {
            drawable.clearColorFilter();
            // Only the checked icon is tinted, with the themed colour applied over its pixels by
            // SRC_ATOP.
            drawable.setColorFilter(new PorterDuffColorFilter(ThemeDrawables.colorValueByName("defaultwindow_title_bg_color"), PorterDuff.Mode.SRC_ATOP));
        }
        StateListDrawable statelistdrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, so the checked entry must
        // stay ahead of the not-selected one, which an enabled, checked box also matches.
        statelistdrawable.addState(new int[] {
            android.R.attr.state_enabled, android.R.attr.state_checked
        }, drawable);
        statelistdrawable.addState(new int[] {
            android.R.attr.state_enabled, -android.R.attr.state_selected
        }, drawable1);
        statelistdrawable.addState(new int[] {
            -android.R.attr.state_checkable
        }, drawable2);
        setBackgroundDrawable(statelistdrawable);
    }
}
