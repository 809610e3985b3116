/*
 * Builds a vertical guide bubble: a 4 dp dot, a 1 dp by 18 dp connector line and a padded label,
 * centred by gravity 17 (Gravity.CENTER). The bubble starts invisible, and playShowAnimation only
 * switches it to visible, with no actual animation. updateTheme rebuilds every colour and
 * drawable, so it can run again after a theme change. setGuideText replaces the label text that
 * the constructor loads from resources.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class GuideBubbleView extends AbstractGuideView {
    private TextView dotView;
    private TextView labelView;
    private TextView lineView;
    final RightGuideController owner;

    public GuideBubbleView(RightGuideController owner, Context context) {
        super(context);
        this.owner = owner;
        setOrientation(1);
        setGravity(17);
        // The dot and the line share this 12 dp left margin, which keeps the line directly under
        // the dot.
        int dpToPxRounded = ThemeDrawables.dpToPxRounded(12.0f);
        dotView = new TextView(getContext());
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ThemeDrawables.dpToPxRounded(4.0f), ThemeDrawables.dpToPxRounded(4.0f));
        dotParams.leftMargin = dpToPxRounded;
        addView(dotView, dotParams);
        lineView = new TextView(getContext());
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ThemeDrawables.dpToPxRounded(1.0f), ThemeDrawables.dpToPxRounded(18.0f));
        lineParams.leftMargin = dpToPxRounded;
        addView(lineView, lineParams);
        labelView = new TextView(getContext());
        labelView.setText(ThemeDrawables.themeStringById(R.string.j7));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value already converted by dpToPx is used
        // as raw pixels and is not scaled a second time.
        labelView.setTextSize(0, ThemeDrawables.dpToPx(12.0f));
        int padding = ThemeDrawables.dpToPxRounded(5.0f);
        labelView.setPadding(padding, padding, padding, padding);
        addView(labelView, getLinearLayoutParams());
        // Theme colours are applied here so the bubble is fully styled before it is first shown.
        updateTheme();
        // 4 is View.INVISIBLE, so the bubble keeps its layout space while hidden until
        // playShowAnimation passes 0 (VISIBLE).
        setViewsVisibility(4, this);
    }

    @Override // com.MelvaLor.mini.infoflow.main.business.guide.AbstractGuideView
    public final void playShowAnimation() {
        setViewsVisibility(0, this);
    }

    private LinearLayout.LayoutParams getLinearLayoutParams() {
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        return new LinearLayout.LayoutParams(-2, -2);
    }

    @Override // com.MelvaLor.mini.infoflow.main.business.guide.AbstractGuideView
    public final void updateTheme() {
        TextView textView = dotView;
        int colorByName = ThemeDrawables.colorByName("default_dark");
        int dpToPxRounded = ThemeDrawables.dpToPxRounded(4.0f);
        int dpToPxRounded2 = ThemeDrawables.dpToPxRounded(4.0f);
        // A 0 to 360 degree arc fills the whole oval, and the 4 by 4 dp intrinsic size makes the
        // oval a filled circle.
        ArcShape arcShape = new ArcShape(0.0f, 360.0f);
        ShapeDrawable shapeDrawable = new ShapeDrawable(arcShape);
        shapeDrawable.setIntrinsicWidth(dpToPxRounded + 0);
        shapeDrawable.setIntrinsicHeight(dpToPxRounded2 + 0);
        shapeDrawable.getPaint().setColor(colorByName);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        textView.setBackgroundDrawable(shapeDrawable);
        lineView.setBackgroundColor(ThemeDrawables.colorByName("default_dark"));
        labelView.setTextColor(ThemeDrawables.colorByName("default_white"));
        labelView.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(ThemeDrawables.dpToPxRounded(2.0f), ThemeDrawables.colorByName("default_dark")));
    }

    public final void setGuideText(String text) {
        // The null check lets the call be made safely even if the label has not been built.
        if (labelView != null) {
            labelView.setText(text);
        }
    }
}
