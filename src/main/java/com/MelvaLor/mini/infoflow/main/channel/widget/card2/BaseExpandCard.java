/*
 * Vertical card layout that stacks a two-line title, a two-line subtitle that starts hidden, and a
 * card item row that carries the delete button. The constructor builds all three children before
 * it calls applyTheme, because applyTheme touches every one of them. setData and
 * setDeleteButtonListener pass straight through to the item row. onMeasure hides the subtitle once
 * the title takes more than one line. Subclasses supply the view parent used as the delete
 * button's hot-area container.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

public abstract class BaseExpandCard extends LinearLayout {
    com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView titleView;
    TextView subtitleView;
    com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView itemView;
    String extraText;
    boolean darkMode;
    /**
     * Starts false to match the subtitle's initial GONE state, so setTextVisible(false) before any
     * show is a no-op that returns false.
     */
    private boolean textVisible;

    public BaseExpandCard(Context context) {
        this(context, (byte) 0);
    }

    private BaseExpandCard(Context context, byte b) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        titleView = new com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView(getContext());
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLineSpacing(com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.u5), 1.0f);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the title fills the card width and takes
        // its own height.
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        addView(titleView, titleLayoutParams);
        subtitleView = new TextView(context);
        subtitleView.setVisibility(GONE);
        subtitleView.setMaxLines(2);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setLineSpacing(com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.u3), 1.0f);
        // Unit 0 is pixels, so the themed dimension is used as a raw pixel text size.
        subtitleView.setTextSize(0, com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.u4));
        LinearLayout.LayoutParams subtitleLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        int subtitleSpacing = com.MelvaLor.mini.ui.theme.ThemeDrawables.dpToPxRounded(5.0f);
        subtitleLayoutParams.topMargin = subtitleSpacing;
        addView(subtitleView, subtitleLayoutParams);
        // The item row is given this card and wraps its own size, with a themed gap above it.
        itemView = new HotAreaImageView(this, context);
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.topMargin = com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenPixels(R.dimen.x6);
        addView(itemView, layoutParams);
        // darkMode is still false here, so the title starts with the non-dark colour; after
        // changing darkMode, applyTheme must run again.
        applyTheme();
    }

    /**
     * Returns true only when the visibility actually changed, which lets onMeasure decide whether
     * a second measure pass is needed.
     */
    final boolean setTextVisible(boolean isVisible) {
        if (isVisible == textVisible) {
            return false;
        }
        textVisible = isVisible;
        if (isVisible) {
            subtitleView.setVisibility(VISIBLE);
        } else {
            subtitleView.setVisibility(GONE);
        }
        return true;
    }

    public void setData(com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta cityMeta) {
        itemView.setData(cityMeta);
    }

    public final void applyTheme() {
        titleView.setTextColor(com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName(darkMode ? "default_gray75" : "default_grayblue"));
        subtitleView.setTextColor(com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName("default_gray50"));
        itemView.resetColors();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Hide the subtitle when the title wraps, then measure again.
        if (titleView.getLineCount() > 1) {
            // Only a real change triggers the re-measure, so a title that keeps wrapping costs one
            // extra pass the first time and none after that.
            boolean changed = setTextVisible(false);
            if (changed) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    public void setDeleteButtonListener(View.OnClickListener listener) {
        // The null check lets the listener be set without failing if the item row is absent.
        if (itemView != null) {
            itemView.setDeleteButtonListener(listener);
        }
    }

    protected abstract ViewParent getDeleteButtonHotExpandContainor();
}
