/*
 * Vote result strip: a RatioBarView on top and a row beneath it with the positive label at left,
 * the negative label at right and a total summary in the center. While voting is enabled, the side
 * labels show fixed strings and the bar stays empty. Once voting is disabled, they show each count
 * with its percentage and the bar shows the positive ratio. Callers set positiveVotes and
 * negativeVotes directly and then call updateRatio and updateTexts.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.vote;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public final class VoteBarView extends LinearLayout {
    private FrameLayout barContainer;
    private TextView negativeText;
    /**
     * Package-visible counts written by TopicVoteView and TopicVoteCard; nothing in this class
     * clamps them.
     */
    int negativeVotes;
    private TextView positiveText;
    int positiveVotes;
    RatioBarView progress;
    private TextView summaryText;
    private boolean voteEnabled;

    public final void setVoteEnable(boolean z) {
        this.voteEnabled = z;
        updateTexts();
        updateColors();
        updateRatio();
    }

    public final float getCurrentRatio() {
        // A zero total returns 0 instead of dividing by zero; 3 positive and 1 negative give 0.75.
        if (this.positiveVotes + this.negativeVotes == 0) {
            return 0.0f;
        }
        return (float) this.positiveVotes / (this.positiveVotes + this.negativeVotes);
    }

    private String formatCount(boolean z) {
        int i = this.positiveVotes + this.negativeVotes;
        if (i == 0) {
            return "0";
        }
        // The percentage is truncated, and the negative side takes the remainder so the two add up
        // to 100: 2 against 1 gives 66% and 34%. With no votes, both sides show just 0.
        int i2 = (this.positiveVotes * 100) / i;
        return z ? this.positiveVotes + "(" + i2 + "%)" : this.negativeVotes + "(" + (100 - i2) + "%)";
    }

    public final void updateColors() {
        this.progress.setPositiveColor(ThemeDrawables.colorByName("constant_red"));
        this.progress.setNegativeColor(ThemeDrawables.colorByName("constant_blue"));
        this.progress.setInitColor(ThemeDrawables.colorByName("default_gray10"));
        // The side labels are grey while voting is open and take their side's color once results
        // show.
        this.positiveText.setTextColor(ThemeDrawables.colorByName(this.voteEnabled ? "default_gray50" : "constant_red"));
        this.negativeText.setTextColor(ThemeDrawables.colorByName(this.voteEnabled ? "default_gray50" : "constant_blue"));
        this.summaryText.setTextColor(ThemeDrawables.colorByName("default_gray50"));
    }

    public final void updateTexts() {
        this.positiveText.setText(this.voteEnabled ? ThemeDrawables.themeStringById(R.string.kn) : formatCount(true));
        this.negativeText.setText(this.voteEnabled ? ThemeDrawables.themeStringById(R.string.km) : formatCount(false));
        String themeStringById = ThemeDrawables.themeStringById(R.string.ko);
        // With an empty template, the summary is left as it was.
        if (StringUtils.isEmpty(themeStringById)) {
            return;
        }
        String valueOf = "" + (this.positiveVotes + this.negativeVotes);
        // Each '$' in the template becomes the total, and the first occurrence of the total in the
        // result is colored. For example, a total of 12 in the template "Total $" gives "Total 12"
        // with "12" colored.
        String replaced = themeStringById.replace("$", valueOf);
        int indexOf = replaced.indexOf(valueOf);
        int length = valueOf.length() + indexOf;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(replaced);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ThemeDrawables.colorByName("default_grayblue")), indexOf, length, 34);
        this.summaryText.setText(spannableStringBuilder);
    }

    public final void updateRatio() {
        // The bar stays empty while voting is open or when nobody has voted. Otherwise it jumps to
        // the positive ratio without animation.
        if (this.voteEnabled || this.positiveVotes + this.negativeVotes == 0) {
            this.progress.reset();
        } else {
            this.progress.setRatio(getCurrentRatio());
        }
    }

    public VoteBarView(Context context) {
        super(context);
        setOrientation(1);
        this.progress = new RatioBarView(getContext());
        // The bar height comes from a theme dimension; the label row sits below it with equal top
        // and bottom margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) ThemeDrawables.themeDimenFloat(R.dimen.u9));
        addView(this.progress, layoutParams);
        this.barContainer = new FrameLayout(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = layoutParams2.bottomMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.u7);
        addView(this.barContainer, layoutParams2);
        int themeDimenFloat = (int) ThemeDrawables.themeDimenFloat(R.dimen.ub);
        this.positiveText = new TextView(getContext());
        this.positiveText.setTextSize(0, themeDimenFloat);
        this.positiveText.setSingleLine();
        this.negativeText = new TextView(getContext());
        this.negativeText.setTextSize(0, themeDimenFloat);
        this.negativeText.setSingleLine();
        this.summaryText = new TextView(getContext());
        this.summaryText.setTextSize(0, themeDimenFloat);
        this.summaryText.setSingleLine();
        // The labels share one frame, placed at left (3), right (5) and center (17).
        this.barContainer.addView(this.positiveText, new FrameLayout.LayoutParams(-2, -2, 3));
        this.barContainer.addView(this.negativeText, new FrameLayout.LayoutParams(-2, -2, 5));
        this.barContainer.addView(this.summaryText, new FrameLayout.LayoutParams(-2, -2, 17));
    }
}
