/*
 * Themeable wrapper that lets a plain TextView in a dialog row be restyled by refreshStyles. The
 * constructor applies the theme once right away.
 */
package com.MelvaLor.mini.ui.dialog;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

public final class TextViewStyler implements Themeable {
    final AbstractDialog dialog;
    private TextView textView;
    private int textColorRes;
    private String backgroundName;
    private int[] padding;

    public TextViewStyler(AbstractDialog dialog, TextView tv) {
        this.dialog = dialog;
        this.textView = tv;
        this.textColorRes = R.color.dialog_text_color;
        this.applyTheme();
    }

    /**
     * The color resource is looked up on each call, so theme changes take effect; background and
     * padding apply only when set, and padding needs four entries in left, top, right, bottom
     * order.
     */
    @Override
    public final void applyTheme() {
        this.textView.setTextColor(ThemeDrawables.themeValueById(this.textColorRes));
        if (this.backgroundName != null) {
            this.textView.setBackgroundDrawable(ThemeDrawables.themeDrawable(this.backgroundName));
        }
        if (this.padding != null && this.padding.length >= 4) {
            this.textView.setPadding(this.padding[0], this.padding[1], this.padding[2], this.padding[3]);
        }
    }
}
