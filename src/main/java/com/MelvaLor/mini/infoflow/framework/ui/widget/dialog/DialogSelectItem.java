/*
 * Pressable list item whose content is a single vertically centered text view sized from
 * R.dimen.ac7. Its text turns constant_blue when highlighted and default_grayblue otherwise.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.PressMaskLayout;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TypefacePaint;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class DialogSelectItem extends PressMaskLayout {
    /**
     * This paint is static, so each createContent call sets the same text size on one paint shared
     * by all items.
     */
    static TypefacePaint sizeHelper = new TypefacePaint();
    boolean enableSelectIcon;
    private boolean highlighted;

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.PressMaskLayout
    public final View createContent() {
        TextView textView = new FrameHelper(getContext());
        textView.setGravity(16);
        textView.setTextSize(0, ThemeDrawables.themeDimen(R.dimen.ac7));
        sizeHelper.setTextSize(ThemeDrawables.themeDimen(R.dimen.ac7));
        return textView;
    }

    public final void setEnableSelectIcon(boolean enable) {
        this.enableSelectIcon = enable;
    }

    /**
     * This casts getContent to TextView, which holds for the view createContent returns.
     */
    public final void setTextHighlightEnabled(boolean highlighted) {
        this.highlighted = highlighted;
        ((TextView) getContent()).setTextColor(getTextColorByHighlightStatus());
    }

    private int getTextColorByHighlightStatus() {
        return this.highlighted ? ThemeDrawables.colorByName("constant_blue") : ThemeDrawables.colorByName("default_grayblue");
    }
}
