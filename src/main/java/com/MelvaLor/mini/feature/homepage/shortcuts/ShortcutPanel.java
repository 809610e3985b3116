/*
 * Stacks two MatrixStack rows vertically, each full width and nx tall, for the presenter to fill
 * with shortcut tiles. The presenter binds itself through setPresenter and then reaches the rows
 * through getFirstRow and getSecondRow.
 */
package com.MelvaLor.mini.feature.homepage.shortcuts;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.MatrixStack;

public final class ShortcutPanel extends LinearLayout implements ShortcutView {
    private MatrixStack firstRow;
    private MatrixStack secondRow;
    private int contentHeight;
    private LinearLayout.LayoutParams rowParams;
    private ShortcutPresenter presenter;

    public ShortcutPanel(Context context) {
        super(context);
        // Equals the two rows' combined height: nx = 160 gives 320.
        this.contentHeight = ThemeDrawables.themeDimenPixels(R.dimen.nx) * 2;
        // Both rows share this single LayoutParams instance, so editing it changes both.
        this.rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ThemeDrawables.themeDimenPixels(R.dimen.nx));
        setOrientation(LinearLayout.VERTICAL);
        this.firstRow = new MatrixStack(getContext());
        // Five per row, the number of items ShortcutPanelPresenter adds to each row.
        this.firstRow.setMaxItemCount(5);
        addView(this.firstRow, this.rowParams);
        this.secondRow = new MatrixStack(getContext());
        this.secondRow.setMaxItemCount(5);
        addView(this.secondRow, this.rowParams);
    }

    @Override
    public final void setPresenter(BasePresenter presenter) {
        // Throws ClassCastException if the presenter given is not a ShortcutPresenter.
        this.presenter = (ShortcutPresenter) presenter;
    }

    @Override
    public final MatrixStack getFirstRow() {
        return this.firstRow;
    }

    @Override
    public final MatrixStack getSecondRow() {
        return this.secondRow;
    }

    public final int getContentHeight() {
        return this.contentHeight;
    }
}
