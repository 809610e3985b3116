package com.MelvaLor.mini.feature.download.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * One row of the download list: the file's icon, its name, its progress and state, and the action
 * button (pause, continue, retry, open) at the right.
 */
public final class DownloadItemView extends FrameLayout {
    /**
     * position, actionListener and fileName are set again by the adapter each time the row is
     * bound, since rows are reused.
     */
    int position;
    DownloadStateListener actionListener;
    CharSequence fileName;
    final ImageView iconView;
    final TextView titleView;
    final TextView statusView;
    final ProgressBar progressBar;
    final TextView actionView;
    int actionMarginRight;
    private boolean checked;

    public DownloadItemView(Context context) {
        super(context);
        // One 12dp step in pixels; the icon is 3 steps square, the button 5 by 3. At density 2:
        // step 24px, icon 72px, button 120 by 72px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        row.addView(iconView, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Six steps of right padding keep the text from running under the button, which lies over
        // the row's right end.
        texts.setPadding(pad, 0, pad * 6, 0);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextColor(Color.BLACK);
        texts.addView(titleView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(1000);
        texts.addView(progressBar);
        statusView = new TextView(context);
        statusView.setTextColor(Color.GRAY);
        texts.addView(statusView);
        row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1f));
        addView(row);
        actionView = new TextView(context);
        actionView.setGravity(Gravity.CENTER);
        actionView.setTextColor(0xFF1E88E5);
        // The button's right margin comes from the theme, so it follows theme changes only when a
        // row is built.
        actionMarginRight = ThemeDrawables.themeDimenPixels(R.dimen.m1);
        LayoutParams params = new LayoutParams(pad * 5, pad * 3, Gravity.END | Gravity.CENTER_VERTICAL);
        params.rightMargin = actionMarginRight;
        addView(actionView, params);
        actionView.setOnClickListener(new ActionClickListener(this));
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only stores the flag; updateActionViews() applies it to the button.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setImageIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    /** The action button shows while the row is not being picked for deletion. */
    void updateActionViews() {
        actionView.setVisibility(checked ? INVISIBLE : VISIBLE);
    }
}
