/*
 * Vertical bar that stacks an optional title, a card item row, an empty frame that subclasses fill
 * through getNavigateBarWrapper, and two dividers. Both dividers are visible after construction
 * until a divider method runs. showTopDivider and showBottomDivider each show one divider and hide
 * the other, and hideDividers hides both. setTitle stores the dark flag that refreshColors later
 * reuses, so a refresh keeps the title colour picked by the most recent setTitle call. Item data
 * and the delete listener are handed to the item row unchanged.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;

public final class BottomBarWidget extends LinearLayout {
    private com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView titleView;
    private com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView itemView;
    private FrameLayout navigateBarWrapper;

    private View topDivider;
    private View bottomDivider;
    private int gap;
    private int spacing;
    private boolean darkMode;

    public BottomBarWidget(Context context) {
        super(context);

        this.gap = com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenPixels(R.dimen.sk);
        this.spacing = com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenPixels(R.dimen.u0);
        // gap finishes equal to spacing; the value read from sk is replaced here.
        this.gap = this.spacing;
        setOrientation(LinearLayout.VERTICAL);
        this.titleView = new com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView(context);
        this.titleView.setLineSpacing(com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.u5), 1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title spans the full width, and the u0 value read below becomes its top margin.
        LayoutParams titleLp = new LayoutParams(-1, -2);
        int topGap = com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenPixels(R.dimen.u0);
        titleLp.setMargins(0, topGap, 0, 0);
        addView(titleView, titleLp);
        // The item row is given this bar, spans the full width, and has a themed top margin and a
        // bottom margin equal to spacing.
        itemView = new ExpandContainerHolderD(this, context);
        LayoutParams bottomBarLp = new LayoutParams(-1, -2);
        bottomBarLp.topMargin = com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenPixels(R.dimen.tz);
        bottomBarLp.bottomMargin = this.spacing;
        addView(itemView, bottomBarLp);
        // Empty full-width frame placed between the item row and the dividers, filled by
        // subclasses.
        navigateBarWrapper = new FrameLayout(context);
        LayoutParams wrapperLp = new LayoutParams(-1, -2);
        addView(navigateBarWrapper, wrapperLp);
        int dividerColor = com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName("default_gray10");
        topDivider = new View(context);
        // The top divider is one pixel tall and inset by sk on both sides; the bottom divider
        // below uses a themed height with no inset.
        LayoutParams dividerLp = new LayoutParams(-1, 1);
        dividerLp.leftMargin = dividerLp.rightMargin = com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenPixels(R.dimen.sk);
        topDivider.setBackgroundColor(dividerColor);
        addView(topDivider, dividerLp);
        bottomDivider = new View(context);
        LayoutParams bottomDividerLp = new LayoutParams(-1, com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenPixels(R.dimen.rp));
        bottomDivider.setBackgroundColor(dividerColor);
        addView(bottomDivider, bottomDividerLp);
    }

    public final void showTopDivider() {
        // Visibility is written only when it differs from the current state, for each divider
        // separately.
        if (topDivider != null && topDivider.getVisibility() != View.VISIBLE) {
            topDivider.setVisibility(View.VISIBLE);
        }

        if (bottomDivider != null && bottomDivider.getVisibility() != View.GONE) {
            bottomDivider.setVisibility(View.GONE);
        }
    }

    public final void showBottomDivider() {
        if (bottomDivider != null && bottomDivider.getVisibility() != View.VISIBLE) {
            bottomDivider.setVisibility(View.VISIBLE);
        }

        if (topDivider != null && topDivider.getVisibility() != View.GONE) {
            topDivider.setVisibility(View.GONE);
        }
    }

    public final void hideDividers() {
        // Unlike the show methods, this sets GONE without first checking the current state.
        if (topDivider != null) {
            topDivider.setVisibility(View.GONE);
        }
        if (bottomDivider != null) {
            bottomDivider.setVisibility(View.GONE);
        }
    }

    public final void setTitle(String title, boolean darkMode) {
        // The flag is stored even when the title ends up hidden, so a later refreshColors still
        // uses it.
        this.darkMode = darkMode;
        // An empty title makes the view INVISIBLE rather than GONE, so it keeps its space and the
        // rows below stay in place.
        if (com.uc.common.util.text.StringUtils.isNotEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setTextColor(com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName(darkMode ? "default_gray75" : "default_grayblue"));
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
    }

    public final void setBottomBarData(com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta cityMeta) {
        itemView.setData(cityMeta);
    }

    public final void setDeleteButtonListener(View.OnClickListener listener) {
        if (itemView != null) {
            itemView.setDeleteButtonListener(listener);
        }
    }

    public final void refreshColors() {
        // Both dividers are recoloured with the background colour name instead of the one used at
        // construction; the title colour follows the last darkMode given to setTitle.
        int backgroundColor = com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName("default_background_gray");
        topDivider.setBackgroundColor(backgroundColor);
        bottomDivider.setBackgroundColor(backgroundColor);
        titleView.setTextColor(com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName(darkMode ? "default_gray75" : "default_grayblue"));
        itemView.resetColors();
    }

    protected final FrameLayout getNavigateBarWrapper() {
        return navigateBarWrapper;
    }
}
