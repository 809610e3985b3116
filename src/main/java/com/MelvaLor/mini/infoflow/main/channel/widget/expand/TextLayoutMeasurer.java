/*
 * Measures the highlighter's text once, when its animation starts, because the text view's Layout
 * is needed. It records the text's offset, builds a red 1.5 dp paint, and fills one glyph-tight
 * Rect per line plus their total width.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.view.View;

import com.MelvaLor.mini.infoflow.base.system.DeviceCompat;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TypefacePaint;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class TextLayoutMeasurer extends AnimatorListenerAdapter {

    final TextHighlighter owner;

    final View view;

    TextLayoutMeasurer(TextHighlighter textHighlighter, View realView) {
        owner = textHighlighter;
        view = realView;
    }

    @Override public final void onAnimationEnd(Animator animation) {
    }

    @Override public final void onAnimationStart(Animator animation) {
        // Runs only while lineBounds is null, so later animations reuse the first measurement. A
        // null Layout leaves lineBounds null, and the next start tries again.
        if (owner.lineBounds == null && owner.textView != null) {
            owner.textView.getLocationInWindow(owner.textLocation);
            owner.textLocation[0] -= view.getLeft();
            owner.textLocation[1] -= view.getTop();
            Layout layout = owner.textView.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                int lineSpaceHeight;
                // getLineSpacingExtra exists from API 16; older devices use 1 dp in pixels as the
                // spacing.
                if (Build.VERSION.SDK_INT >= 16) {
                    lineSpaceHeight = (int) owner.textView.getLineSpacingExtra();
                } else {
                    lineSpaceHeight = (int) view.getResources().getDisplayMetrics().density;
                }
                owner.lineBounds = new Rect[lines];
                owner.paint = new TypefacePaint();
                owner.paint.setColor(
                        ThemeDrawables.colorByName("constant_red"));
                owner.paint.setStrokeWidth((int) ViewUtils.dpToPx(view.getContext(), 1.5f));
                owner.totalWidth = 0;
                for (int i = 0; i < lines; i++) {
                    Rect bounds = new Rect();
                    layout.getLineBounds(i, bounds);
                    // Running maximum of the longest line, counted in characters.
                    owner.maxLineLength =
                            Math.max(layout.getLineEnd(i) - layout.getLineStart(i),
                                    owner.maxLineLength);
                    owner.lineBounds[i] = bounds;
                    CharSequence line =
                            owner.textView.getText().subSequence(layout.getLineStart(i),
                                    layout.getLineEnd(i));
                    // The right edge becomes left plus the measured width of the line's
                    // characters, so the line ends at the text rather than at the layout width.
                    bounds.right =
                            (int) owner.textView.getPaint().measureText(line.toString()) +
                                    bounds.left;
                    // Removes the spacing below every line except the last, keeping the line's
                    // middle on the glyphs: bottom 60 with spacing 8 becomes 52.
                    if (i < lines - 1) {
                        owner.lineBounds[i].bottom -= lineSpaceHeight;
                    }
                    owner.totalWidth += (bounds.width());
                }
                // The last line loses its spacing only where DeviceCompat says so.
                if (DeviceCompat.shouldTrimLastLineSpacing()) {
                    owner.lineBounds[lines - 1].bottom -= lineSpaceHeight;
                }
            }
        }
    }
}
