/*
 * Builds dialog content into the inherited container. Each add method creates or places a view,
 * records it as currentView and returns the builder for chaining. Text and other views go into
 * contentLayout, which only addLinearLayout or addCenteredLayout creates, so one of those must run
 * first or addText and addView hit a null layout. Paddings, the vertical margin and the background
 * come from ThemeDrawables dimensions and a nine-patch drawable.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.system.SystemHelper;
import com.MelvaLor.mini.infoflow.framework.ui.widget.ZoomImageView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class DialogBuilder extends BaseDialogBuilder {
    /**
     * Holds the view from the latest addTitle and stays null until then. setTitleIcon checks for
     * that.
     */
    protected DialogTitleBase titleBar = null;
    private int verticalMargin = (int) ThemeDrawables.themeDimen(R.dimen.im);
    private Drawable backgroundDrawable = ThemeDrawables.drawableByName("dialog_box_background.9.png");
    private LinearLayout contentLayout;

    public DialogBuilder(Context context) {
        super(context);
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder
    protected final int[] getPaddings() {
        int paddingTop = (int) ThemeDrawables.themeDimen(R.dimen.he);
        int paddingBottom = (int) ThemeDrawables.themeDimen(R.dimen.hb);
        return new int[]{(int) ThemeDrawables.themeDimen(R.dimen.hc), paddingTop, (int) ThemeDrawables.themeDimen(R.dimen.hd), paddingBottom};
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder
    protected final int getVerticalMargin() {
        return this.verticalMargin;
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder
    protected final Drawable getBackground() {
        return this.backgroundDrawable;
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder
    public final BaseDialogBuilder addLinearLayout(int gravity, ViewGroup.LayoutParams params) {
        // Each call creates a fresh layout and replaces contentLayout, so later addText and
        // addView calls target the newest one. A null params falls back to defaultParams.
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setGravity(gravity);
        if (params == null) {
            params = this.defaultParams;
        }
        this.container.addView(this.contentLayout, params);
        this.currentView = this.contentLayout;
        return this;
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder
    public final BaseDialogBuilder addCenteredLayout() {
        // Gravity 16 is CENTER_VERTICAL.
        addLinearLayout(16, null);
        return this;
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder
    public final BaseDialogBuilder addText(CharSequence content, int gravity) {
        LinearLayout.LayoutParams params = this.textParams;
        ZoomImageView textView = createText(content, gravity);
        textView.setMinimumHeight(this.minHeight);
        // This clears any padding that createText applied, so spacing comes from textParams and
        // minHeight.
        textView.setPadding(0, 0, 0, 0);
        this.contentLayout.addView(textView, params);
        this.currentView = textView;
        return this;
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder
    public final BaseDialogBuilder addTitle(CharSequence text) {
        int titleType = DialogTitleType.DEFAULT;
        DialogTitleBase dialogTitleView = new DialogTitleView(this.context, titleType, text);
        this.container.addView(dialogTitleView, this.titleParams);
        this.currentView = dialogTitleView;
        // Calling addTitle again adds another title view, and titleBar then points only at the
        // newest one.
        this.titleBar = dialogTitleView;
        return this;
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder
    public final BaseDialogBuilder addButtons() {
        BaseDialogBuilder addTab;
        String str = firstTabText;
        String str2 = secondTabText;
        // The platform button order picks the sequence. The default order puts firstTabText with
        // tabClickListener before secondTabText with overshootInterpolator, and otherwise the two
        // tabs are swapped.
        if (SystemHelper.isDefaultButtonOrder()) {
            addTab = addTab(str, this.tabClickListener).addTab(str2, this.overshootInterpolator);
        } else {
            addTab = addTab(str2, this.overshootInterpolator).addTab(str, this.tabClickListener);
        }
        this.activeTabListener = this.tabClickListener;
        return addTab;
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder
    public final BaseDialogBuilder addView(View view) {
        // Views fill the layout width and wrap their height.
        this.contentLayout.addView(view, new ViewGroup.LayoutParams(-1, -2));
        this.currentView = view;
        return this;
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder
    public final void setTitleIcon(String iconName) {
        // This does nothing until addTitle has run.
        if (this.titleBar != null) {
            this.titleBar.setTitleIconName(iconName);
        }
    }
}
