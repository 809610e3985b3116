/*
 * Styles a RadioButton from theme resource names. It stores the names and reapplies the icon,
 * background, text color and padding on every theme change, so a new theme picks up new resources.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import android.graphics.drawable.Drawable;

import com.MelvaLor.mini.ui.dialog.Themeable;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.RadioButton;

public final class DialogRadioStyler implements Themeable {
    final BaseDialogBuilder builder;
    private String iconName;
    private RadioButton radioButton;
    private String textColorName;
    private String backgroundName;

    public DialogRadioStyler(BaseDialogBuilder builder, RadioButton radioButton, String textColorName, String iconName, String backgroundName) {
        this.builder = builder;
        this.radioButton = radioButton;
        this.textColorName = textColorName;
        this.iconName = iconName;
        this.backgroundName = backgroundName;
        // Calling applyTheme here means the button is styled as soon as the styler is built, not
        // only on the first theme change.
        applyTheme();
    }

    @Override // com.MelvaLor.mini.ui.dialog.Themeable
    public final void applyTheme() {
        Drawable rightDrawable = ThemeDrawables.drawableByName(this.iconName);
        // setCompoundDrawables uses the drawable's existing bounds, so the square iconSize bounds
        // must be set first. The icon goes in the right slot.
        rightDrawable.setBounds(0, 0, BaseDialogBuilder.iconSize, BaseDialogBuilder.iconSize);
        this.radioButton.setCompoundDrawables(null, null, rightDrawable, null);
        this.radioButton.setBackgroundDrawable(ThemeDrawables.drawableByName(this.backgroundName));
        this.radioButton.setTextColor(ThemeDrawables.colorByName(this.textColorName));
        // Padding is symmetric: horizontalPadding on both sides and verticalPadding above and
        // below.
        this.radioButton.setPadding(BaseDialogBuilder.horizontalPadding, BaseDialogBuilder.verticalPadding, BaseDialogBuilder.horizontalPadding, BaseDialogBuilder.verticalPadding);
    }
}
