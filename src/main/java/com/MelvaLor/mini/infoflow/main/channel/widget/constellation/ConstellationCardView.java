/*
 * Builds, entirely in code, the vertical content of the constellation card. At the top is a row
 * with a round icon framed in imageContainer beside a column that holds a name row (start icon,
 * name, arrow, date, change button) and a rating row (two labels, each followed by a five-star
 * bar). Below come a nine-patch separator line, a four-line text block, a divider and a "more"
 * button. Of colors and images, only dateView's color, the separator drawable and the empty stars
 * are set here. ConstellationCard.applyTheme supplies the rest and bindCard fills in the data,
 * both by touching the package-private fields directly.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.customview.widget.CircleImageView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class ConstellationCardView extends LinearLayout {
    /**
     * Round constellation icon; bindCard hands it the icon URL.
     */
    CardImageLayout avatarView;
    /**
     * Clickable container of changeIcon and changeText; its listener comes from
     * setOnChangeClickListener.
     */
    LinearLayout changeButton;
    ImageView changeIcon;
    TextView changeText;
    ImageView arrowIcon;
    /**
     * Five-star bar in the rating row after signLabel; bindCard sets it from indexStar.
     */
    StarRatingView firstStarBar;
    FrameLayout imageContainer;
    /**
     * Holds tagView and moreIcon; bindCard shows or hides it together with dividerView.
     */
    LinearLayout moreButton;
    ImageView moreIcon;
    TextView nameView;
    ImageView startIcon;
    TextView titleView;
    TextView dateView;
    View dividerView;
    TextView ratingLabel;
    TextView signLabel;
    /**
     * Five-star bar after ratingLabel; bindCard sets it from loveStar.
     */
    StarRatingView secondStarBar;
    TextView tagView;

    public ConstellationCardView(Context context) {
        super(context);
        // Orientation 1 makes this root vertical. Below, linearLayout (0, horizontal) is the top
        // row, linearLayout2 (vertical) is the column beside the icon, linearLayout3 is the name
        // row and linearLayout4 is the rating row.
        setOrientation(1);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(1);
        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(0);
        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setOrientation(0);
        this.startIcon = new ImageView(context);
        // Square icon sized from one dimension; gravity 16 is CENTER_VERTICAL, used throughout to
        // line children up on the middle of their row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ThemeDrawables.getDimension(R.dimen.qd), (int) ThemeDrawables.getDimension(R.dimen.qd));
        layoutParams.gravity = 16;
        layoutParams.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.q9);
        layoutParams.rightMargin = (int) ThemeDrawables.getDimension(R.dimen.q3);
        linearLayout3.addView(this.startIcon, layoutParams);
        this.nameView = new TextView(context);
        // Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension value is applied as raw
        // pixels; every setTextSize call here uses it.
        this.nameView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.q_));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 16;
        linearLayout3.addView(this.nameView, layoutParams2);
        this.arrowIcon = new ImageView(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((int) ThemeDrawables.getDimension(R.dimen.qd), (int) ThemeDrawables.getDimension(R.dimen.qd));
        layoutParams3.gravity = 16;
        layoutParams3.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.q3);
        linearLayout3.addView(this.arrowIcon, layoutParams3);
        this.dateView = new TextView(context);
        // dateView is the only widget colored here; applyTheme sets its color again along with the
        // rest.
        this.dateView.setTextColor(ThemeDrawables.getColor("infoflow_constellation_name_text_color"));
        this.dateView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.q0));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams4.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.py);
        layoutParams4.gravity = 16;
        linearLayout3.addView(this.dateView, layoutParams4);
        this.changeButton = new LinearLayout(context);
        this.changeButton.setOrientation(0);
        this.changeIcon = new ImageView(context);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams((int) ThemeDrawables.getDimension(R.dimen.pr), (int) ThemeDrawables.getDimension(R.dimen.pr));
        layoutParams5.gravity = 16;
        layoutParams5.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.ps);
        this.changeButton.addView(this.changeIcon, layoutParams5);
        this.changeText = new TextView(context);
        this.changeText.setSingleLine();
        this.changeText.setText(ThemeDrawables.getString(R.string.jt));
        this.changeText.setTextSize(0, ThemeDrawables.getDimension(R.dimen.fg));
        // Fixed-size params for the change button itself, applied only when the button is added to
        // the name row after its two children.
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams((int) ThemeDrawables.getDimension(R.dimen.pq), (int) ThemeDrawables.getDimension(R.dimen.po));
        layoutParams6.gravity = 16;
        layoutParams6.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.pz);
        // Gravity 17 is CENTER, so the icon and text are centered inside the fixed-size button.
        this.changeButton.setGravity(17);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams7.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.pp);
        layoutParams7.rightMargin = (int) ThemeDrawables.getDimension(R.dimen.ps);
        this.changeButton.addView(this.changeText, layoutParams7);
        // Added last, so the change button follows the date in the name row.
        linearLayout3.addView(this.changeButton, layoutParams6);
        this.signLabel = new TextView(context);
        this.signLabel.setText(ThemeDrawables.getString(R.string.jv));
        this.signLabel.setTextSize(0, ThemeDrawables.getDimension(R.dimen.px));
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams8.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.q9);
        layoutParams8.rightMargin = (int) ThemeDrawables.getDimension(R.dimen.qc);
        layoutParams8.gravity = 16;
        linearLayout4.addView(this.signLabel, layoutParams8);
        this.firstStarBar = new StarRatingView(context);
        // Creates five empty stars; setRating later lights the first n of them, so any rating of 5
        // or more fills all five.
        this.firstStarBar.setStarNums(5);
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams9.gravity = 16;
        linearLayout4.addView(this.firstStarBar, layoutParams9);
        this.ratingLabel = new TextView(context);
        this.ratingLabel.setTextSize(0, ThemeDrawables.getDimension(R.dimen.px));
        this.ratingLabel.setText(ThemeDrawables.getString(R.string.jw));
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams10.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.q6);
        layoutParams10.rightMargin = (int) ThemeDrawables.getDimension(R.dimen.qc);
        layoutParams10.gravity = 16;
        linearLayout4.addView(this.ratingLabel, layoutParams10);
        this.secondStarBar = new StarRatingView(context);
        this.secondStarBar.setStarNums(5);
        // Reuses the first bar's params object, so any later edit to layoutParams9 affects both
        // bars.
        linearLayout4.addView(this.secondStarBar, layoutParams9);
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams11.gravity = 16;
        linearLayout2.addView(linearLayout3, layoutParams11);
        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams12.gravity = 16;
        // Gap between the name row and the rating row below it.
        layoutParams12.topMargin = (int) ThemeDrawables.getDimension(R.dimen.qc);
        linearLayout2.addView(linearLayout4, layoutParams12);
        // Frame sized q1 with the q2 icon centered in it; applyTheme gives the frame its own
        // background drawable.
        this.imageContainer = new FrameLayout(context);
        CircleImageView circleImageView = new CircleImageView(context);
        circleImageView.setBorderWidth(0);
        // CircleImageView with zero border, wrapped in a CardImageLayout that also shows a
        // background drawable.
        this.avatarView = new CardImageLayout(context, circleImageView, true);
        this.avatarView.setShowBackgroundDrawable(true);
        int imageWidth = (int) ThemeDrawables.getDimension(R.dimen.q2);
        int imageHeight = (int) ThemeDrawables.getDimension(R.dimen.q2);
        // Target size matches the icon's laid-out size.
        this.avatarView.setTargetSize(imageWidth, imageHeight);
        FrameLayout.LayoutParams layoutParams13 = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        layoutParams13.gravity = 17;
        this.imageContainer.addView(this.avatarView, layoutParams13);
        LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams((int) ThemeDrawables.getDimension(R.dimen.q1), (int) ThemeDrawables.getDimension(R.dimen.q1));
        linearLayout.addView(this.imageContainer, layoutParams14);
        LinearLayout.LayoutParams layoutParams15 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams15.gravity = 16;
        linearLayout.addView(linearLayout2, layoutParams15);
        // The top row spans the width and takes its height from q1, the same dimension as the icon
        // frame.
        LinearLayout.LayoutParams layoutParams16 = new LinearLayout.LayoutParams(-1, (int) ThemeDrawables.getDimension(R.dimen.q1));
        layoutParams16.gravity = 3;
        layoutParams16.topMargin = (int) ThemeDrawables.getDimension(R.dimen.q4);
        layoutParams16.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.pt);
        addView(linearLayout, layoutParams16);
        // The separator is kept in no field, so applyTheme does not reach it; its nine-patch
        // drawable is set once here.
        View view = new View(context);
        view.setBackgroundDrawable(ThemeDrawables.getDrawable("infoflow_constellation_line.9.png"));
        LinearLayout.LayoutParams layoutParams17 = new LinearLayout.LayoutParams(-1, (int) ThemeDrawables.getDimension(R.dimen.q3));
        layoutParams17.topMargin = (int) ThemeDrawables.getDimension(R.dimen.q5);
        layoutParams17.bottomMargin = (int) ThemeDrawables.getDimension(R.dimen.q5);
        layoutParams17.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.pt);
        layoutParams17.rightMargin = (int) ThemeDrawables.getDimension(R.dimen.pt);
        addView(view, layoutParams17);
        this.titleView = new TextView(context);
        // Gravity 48 is TOP; the text is held to four lines, with an end ellipsis, inside a fixed
        // pv height.
        this.titleView.setGravity(48);
        // Adds pw pixels between lines; the multiplier of 1.0 leaves normal spacing otherwise.
        this.titleView.setLineSpacing(ThemeDrawables.getDimension(R.dimen.pw), 1.0f);
        this.titleView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.px));
        this.titleView.setLines(4);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams18 = new LinearLayout.LayoutParams(-2, (int) ThemeDrawables.getDimension(R.dimen.pv));
        layoutParams18.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.pt);
        layoutParams18.rightMargin = (int) ThemeDrawables.getDimension(R.dimen.pt);
        layoutParams18.bottomMargin = (int) ThemeDrawables.getDimension(R.dimen.pu);
        addView(this.titleView, layoutParams18);
        this.moreButton = new LinearLayout(context);
        this.moreButton.setOrientation(0);
        this.tagView = new TextView(context);
        this.tagView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.q8));
        this.tagView.setGravity(17);
        this.tagView.setSingleLine();
        this.tagView.setEllipsize(TextUtils.TruncateAt.END);
        // The divider is added before moreButton so it sits just above it; bindCard hides both
        // together.
        this.dividerView = new View(context);
        LinearLayout.LayoutParams layoutParams19 = new LinearLayout.LayoutParams(-1, (int) ThemeDrawables.getDimension(R.dimen.a02));
        layoutParams19.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.pt);
        layoutParams19.rightMargin = (int) ThemeDrawables.getDimension(R.dimen.pt);
        addView(this.dividerView, layoutParams19);
        // WRAP_CONTENT width and MATCH_PARENT height let the tag's own gravity 17 center the text
        // vertically in the button.
        LinearLayout.LayoutParams layoutParams20 = new LinearLayout.LayoutParams(-2, -1);
        this.moreButton.addView(this.tagView, layoutParams20);
        this.moreIcon = new ImageView(context);
        LinearLayout.LayoutParams layoutParams21 = new LinearLayout.LayoutParams((int) ThemeDrawables.getDimension(R.dimen.pr), (int) ThemeDrawables.getDimension(R.dimen.pr));
        layoutParams21.gravity = 16;
        this.moreButton.addView(this.moreIcon, layoutParams21);
        // Centers the tag and icon as a group inside the full-width button.
        this.moreButton.setGravity(17);
        LinearLayout.LayoutParams layoutParams22 = new LinearLayout.LayoutParams(-1, (int) ThemeDrawables.getDimension(R.dimen.q7));
        layoutParams22.gravity = 17;
        layoutParams22.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.pt);
        layoutParams22.rightMargin = (int) ThemeDrawables.getDimension(R.dimen.pt);
        addView(this.moreButton, layoutParams22);
    }

    public final void setOnMoreClickListener(View.OnClickListener onClickListener) {
        // Set on the container, so taps on the tag or icon, which have no listener of their own,
        // also reach it.
        this.moreButton.setOnClickListener(onClickListener);
    }

    public final void setOnChangeClickListener(View.OnClickListener onClickListener) {
        // Same for the change button: its icon and text pass taps on to the container.
        this.changeButton.setOnClickListener(onClickListener);
    }
}
