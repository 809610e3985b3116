package com.MelvaLor.mini.feature.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * One menu entry: its icon over its name; a disabled entry is greyed and takes no taps.
 */
final class MenuItemView extends LinearLayout {
    final MenuItem item;

    MenuItemView(Context context, MenuItem item) {
        super(context);
        this.item = item;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A 28dp icon: e.g. density 2.0 gives 56 pixels, truncated toward zero.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(ThemeDrawables.themeDrawable(item.iconName));
        addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setText(item.titleRes);
        title.setTextColor(Color.DKGRAY);
        title.setGravity(Gravity.CENTER);
        addView(title);
        // setEnabled alone does not grey the view, so alpha 0.4 is what marks a disabled entry.
        setEnabled(item.enabled);
        setAlpha(item.enabled ? 1f : 0.4f);
    }
}
