/*
 * Pressable item with two centered lines: a title text sized from R.dimen.ac7 with a bottom margin
 * from R.dimen.ac9, and a smaller tips line sized from R.dimen.ac8. Both text views exist only
 * after createContent, so each setter checks for null first.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.PressMaskLayout;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class DialogTwoLineContent extends PressMaskLayout {
    private boolean highlighted;
    TextView tipsView;
    TextView titleView;

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.PressMaskLayout
    public final View createContent() {
        LinearLayout container = new LinearLayout(getContext());
        // 1 is vertical orientation and 17 is Gravity.CENTER, so both lines stack and sit
        // centered.
        container.setOrientation(1);
        container.setGravity(17);
        this.titleView = new TextView(getContext());
        this.titleView.setGravity(17);
        this.titleView.setTextSize(0, ThemeDrawables.themeDimen(R.dimen.ac7));
        FrameLayout.LayoutParams titleViewLayoutParams = new FrameLayout.LayoutParams(-1, -2);
        titleViewLayoutParams.bottomMargin = (int) getContext().getResources().getDimension(R.dimen.ac9);
        container.addView(this.titleView, titleViewLayoutParams);
        this.tipsView = new TextView(getContext());
        this.tipsView.setGravity(17);
        this.tipsView.setTextSize(0, ThemeDrawables.themeDimen(R.dimen.ac8));
        FrameLayout.LayoutParams tipViewLayoutParams = new FrameLayout.LayoutParams(-1, -2);
        container.addView(this.tipsView, tipViewLayoutParams);
        return container;
    }

    public final void setButtonText(CharSequence text) {
        if (this.titleView != null) {
            this.titleView.setText(text);
        }
    }

    public final void setTipsText(CharSequence text) {
        if (this.tipsView != null) {
            this.tipsView.setText(text);
        }
    }

    /**
     * The title turns constant_blue when highlighted and default_grayblue otherwise. The tips
     * color comes from its own method.
     */
    public final void setTextHighlightEnabled(boolean highlighted) {
        this.highlighted = highlighted;
        if (this.titleView != null) {
            this.titleView.setTextColor(getTextColorByHighlightStatus());
        }
        if (this.tipsView != null) {
            this.tipsView.setTextColor(getTipsTextColorByHighlightStatus());
        }
    }

    private int getTextColorByHighlightStatus() {
        return this.highlighted ? ThemeDrawables.colorByName("constant_blue") : ThemeDrawables.colorByName("default_grayblue");
    }

    private int getTipsTextColorByHighlightStatus() {
        // Both branches return default_gray50, so highlighting leaves the tips color unchanged.
        return this.highlighted ? ThemeDrawables.colorByName("default_gray50") : ThemeDrawables.colorByName("default_gray50");
    }
}
