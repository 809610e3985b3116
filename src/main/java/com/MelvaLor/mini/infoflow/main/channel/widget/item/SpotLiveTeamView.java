/*
 * Shows one match as a panel: two ImageTitleView children pinned to the bottom corners, a title at
 * top centre, and a score line and a status badge stacked in the centre. bind fills these from a
 * CityRecord, picks the status text, badge colour and score text by cityType 0, 1 or 2, and then
 * installs a click listener that carries the record. applyTheme sets fixed text colours and
 * re-tints the existing badge, so it can run before or after bind.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityRecord;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

import java.util.Calendar;

public final class SpotLiveTeamView extends FrameLayout {
    EntryVisitor entryVisitor;
    private ImageTitleView leftImageView;
    private ImageTitleView rightImageView;
    private TextView titleView;
    private TextView scoreView;
    private TextView statusView;
    private Context mContext;
    /**
     * Position of this panel in its pair, 0 for left and 1 for right as passed by
     * SpotLiveDuoLayout.setData; it changes only when a non-null record is bound.
     */
    int mIndex;

    public SpotLiveTeamView(Context context, EntryVisitor entryVisitor) {
        super(context);
        this.mContext = context;
        this.entryVisitor = entryVisitor;
        this.leftImageView = new ImageTitleView(this.mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // 83 is Gravity.BOTTOM | Gravity.LEFT (80 | 3), which puts the first image in the
        // bottom-left corner.
        layoutParams.gravity = 83;
        layoutParams.topMargin = (int) ThemeDrawables.getDimension(R.dimen.s_);
        addView(this.leftImageView, layoutParams);
        this.rightImageView = new ImageTitleView(this.mContext);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        // 85 is BOTTOM | RIGHT (80 | 5), the mirror of the left image.
        layoutParams2.gravity = 85;
        layoutParams2.topMargin = (int) ThemeDrawables.getDimension(R.dimen.s_);
        addView(this.rightImageView, layoutParams2);
        this.titleView = new TextView(this.mContext);
        this.titleView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.sh));
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2);
        // 49 is TOP | CENTER_HORIZONTAL (48 | 1).
        layoutParams3.gravity = 49;
        addView(this.titleView, layoutParams3);
        this.scoreView = new TextView(this.mContext);
        this.scoreView.setId(ViewUtils.nextId());
        this.scoreView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.s3));
        this.scoreView.setMaxLines(1);
        this.scoreView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams4.gravity = 17;
        addView(this.scoreView, layoutParams4);
        this.statusView = new TextView(this.mContext);
        this.statusView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.s7));
        this.statusView.setMaxLines(1);
        this.statusView.setEllipsize(TextUtils.TruncateAt.END);
        this.statusView.setGravity(17);
        int statusWidth = (int) ThemeDrawables.getDimension(R.dimen.s8);
        int statusHeight = (int) ThemeDrawables.getDimension(R.dimen.s6);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(statusWidth, statusHeight);
        layoutParams5.topMargin = (int) ThemeDrawables.getDimension(R.dimen.sb);
        // Centred like the score line but moved down by its top margin, so the badge sits below
        // the score.
        layoutParams5.gravity = 17;
        addView(this.statusView, layoutParams5);
        setBackgroundDrawable(DrawableUtil.fromColor(ThemeDrawables.colorByName("default_gray10")));
    }

    /**
     * Builds a filled rounded rectangle tinted for the current theme. Callers pass half the badge
     * height as the radius so the ends are fully round, e.g. a 36px badge gets radius 18, and
     * integer division turns 35px into 17.
     */
    private static GradientDrawable createRoundDrawable(int color, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        ThemeDrawables.tintDrawable(gradientDrawable);
        return gradientDrawable;
    }

    public final void bind(CityRecord record, int index) {
        // A null record leaves every child and the existing click listener unchanged.
        if (record != null) {
            this.mIndex = index;
            this.leftImageView.setData(record.primaryAddress);
            this.rightImageView.setData(record.secondaryAddress);
            this.titleView.setText(record.subtitle);
            // Each known cityType sets the status text, badge and score text size; any other value
            // keeps those from the previous bind and updates only the images, title and listener.
            switch (record.cityType) {
                case 0: {
                    this.statusView.setText(ThemeDrawables.getString(R.string.m5));
                    int height = (int) ThemeDrawables.getDimension(R.dimen.s6);
                    this.statusView.setBackgroundDrawable(createRoundDrawable(ThemeDrawables.colorByName("default_gray50"), height / 2));
                    // Cases 1 and 2 set the size back to s3, so a reused panel does not keep this
                    // size.
                    this.scoreView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.sg));
                    long time = record.updateTime;
                    // Today's year and day of year are read before the calendar moves to
                    // updateTime, so one Calendar instance serves both dates; fields 1, 6 and 5
                    // are YEAR, DAY_OF_YEAR and DAY_OF_MONTH.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(1);
                    int dayOfYear = calendar.get(6);
                    calendar.setTimeInMillis(time);
                    int matchDayOfYear = calendar.get(6);
                    // -2: the day before today, -1: today, otherwise the day of the month
                    int day;
                    // Only a time in the current year can become -2 or -1. A match on 31 December
                    // seen on 1 January, or one on the 7th of another month, gives its day of
                    // month, 31 or 7.
                    if (year == calendar.get(1)) {
                        if (dayOfYear == matchDayOfYear + 1) {
                            day = -2;
                        } else if (dayOfYear == matchDayOfYear) {
                            day = -1;
                        } else {
                            day = calendar.get(5);
                        }
                    } else {
                        day = calendar.get(5);
                    }
                    // A day of month is always between 1 and 31, so it never collides with the -2
                    // and -1 markers.
                    switch (day) {
                        case -2:
                            // The m2 string, a space and the tag.
                            this.scoreView.setText(ThemeDrawables.getString(R.string.m2) + " " + record.tag);
                            break;
                        case -1:
                            this.scoreView.setText(record.tag);
                            break;
                        default:
                            this.scoreView.setText(String.format("%d\u65e5 %s", Integer.valueOf(day), record.tag));
                            break;
                    }
                    break;
                }
                case 1: {
                    this.statusView.setText(ThemeDrawables.getString(R.string.m6));
                    int height = (int) ThemeDrawables.getDimension(R.dimen.s6);
                    this.statusView.setBackgroundDrawable(createRoundDrawable(ThemeDrawables.colorByName("constant_red"), height / 2));
                    this.scoreView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.s3));
                    // scoreType 0 shows the record's note text in place of a score.
                    if (record.scoreType == 0) {
                        this.scoreView.setText(record.note);
                        break;
                    }
                    // Both scores must be non-empty to show "a : b", e.g. "2" and "1" give "2 :
                    // 1"; otherwise "vs" is shown.
                    if (!StringUtils.isEmpty(record.primaryAddress.score) && !StringUtils.isEmpty(record.secondaryAddress.score)) {
                        this.scoreView.setText(record.primaryAddress.score + " : " + record.secondaryAddress.score);
                        break;
                    }
                    this.scoreView.setText("vs");
                    break;
                }
                case 2: {
                    this.statusView.setText(ThemeDrawables.getString(R.string.m4));
                    int height = (int) ThemeDrawables.getDimension(R.dimen.s6);
                    this.statusView.setBackgroundDrawable(createRoundDrawable(ThemeDrawables.colorByName("default_gray50"), height / 2));
                    this.scoreView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.s3));
                    if (record.scoreType == 0) {
                        this.scoreView.setText(record.note);
                        break;
                    }
                    // Here the scores are joined without an emptiness check, so "3" and "" give "3
                    // : ".
                    this.scoreView.setText(record.primaryAddress.score + " : " + record.secondaryAddress.score);
                    break;
                }
                default:
                    break;
            }
            // Every non-null bind installs a new listener carrying this panel and the record,
            // which replaces the previous one.
            setOnClickListener(new ArticleClickListener(this, record));
        }
    }

    public final void applyTheme() {
        // Text colours here are fixed per role and do not depend on cityType; the badge keeps the
        // colour bind chose and is only re-tinted for the theme.
        this.leftImageView.resetView();
        this.rightImageView.resetView();
        this.titleView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
        this.scoreView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
        this.statusView.setTextColor(ThemeDrawables.colorByName("default_white"));
        // The badge has a background only after a bind with cityType 0, 1 or 2, so before that
        // there is nothing to tint.
        if (this.statusView.getBackground() != null) {
            ThemeDrawables.tintDrawable(this.statusView.getBackground());
        }
    }
}
