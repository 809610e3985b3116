/*
 * Builds the caption panel pinned to the bottom of a picture. A scrollable text block holds a
 * title and optional content. Above it sits a slant-topped band holding the page indicator, and a
 * guide bar is centred horizontally. The scroll view gets id 2000 so the band's ABOVE rule can
 * refer to it. refreshColors reapplies the theme colours and runs at the end of the constructor,
 * after every view it touches exists.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.PageIndicatorView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.business.guide.GuideController;
import com.MelvaLor.mini.infoflow.main.business.guide.GuideFactory;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class PicInfoView extends RelativeLayout {
    public ScrollView scrollView;
    public PageIndicatorView progressView;
    private TextView titleView;
    private TextView contentView;
    public GuideController guideBar;
    public PicInfoView(Context context) {
        super(context);
        final int padding = ThemeDrawables.themeDimenPixels(R.dimen.ql);
        RelativeLayout.LayoutParams lp2;
        FrameLayout.LayoutParams lp3;
        LinearLayout textLayout = new LinearLayout(context);
        // 1 is LinearLayout.VERTICAL, so the title sits over the content.
        textLayout.setOrientation(1);
        textLayout.setPadding(padding, 0, padding, 0);
        this.titleView = new TextView(context);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel sizes themeDimenPixels
        // returns.
        this.titleView.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.qs));
        textLayout.addView(this.titleView, new LinearLayout.LayoutParams(-2, -2));
        this.contentView = new TextView(context);
        // 8 is View.GONE. The content stays hidden until setContent gives it non-empty text.
        this.contentView.setVisibility(8);
        this.contentView.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.qr));
        // Adds a fixed pixel gap between lines, with the multiplier left at 1.
        this.contentView.setLineSpacing((float) ThemeDrawables.themeDimenPixels(R.dimen.qq), 1.0f);
        this.contentView.setAlpha(0.5f);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-2, -2);
        contentParams.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.qq);
        textLayout.addView(this.contentView, contentParams);
        this.scrollView = new FitScrollView(this, context);
        this.scrollView.setVerticalScrollBarEnabled(true);
        this.scrollView.setVerticalFadingEdgeEnabled(false);
        this.scrollView.setFadingEdgeLength(0);
        this.scrollView.setScrollBarStyle(ScrollView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.scrollView.setVerticalScrollBarEnabled(true);
        this.scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        // This last call wins, so the vertical scrollbar ends up disabled.
        this.scrollView.setVerticalScrollBarEnabled(false);
        final int scrollY = ThemeDrawables.themeDimenPixels(R.dimen.qm);
        this.scrollView.setPadding(0, scrollY, 0, scrollY);
        this.scrollView.setBackgroundColor(ThemeDrawables.colorByName("constant_black50"));
        this.scrollView.addView(textLayout);
        // Must stay in step with the addRule(2, 2000) below.
        this.scrollView.setId(2000);
        final int scrollH = ThemeDrawables.themeDimenPixels(R.dimen.qk);
        lp2 = new RelativeLayout.LayoutParams(-1, scrollH);
        // -1 is MATCH_PARENT and rule 12 is ALIGN_PARENT_BOTTOM.
        lp2.addRule(12);
        addView(scrollView, lp2);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ThemeDrawables.colorByName("constant_black50"));
        final Path path = new Path();
        final int top = ThemeDrawables.themeDimenPixels(R.dimen.qp);
        final int slant = ThemeDrawables.themeDimenPixels(R.dimen.qn);
        // The path and paint are handed to SlantClipLayout, which rebuilds the path on every draw.
        SlantClipLayout slantLayout = new SlantClipLayout(this, context, path, top, slant, paint);
        slantLayout.setWillNotDraw(false);
        final int paddingH = ThemeDrawables.themeDimenPixels(R.dimen.ql);
        slantLayout.setPadding(paddingH, 0, paddingH, 0);
        this.progressView = new PageIndicatorView(context);
        lp3 = new FrameLayout.LayoutParams(-2, -2);
        // 80 is Gravity.BOTTOM, which keeps the indicator on the band's lower edge.
        lp3.gravity = 80;
        slantLayout.addView(this.progressView, lp3);
        final int progressLayoutHeight = ThemeDrawables.themeDimenPixels(R.dimen.qo);
        lp2 = new RelativeLayout.LayoutParams(-1, progressLayoutHeight);
        // Rule 2 is ABOVE, placing the band directly over the scroll view with id 2000.
        lp2.addRule(2, 2000);
        addView(slantLayout, lp2);
        this.guideBar = GuideFactory.createGuide(getContext(), 2);
        View guideView = this.guideBar.getView();
        lp2 = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 14 is CENTER_HORIZONTAL. No vertical rule is set, so the guide stays at the top.
        lp2.addRule(14);
        addView(guideView, lp2);
        // Must come after guideBar is assigned, because refreshColors calls
        // guideBar.refreshTheme().
        refreshColors();
    }

    public final void setTitle(String paramString) {
        this.titleView.setText(paramString);
    }

    public final void setContent(CharSequence paramCharSequence) {
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // content.
        if (!TextUtils.isEmpty(paramCharSequence)) {
            if ((this.contentView.getVisibility() == View.GONE)) {
                this.contentView.setVisibility(View.VISIBLE);
            }
        } else if ((this.contentView.getVisibility() == View.VISIBLE)) {
            this.contentView.setVisibility(View.GONE);
        }
        // The text is set even while hidden, so the view always holds the last value.
        this.contentView.setText(paramCharSequence);
    }

    public final void refreshColors() {
        this.titleView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        this.contentView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        // progressView is checked for null, but guideBar is not.
        if (this.progressView != null)
            this.progressView.applyColors();
        this.guideBar.refreshTheme();
    }
}
