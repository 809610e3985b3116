/*
 * Horizontal bar of two equally sized text boxes with a small, vertically centred divider between
 * them, built by and tied to its owning SpotLiveView. The owner writes the text of the two boxes
 * and changes their widths through the exposed layout params, then sets those params again.
 * applyTheme picks one colour from the owner's status field and uses it for both texts and the
 * divider.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class SpotLiveScoreBar extends LinearLayout {
    private View divider;
    /**
     * Supplies the Context for every child view and the status read by applyTheme, so the owner
     * must have its context set before it constructs this bar.
     */
    final SpotLiveView owner;
    /**
     * Kept as fields so SpotLiveView can resize the boxes later; both boxes start at the narrow
     * width t2.
     */
    LinearLayout.LayoutParams scoreParams;
    TextView scoreView;
    LinearLayout.LayoutParams titleParams;
    TextView titleView;

    public SpotLiveScoreBar(SpotLiveView spotLiveView, Context context) {
        super(context);
        this.owner = spotLiveView;
        // 0 is LinearLayout.HORIZONTAL.
        setOrientation(0);
        int itemHeight = (int) ThemeDrawables.getDimension(R.dimen.t0);
        int itemWidth = (int) ThemeDrawables.getDimension(R.dimen.t2);
        this.titleView = new TextView(this.owner.context);
        this.titleView.setId(ViewUtils.nextId());
        this.titleView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.sr));
        this.titleView.setMaxLines(1);
        // 17 is Gravity.CENTER.
        this.titleView.setGravity(17);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        addView(this.titleView, this.titleParams);
        this.divider = new View(this.owner.context);
        int dividerHeight = (int) ThemeDrawables.getDimension(R.dimen.sx);
        int dividerWidth = (int) ThemeDrawables.getDimension(R.dimen.sz);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dividerWidth, dividerHeight);
        layoutParams.leftMargin = layoutParams.rightMargin = (int) ThemeDrawables.getDimension(R.dimen.sy);
        // 16 is Gravity.CENTER_VERTICAL; the equal left and right margins give the divider the
        // same gap on both sides.
        layoutParams.gravity = 16;
        addView(this.divider, layoutParams);
        this.scoreView = new TextView(this.owner.context);
        this.scoreView.setId(ViewUtils.nextId());
        this.scoreView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.sr));
        this.scoreView.setMaxLines(1);
        this.scoreView.setGravity(17);
        this.scoreView.setEllipsize(TextUtils.TruncateAt.END);
        this.scoreParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        addView(this.scoreView, this.scoreParams);
        applyTheme();
    }

    public final void applyTheme() {
        int colorByName = ThemeDrawables.colorByName("infoflow_item_single_spotlive_common_text_color");
        // Only status 2 switches to gray-blue. Status 1, and any other value including the initial
        // 0 seen when the constructor runs, keeps the common text colour.
        switch (this.owner.status) {
            case 1:
                colorByName = ThemeDrawables.colorByName("infoflow_item_single_spotlive_common_text_color");
                break;
            case 2:
                colorByName = ThemeDrawables.colorByName("default_grayblue");
                break;
        }
        this.titleView.setTextColor(colorByName);
        this.titleView.setBackgroundDrawable(ThemeDrawables.drawableByName("infoflow_single_sportlive_score_bg.png"));
        this.divider.setBackgroundColor(colorByName);
        this.scoreView.setTextColor(colorByName);
        this.scoreView.setBackgroundDrawable(ThemeDrawables.drawableByName("infoflow_single_sportlive_score_bg.png"));
    }
}
