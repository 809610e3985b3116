/*
 * Shows a resume icon centred inside a bordered layout. The constructor sizes the icon and
 * optionally sets the border width. updateIcon reloads the themed drawable after the base layout
 * refreshes.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.infoflow.framework.ui.widget.BorderLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * 视频卡片上显示播放按钮的view
 */
public final class ResumeIconView extends BorderLayout {
    private ImageView resumeIcon;

    public ResumeIconView(Context context) {
        this(context, 0, 0.0f);
    }

    public ResumeIconView(Context context, int i, float f) {
        super(context);
        this.resumeIcon = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams;
        // A size of zero or less gives wrap_content (-2) in both directions; a positive i gives a
        // square of i by i pixels.
        if (i <= 0) {
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(i, i);
        }
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT and -1 is RelativeLayout.TRUE, so the icon is
        // centred in this layout.
        layoutParams.addRule(13, -1);
        addView(this.resumeIcon, layoutParams);
        // The border width is only applied when it is positive, so the one-argument constructor
        // (which passes 0.0f) keeps the base layout's border.
        if (f > 0.0f) {
            setBorderWidth(f);
        }
        updateIcon();
    }

    @Override
    public final void updateIcon() {
        // The base refresh runs first, then the icon drawable is looked up again from the theme.
        super.updateIcon();
        this.resumeIcon.setImageDrawable(ThemeDrawables.drawableByName("icon_video_resume.png"));
    }
}
