/*
 * A frame that starts hidden and holds one gray label: a single line, ellipsized at the end,
 * aligned left and centered vertically. refreshTextColor reapplies the themed color after the
 * theme changes.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class SingleLineTextContainer extends FrameLayout {
    TextView label;

    public SingleLineTextContainer(Context context) {
        super(context);
        // Callers must set the frame visible before the label can be seen.
        setVisibility(GONE);
        setPadding(ThemeDrawables.themeDimenPixels(R.dimen.u0), 0,
                ThemeDrawables.themeDimenPixels(R.dimen.ry), 0);
        label = new TextView(getContext());
        label.setTextColor(ThemeDrawables.colorByName("default_gray50"));
        label.setSingleLine();
        label.setLineSpacing(ThemeDrawables.themeDimenFloat(R.dimen.u3), 1.0f);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.u4));
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(label, lp);
        // Repeats the color set above through the same method that later theme refreshes use.
        refreshTextColor();
    }

    public final void refreshTextColor() {
        // The null check lets the method be called safely at any time, even before the label
        // exists.
        if (label != null) {
            label.setTextColor(ThemeDrawables.colorByName("default_gray50"));
        }
    }
}
