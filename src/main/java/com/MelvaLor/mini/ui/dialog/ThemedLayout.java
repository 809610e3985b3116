/*
 * LinearLayout that keeps a reference to its AbstractDialog. On applyTheme it replaces its
 * background with a rounded rectangle in the theme's radius and color; touch handling is
 * LinearLayout's own.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.RoundRectDrawable;

public final class ThemedLayout extends LinearLayout implements Themeable {

    final AbstractDialog owner;

    public ThemedLayout(AbstractDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void applyTheme() {
        // A new drawable is built on every call, so a theme change takes effect by replacing the
        // background.
        int radius = ThemeDrawables.themeDimenPixels(R.dimen.a0t);
        int color = ThemeDrawables.themeValueById(R.color.main_menu_content_bg_color);
        RoundRectDrawable d = new RoundRectDrawable(radius, color);
        setBackgroundDrawable(d);
    }
}
