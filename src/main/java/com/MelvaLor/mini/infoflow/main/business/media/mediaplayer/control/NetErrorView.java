/*
 * Builds the error panel: a vertical, centered stack with a title text above a fixed-size action
 * text. Only the action text reacts to clicks, through a ClickForwarder that receives this view.
 * Colors and the button background are not set here; PlayerLayout applies them after construction,
 * using getGradientDrawable for the button background.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class NetErrorView extends LinearLayout {
    PairPredicate controller;
    TextView titleView;
    TextView actionButton;

    public NetErrorView(Context context, PairPredicate pairPredicate) {
        super(context);
        this.controller = pairPredicate;
        // A single theme dimension sizes both texts. It is cast to int, so a fractional size is
        // truncated, and it is applied as COMPLEX_UNIT_PX so Android does not scale it again as
        // sp.
        int defaultTextSize = (int) ThemeDrawables.themeDimenFloat(R.dimen.a40);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        String errorTitle = ThemeDrawables.themeStringById(R.string.wc);
        TextView titleView = this.titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        titleView.setText(errorTitle);
        titleView.setGravity(Gravity.CENTER);
        String actionText = ThemeDrawables.themeStringById(R.string.wb);
        TextView actionButton = this.actionButton = new TextView(context);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        actionButton.setText(actionText);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setOnClickListener(new ClickForwarder(this));
        // The title keeps its natural wrap-content size; the button gets its own params below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(this.titleView, layoutParams);
        int buttonWidth = (int) ThemeDrawables.themeDimenFloat(R.dimen.a3x);
        int buttonHeight = (int) ThemeDrawables.themeDimenFloat(R.dimen.a3w);
        int buttonTopMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.a3y);
        // The button is given a fixed theme width and height rather than wrapping its text, and
        // the top margin spaces it from the title.
        layoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        layoutParams.topMargin = buttonTopMargin;
        addView(this.actionButton, layoutParams);
        // In Android, passing null still marks the view clickable, so taps on the panel are
        // consumed here instead of reaching the views beneath it.
        setOnClickListener(null);
    }

    /**
     * Builds a new drawable on every call: a 1-pixel constant_blue stroke, the theme corner radius
     * and a translucent white fill.
     */
    final GradientDrawable getGradientDrawable() {
        int strokeColor = ThemeDrawables.colorByName("constant_blue");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(1, strokeColor);
        gradientDrawable.setCornerRadius(ThemeDrawables.themeDimenFloat(R.dimen.a3z));
        gradientDrawable.setColor(ThemeDrawables.colorByName("constant_white_transparent"));
        return gradientDrawable;
    }
}
