/*
 * Vertical card body for a topic vote: a title, a cover image, an optional description, a row with
 * positive and negative handles around a vs icon, and a VoteBarView below. When voting is enabled,
 * a click on either handle animates that handle's icon and reports the side to the OnVoteListener
 * given at construction. The voteEnabled flag sets the handle colors and icons here. Through
 * setVoteEnable, it also drives the bar's texts and ratio. Several fields are package-visible so
 * TopicVoteCard and AutoHeightImageView can write to them directly.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.vote;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class TopicVoteView extends LinearLayout implements View.OnClickListener {
    private OnVoteListener listener;
    private FrameLayout voteContainer;
    /**
     * Gates clicks in onClick and selects enabled or disabled styling. It stays false until
     * setVoteEnable is called.
     */
    private boolean voteEnabled;
    /**
     * Selects the title color; TopicVoteCard.applyTheme reads it as well.
     */
    boolean readStatus = false;
    ScalableTextView titleView = null;
    CardImageLayout coverImage = null;
    /**
     * Shared with AutoHeightImageView, which rewrites the height to fit the loaded image.
     */
    LinearLayout.LayoutParams coverParams = null;
    TextView descView = null;
    VoteHandleView positiveHandle = null;
    VoteHandleView negativeHandle = null;
    private ImageView vsIcon = null;
    VoteBarView voteBar = null;

    /**
     * Keeps the bar's flag in step with this view's flag, then restyles the handles and the bar.
     */
    public final void setVoteEnable(boolean z) {
        this.voteEnabled = z;
        this.voteBar.setVoteEnable(z);
        refreshVoteViews();
    }

    public final void setReadStatus(boolean z) {
        this.readStatus = z;
        this.titleView.setTextColor(ThemeDrawables.colorByName(this.readStatus ? "default_gray75" : "default_grayblue"));
    }

    public final void setImageUrl(String str) {
        this.coverImage.setImageUrl(str);
    }

    public final void updateCounts(int i, int i2) {
        VoteBarView voteBarView = this.voteBar;
        // A negative value on either side zeroes both counts; for example, (5, -1) becomes (0, 0).
        if (i < 0 || i2 < 0) {
            i = 0;
            i2 = 0;
        }
        voteBarView.negativeVotes = i2;
        voteBarView.positiveVotes = i;
        // The ratio and the texts are both recomputed from the counts just stored.
        voteBarView.updateRatio();
        voteBarView.updateTexts();
    }

    final void refreshVoteViews() {
        // When voting is open, the handles get red and blue backgrounds with white text; when
        // closed, they get a grey background with grey text.
        this.positiveHandle.setBackgroundDrawable(createBackground(ThemeDrawables.colorByName(this.voteEnabled ? "constant_red" : "default_gray10")));
        this.negativeHandle.setBackgroundDrawable(createBackground(ThemeDrawables.colorByName(this.voteEnabled ? "constant_blue" : "default_gray10")));
        this.positiveHandle.setTextColor(ThemeDrawables.colorByName(this.voteEnabled ? "default_white" : "default_gray50"));
        this.negativeHandle.setTextColor(ThemeDrawables.colorByName(this.voteEnabled ? "default_white" : "default_gray50"));
        this.vsIcon.setImageDrawable(ThemeDrawables.drawableByName("infoflow_topic_vs_icon.png"));
        this.negativeHandle.setIcon(ThemeDrawables.drawableByName(this.voteEnabled ? "right_handle_normal.png" : "right_handle_disabled.png"));
        this.positiveHandle.setIcon(ThemeDrawables.drawableByName(this.voteEnabled ? "left_handle_normal.png" : "left_handle_disabled.png"));
        this.voteBar.updateColors();
    }

    /**
     * Builds a new rounded, solid-color shape on each call, so each handle gets its own background
     * object.
     */
    private static GradientDrawable createBackground(int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ThemeDrawables.themeDimenFloat(R.dimen.rm));
        gradientDrawable.setColor(i);
        return gradientDrawable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks while voting is disabled, or from any other view, are ignored.
        if (view == this.positiveHandle && this.voteEnabled) {
            this.positiveHandle.animateIcon();
            this.listener.onVoted(true);
        } else if (view == this.negativeHandle && this.voteEnabled) {
            this.negativeHandle.animateIcon();
            this.listener.onVoted(false);
        }
    }

    public TopicVoteView(Context context, OnVoteListener onVoteListener) {
        super(context);
        this.listener = onVoteListener;
        // 1 is VERTICAL; -1 and -2 below are MATCH_PARENT and WRAP_CONTENT.
        setOrientation(1);
        int themeDimenFloat = (int) ThemeDrawables.themeDimenFloat(R.dimen.u0);
        this.titleView = new ScalableTextView(getContext());
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = themeDimenFloat;
        layoutParams.topMargin = themeDimenFloat;
        addView(this.titleView, layoutParams);
        // The cover wraps an AutoHeightImageView bound to this view. That image view later
        // rewrites coverParams, which is the params object this child is added with.
        this.coverImage = new CardImageLayout(getContext(), new AutoHeightImageView(this, getContext()), false);
        this.coverImage.setRadiusEnable(true);
        this.coverImage.setRadius(ThemeDrawables.themeDimenPixels(R.dimen.rx));
        this.coverParams = new LinearLayout.LayoutParams(-1, -2);
        addView(this.coverImage, this.coverParams);
        this.descView = new TextView(getContext());
        // Hidden until bindCard supplies a non-empty subhead.
        this.descView.setVisibility(8);
        this.descView.setMaxLines(2);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.u4));
        this.descView.setLineSpacing(ThemeDrawables.themeDimenFloat(R.dimen.u3), 1.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.topMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.tz);
        addView(this.descView, layoutParams2);
        int themeDimenFloat2 = (int) ThemeDrawables.themeDimenFloat(R.dimen.u0);
        this.voteContainer = new FrameLayout(getContext());
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams3.topMargin = themeDimenFloat2;
        layoutParams3.bottomMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.u_);
        addView(this.voteContainer, layoutParams3);
        int themeDimenFloat3 = (int) ThemeDrawables.themeDimenFloat(R.dimen.ua);
        int themeDimenFloat4 = (int) ThemeDrawables.themeDimenFloat(R.dimen.ue);
        this.positiveHandle = new VoteHandleView(getContext(), true);
        this.negativeHandle = new VoteHandleView(getContext(), false);
        // Both handles and the vs icon overlap in one FrameLayout: handles at left (3) and right
        // (5), the icon centered (17).
        this.voteContainer.addView(this.positiveHandle, new FrameLayout.LayoutParams(themeDimenFloat4, themeDimenFloat3, 3));
        this.voteContainer.addView(this.negativeHandle, new FrameLayout.LayoutParams(themeDimenFloat4, themeDimenFloat3, 5));
        this.vsIcon = new ImageView(getContext());
        int themeDimenFloat5 = (int) ThemeDrawables.themeDimenFloat(R.dimen.uf);
        this.voteContainer.addView(this.vsIcon, new FrameLayout.LayoutParams(themeDimenFloat5, themeDimenFloat5, 17));
        // This view listens to both handles and tells them apart by identity in onClick.
        this.positiveHandle.setOnClickListener(this);
        this.negativeHandle.setOnClickListener(this);
        this.voteBar = new VoteBarView(getContext());
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
        addView(this.voteBar, layoutParams4);
    }
}
