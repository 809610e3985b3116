/*
 * Draws one shortcut tile: a square icon above a text label, stacked vertically and centred, with
 * sizes taken from theme dimensions. setIcon and setName fill the two children after construction,
 * and the view keeps no other state.
 */
package com.MelvaLor.mini.feature.homepage.shortcuts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class ShortcutItemView extends LinearLayout {
    private View iconView;
    private TextView nameView;

    public ShortcutItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        this.iconView = new View(getContext());
        // The icon is a square of side nv. The drawable is set as its background, so it is
        // stretched to fill that square.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.nv), ThemeDrawables.themeDimenPixels(R.dimen.nv));
        // Spacing comes from the label text size fg. With fg = 30, the icon gets a 15 px top
        // margin and the label 10 px of top padding (integer division).
        layoutParams.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.fg) / 2;
        addView(this.iconView, layoutParams);
        this.nameView = new TextView(getContext());
        this.nameView.setTextColor(ThemeDrawables.themeValueById(R.color.account_mgmt_avatar_select_panel_album_text_color));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so fg is used as raw pixels.
        this.nameView.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.fg));
        this.nameView.setPadding(0, ThemeDrawables.themeDimenPixels(R.dimen.fg) / 3, 0, 0);
        addView(this.nameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void setIcon(Drawable drawable) {
        this.iconView.setBackgroundDrawable(drawable);
    }

    public final void setName(String name) {
        this.nameView.setText(name);
    }
}
