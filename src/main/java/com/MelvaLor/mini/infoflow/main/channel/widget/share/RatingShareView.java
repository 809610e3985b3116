package com.MelvaLor.mini.infoflow.main.channel.widget.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * The picture a rating card shares: its cover, the caption, the score with its level, and the
 * footer line. It lays itself out at the screen width, whatever it is measured with.
 */
public final class RatingShareView extends LinearLayout {
    private final ImageView coverView;
    private final TextView captionView;
    private final TextView scoreView;
    private final TextView titleView;
    private final TextView levelView;
    private final TextView footerView;

    public RatingShareView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ThemeDrawables.dpToPxI(16.0f);
        // Bottom padding only, so the cover runs to the top edge.
        setPadding(0, 0, 0, padding);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height 0 until setupImage gives the cover a height.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        captionView = text(context, 14.0f, "default_gray50");
        scoreView = text(context, 40.0f, "constant_blue");
        scoreView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView = text(context, 16.0f, "default_grayblue");
        levelView = text(context, 14.0f, "default_gray75");
        footerView = text(context, 12.0f, "default_gray50");
    }

    private TextView text(Context context, float sizeDp, String colorName) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(0, ThemeDrawables.dpToPx(sizeDp));
        view.setTextColor(ThemeDrawables.colorByName(colorName));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Each text sits 8 dp below the view before it.
        params.topMargin = ThemeDrawables.dpToPxI(8.0f);
        addView(view, params);
        return view;
    }

    /** The cover keeps the width:height of the card image; the two texts go above and below the score. */
    public void setupImage(Bitmap cover, int width, int height, String caption, String footer) {
        coverView.setImageBitmap(cover);
        // Scales the height to the screen width while keeping the card's ratio. A 1080 px screen
        // and a 600x300 image give 540. A width or height of 0 gives 0.
        int shown = width > 0 && height > 0 ? ScreenUtil.getScreenWidth() * height / width : 0;
        // Without a cover, no space is kept for it.
        coverView.getLayoutParams().height = cover == null ? 0 : shown;
        captionView.setText(caption);
        footerView.setText(footer);
    }

    public void setupScore(int score, String title, String levelTitle, String levelDesc) {
        scoreView.setText(String.valueOf(score));
        titleView.setText(title);
        levelView.setText(levelTitle + " · " + levelDesc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to the screen width and the height left unbounded. The whole picture
        // is therefore measured at full height, whatever the parent offers.
        super.onMeasure(MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }
}
