/*
 * Draws a line through a TextView's text that grows or shrinks with an animation. The text view is
 * picked once at construction. createAnimator's listeners measure the lines on start and set
 * progress each frame. drawUnderline then covers the first progress share of the summed line
 * widths, line by line. Nothing is drawn until lineBounds is filled.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuinticInOutInterpolator;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TypefacePaint;
import com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView;
import com.MelvaLor.mini.infoflow.main.channel.textsize.TextSizes;

public final class TextHighlighter {

    TextView textView;

    /**
     * Per-line glyph bounds relative to the text view; null until TextLayoutMeasurer fills them.
     */
    Rect[] lineBounds;

    TypefacePaint paint;

    float progress;

    int maxLineLength;

    /**
     * Text view's window position minus the animated view's left and top, added to each line's
     * coordinates.
     */
    int[] textLocation = new int[2];

    float totalWidth;

    public TextHighlighter(View view) {
        textView = findTextView(view);
    }

    public final void drawUnderline(Canvas canvas) {
        if (lineBounds != null) {
            float width = 0;
            for (Rect bounds : lineBounds) {
                // Example: line widths 200 and 150 give a totalWidth of 350. At progress 0.8,
                // fullWidth is 280: the first line is drawn whole, the second ends 80 px in, and
                // the loop stops.
                float fullWidth = progress * totalWidth;
                float startX = textLocation[0] + bounds.left;
                float endX = textLocation[0];
                // Middle of bounds whose bottoms had the line spacing trimmed, so the line runs
                // through the glyphs.
                float y = textLocation[1] + (bounds.top + bounds.bottom) / 2f;

                boolean exceed = false;
                if (width + bounds.width() <= fullWidth) {
                    endX += bounds.right;
                    width += bounds.width();
                } else if (width + bounds.width() > fullWidth) {
                    // Reached only when progress exceeds 1, where drawing stops before this line.
                    if (fullWidth <= totalWidth) {
                        endX += (fullWidth - width);
                        exceed = true;
                    } else {
                        break;
                    }
                }
                canvas.drawLine(startX, y, endX, y, paint);
                if (exceed) {
                    break;
                }
            }
        }
    }

    public final ValueAnimator createAnimator(View view, boolean expand, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new QuinticInOutInterpolator());
        valueAnimator.addUpdateListener(new FractionUpdater(this, expand, view));
        valueAnimator.addListener(new TextLayoutMeasurer(this, view));
        return valueAnimator;
    }

    /**
     * Depth-first search for the first valid TextView. It returns null if there is none, and then
     * nothing is measured or drawn.
     */
    private TextView findTextView(View view) {
        TextView textView = null;
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                textView = findTextView(parent.getChildAt(i));
                if (textView != null && isTextViewValid(textView)) {
                    return textView;
                }
            }
        } else if (view instanceof TextView) {
            textView = (TextView) view;
            if (isTextViewValid(textView)) {
                return textView;
            }
        }
        return null;
    }

    private static boolean isTextViewValid(TextView textView) {
        return (textView instanceof ScalableTextView
                || textView.getTextSize() == TextSizes.getBaseTextSize()) &&
                textView.getLayout() != null;
    }
}
