/*
 * Sizes, colors and the text paint that the refresh header and its states read; ProgressView falls
 * back to DefaultStyleProvider.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.graphics.Paint;

public interface StyleProvider {
    int getRadius();

    int getTotalHeight();

    int getHeaderHeight();

    int getTextSize();

    int getTextMargin();

    Paint getTextPaint();

    int getTextColor();
}
