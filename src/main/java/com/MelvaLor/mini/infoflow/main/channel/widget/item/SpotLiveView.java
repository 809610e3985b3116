/*
 * Shows one match on a single card: a centred title, a team view at each side below it, and in the
 * centre either a start time or a SpotLiveScoreBar with a status line below. setData copies the
 * record's cityType into status, which this view's applyTheme and the score bar's applyTheme both
 * read, so status has to be updated before theming, and setData does this. A tap sends the
 * record's extra, with index 0, to the EntryVisitor as event 102.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityRecord;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

import java.util.Calendar;

public final class SpotLiveView extends RelativeLayout implements View.OnClickListener {
    /**
     * Assigned only at the end of a successful setData, so onClick does nothing until then.
     */
    private CityRecord record;
    /**
     * Package-visible because SpotLiveScoreBar builds its children with owner.context.
     */
    Context context;
    private EntryVisitor entryVisitor;
    private SmallImageTitleView leftTeamView;
    private SmallImageTitleView rightTeamView;
    private SpotLiveScoreBar scoreBar;
    private TextView startTimeView;
    private TextView statusView;
    /**
     * cityType of the last bound record: 0 shows the start time, 1 and 2 show the score bar and
     * status line. SpotLiveScoreBar also reads it.
     */
    int status;
    private TextView titleView;

    public SpotLiveView(Context context, EntryVisitor entryVisitor) {
        super(context);
        this.context = context;
        this.entryVisitor = entryVisitor;
        this.titleView = new TextView(this.context);
        int titleWidth = (int) ThemeDrawables.getDimension(R.dimen.t_);
        this.titleView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.t9));
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // 1 is Gravity.CENTER_HORIZONTAL; together with the fixed width, one line and the end
        // ellipsis, long titles are cut short.
        this.titleView.setGravity(1);
        this.titleView.setId(ViewUtils.nextId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(titleWidth, -2);
        layoutParams.addRule(14);
        layoutParams.topMargin = (int) ThemeDrawables.getDimension(R.dimen.t7);
        addView(this.titleView, layoutParams);
        this.leftTeamView = new SmallImageTitleView(this.context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.sv);
        layoutParams2.topMargin = (int) ThemeDrawables.getDimension(R.dimen.sw);
        // Rule 3 is BELOW the title and rule 9 is ALIGN_PARENT_LEFT; the right team view uses 11,
        // ALIGN_PARENT_RIGHT.
        layoutParams2.addRule(3, this.titleView.getId());
        layoutParams2.addRule(9);
        addView(this.leftTeamView, layoutParams2);
        this.rightTeamView = new SmallImageTitleView(this.context);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.rightMargin = (int) ThemeDrawables.getDimension(R.dimen.sv);
        layoutParams3.topMargin = (int) ThemeDrawables.getDimension(R.dimen.sw);
        layoutParams3.addRule(3, this.titleView.getId());
        layoutParams3.addRule(11);
        addView(this.rightTeamView, layoutParams3);
        this.startTimeView = new TextView(this.context);
        this.startTimeView.setId(ViewUtils.nextId());
        this.startTimeView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.t6));
        this.startTimeView.setMaxLines(1);
        this.startTimeView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        // The start time and the score bar take the same centred spot below the title (rules 3 and
        // 14); setData shows one and hides the other.
        layoutParams4.addRule(3, this.titleView.getId());
        layoutParams4.addRule(14);
        layoutParams4.topMargin = (int) ThemeDrawables.getDimension(R.dimen.t5);
        addView(this.startTimeView, layoutParams4);
        // The bar reads context and status from this view, so context must already be assigned by
        // this point.
        this.scoreBar = new SpotLiveScoreBar(this, this.context);
        this.scoreBar.setId(ViewUtils.nextId());
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams5.addRule(3, this.titleView.getId());
        layoutParams5.addRule(14);
        layoutParams5.topMargin = (int) ThemeDrawables.getDimension(R.dimen.sq);
        addView(this.scoreBar, layoutParams5);
        this.statusView = new TextView(this.context);
        this.statusView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.st));
        this.statusView.setMaxLines(1);
        this.statusView.setEllipsize(TextUtils.TruncateAt.END);
        this.statusView.setGravity(17);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams6.topMargin = (int) ThemeDrawables.getDimension(R.dimen.ss);
        layoutParams6.addRule(3, this.scoreBar.getId());
        layoutParams6.addRule(14);
        addView(this.statusView, layoutParams6);
        // The whole card is its own click listener, so a tap anywhere on it reaches onClick.
        setOnClickListener(this);
    }

    public final void setData(CityRecord cityRecord) {
        // A record missing either address is ignored, and the previous content, status and record
        // stay in place.
        if (cityRecord != null && cityRecord.primaryAddress != null && cityRecord.secondaryAddress != null) {
            this.status = cityRecord.cityType;
            this.leftTeamView.setData(cityRecord.primaryAddress);
            this.rightTeamView.setData(cityRecord.secondaryAddress);
            this.titleView.setText(cityRecord.note);
            switch (this.status) {
                case 0:
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    this.statusView.setVisibility(8);
                    this.startTimeView.setVisibility(0);
                    this.scoreBar.setVisibility(8);
                    // A null tag leaves startTimeView showing the text from an earlier bind.
                    if (cityRecord.tag != null) {
                        long time = cityRecord.updateTime;
                        String text = cityRecord.tag;
                        Calendar instance = Calendar.getInstance();
                        // isNextDay is true only for a time in the current year on the day of year
                        // after today. E.g. today day 100 and a start on day 101 gives true, while
                        // a 1 January start seen on 31 December gives false.
                        boolean isNextDay = true;
                        int year = instance.get(1);
                        int dayOfYear = instance.get(6);
                        instance.setTimeInMillis(time);
                        if (year != instance.get(1) || dayOfYear + 1 != instance.get(6)) {
                            isNextDay = false;
                        }
                        // a start on the following day gets an extra label in front
                        if (isNextDay) {
                            text = ThemeDrawables.getString(R.string.m2) + " " + text;
                        }
                        // The m3 string is always appended after a space, whether or not the m2
                        // prefix was added.
                        this.startTimeView.setText(text + " " + ThemeDrawables.getString(R.string.m3));
                    }
                    break;
                case 1:
                    this.startTimeView.setVisibility(8);
                    this.scoreBar.setVisibility(0);
                    this.statusView.setVisibility(0);
                    this.statusView.setText(ThemeDrawables.getString(R.string.m6));
                    SpotLiveScoreBar spotLiveScoreBar = this.scoreBar;
                    String leftScore = cityRecord.primaryAddress.score;
                    String rightScore = cityRecord.secondaryAddress.score;
                    // If either score is empty, both boxes show "--", so the bar never shows just
                    // one side's score.
                    if (StringUtils.isEmpty(leftScore) || StringUtils.isEmpty(rightScore)) {
                        rightScore = "--";
                        leftScore = "--";
                    }
                    spotLiveScoreBar.titleView.setText(leftScore);
                    spotLiveScoreBar.scoreView.setText(rightScore);
                    int narrowWidth = (int) ThemeDrawables.getDimension(R.dimen.t2);
                    int wideWidth = (int) ThemeDrawables.getDimension(R.dimen.t1);
                    // Both boxes take the narrow width only when both scores have at most two
                    // characters, e.g. "12" and "3". "100" and "3" switch both to the wide width,
                    // so the boxes stay equal.
                    if (leftScore.length() <= 2 && rightScore.length() <= 2) {
                        spotLiveScoreBar.titleParams.width = narrowWidth;
                        spotLiveScoreBar.scoreParams.width = narrowWidth;
                    } else {
                        spotLiveScoreBar.titleParams.width = wideWidth;
                        spotLiveScoreBar.scoreParams.width = wideWidth;
                    }
                    // The params are set again so the changed widths take effect.
                    spotLiveScoreBar.titleView.setLayoutParams(spotLiveScoreBar.titleParams);
                    spotLiveScoreBar.scoreView.setLayoutParams(spotLiveScoreBar.scoreParams);
                    break;
                // Identical to case 1 apart from the m4 status string.
                case 2:
                    this.startTimeView.setVisibility(8);
                    this.scoreBar.setVisibility(0);
                    this.statusView.setVisibility(0);
                    this.statusView.setText(ThemeDrawables.getString(R.string.m4));
                    SpotLiveScoreBar spotLiveScoreBar2 = this.scoreBar;
                    String leftScore2 = cityRecord.primaryAddress.score;
                    String rightScore2 = cityRecord.secondaryAddress.score;
                    if (StringUtils.isEmpty(leftScore2) || StringUtils.isEmpty(rightScore2)) {
                        rightScore2 = "--";
                        leftScore2 = "--";
                    }
                    spotLiveScoreBar2.titleView.setText(leftScore2);
                    spotLiveScoreBar2.scoreView.setText(rightScore2);
                    int narrowWidth2 = (int) ThemeDrawables.getDimension(R.dimen.t2);
                    int wideWidth2 = (int) ThemeDrawables.getDimension(R.dimen.t1);
                    if (leftScore2.length() <= 2 && rightScore2.length() <= 2) {
                        spotLiveScoreBar2.titleParams.width = narrowWidth2;
                        spotLiveScoreBar2.scoreParams.width = narrowWidth2;
                    } else {
                        spotLiveScoreBar2.titleParams.width = wideWidth2;
                        spotLiveScoreBar2.scoreParams.width = wideWidth2;
                    }
                    spotLiveScoreBar2.titleView.setLayoutParams(spotLiveScoreBar2.titleParams);
                    spotLiveScoreBar2.scoreView.setLayoutParams(spotLiveScoreBar2.scoreParams);
                    break;
                default:
                    break;
            }
            // Theming runs after status is updated so the status line and score bar pick colours
            // for the new cityType; record is assigned last.
            applyTheme();
            this.record = cityRecord;
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Does nothing when no visitor was given or no record has been bound yet.
        if (this.entryVisitor != null && this.record != null) {
            // The bundle comes from a pool and is recycled as soon as onEntry returns, so it
            // should not be held on to after that call.
            PooledBundle obtain = PooledBundle.obtain();
            obtain.put(EventKeys.ITEM_EXTRA, this.record.extra);
            // The item index is always 0 for this single-match view.
            obtain.put(EventKeys.ITEM_INDEX, 0);
            this.entryVisitor.onEntry(102, obtain, null);
            obtain.recycle();
        }
    }

    public final void applyTheme() {
        setBackgroundDrawable(DrawableUtil.fromColor(ThemeDrawables.colorByName("default_gray10")));
        setPadding(0, 0, 0, (int) ThemeDrawables.getDimension(R.dimen.u6));
        this.leftTeamView.resetView();
        this.rightTeamView.resetView();
        this.titleView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
        this.titleView.setBackgroundDrawable(ThemeDrawables.drawableByName("infoflow_single_sportlive_title_bg.png"));
        int titlePadding = (int) ThemeDrawables.getDimension(R.dimen.t8);
        this.titleView.setPadding(0, titlePadding, 0, titlePadding);
        this.startTimeView.setTextColor(ThemeDrawables.colorByName("infoflow_item_single_spotlive_not_start_text_color"));
        this.scoreBar.applyTheme();
        // Only statuses 1 and 2 recolour statusView; with status 0 it is hidden and keeps its last
        // colour.
        switch (this.status) {
            case 1:
                this.statusView.setTextColor(ThemeDrawables.colorByName("infoflow_item_single_spotlive_common_text_color"));
                return;
            case 2:
                this.statusView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
                return;
            default:
                return;
        }
    }
}
