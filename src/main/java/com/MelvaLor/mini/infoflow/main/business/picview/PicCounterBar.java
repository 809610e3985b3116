package com.MelvaLor.mini.infoflow.main.business.picview;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.main.source.share.TextBarItem;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * Rounded pill with a translucent white background and one line of theme text (the comment box
 * of the picture viewer's toolbar).
 */
public final class PicCounterBar extends TextBarItem {
    // No initializer: createIcon runs from the base constructor and sets it.
    private TextView titleView;

    public PicCounterBar(Context context) {
        super(context);
    }

    @Override
    public final void createIcon() {
        setBackgroundDrawable(DrawableUtil.createBackground(ThemeDrawables.themeDimenPixels(R.dimen.a3t), ThemeDrawables.colorByName("constant_white10")));
        titleView = new TextView(getContext());
        titleView.setText(ThemeDrawables.themeStringById(R.string.ma));
        titleView.setTextColor(ThemeDrawables.colorByName("constant_white50"));
        // 19 is Gravity.CENTER_VERTICAL | Gravity.LEFT.
        titleView.setGravity(19);
        titleView.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.xt));
    }

    @Override
    public final void layoutIcon() {
        // Does nothing until both the item and the title view exist.
        if (item == null || titleView == null) return;
        if (titleView.getParent() == null) {
            RelativeLayout.LayoutParams lpTv = new RelativeLayout.LayoutParams(-1, -1);
            // 15 is RelativeLayout.CENTER_VERTICAL.
            lpTv.addRule(15);
            lpTv.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.xl);
            addView(titleView, lpTv);
        }
    }

    @Override
    public final void refreshIcon() {
        // Colours come from constant theme names, so they are reapplied whenever the theme
        // changes.
        if (titleView != null) {
            titleView.setTextColor(ThemeDrawables.colorByName("constant_white50"));
        }
        setBackgroundDrawable(DrawableUtil.createBackground(ThemeDrawables.themeDimenPixels(R.dimen.a3t), ThemeDrawables.colorByName("constant_white10")));
    }
}
