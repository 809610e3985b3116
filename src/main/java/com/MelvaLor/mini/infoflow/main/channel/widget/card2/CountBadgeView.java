/*
 * Shows a number beside a themed icon, in white text on a rounded translucent black background.
 * The constructor reads the padding dimensions first and then calls applyStyle, which sets the
 * icon, colors, text size, background and padding. setCount only replaces the text.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class CountBadgeView extends TextView {
    private int paddingVertical;
    private int paddingLeft;
    private int paddingRight;

    public CountBadgeView(Context context) {
        super(context);
        paddingLeft = ThemeDrawables.themeDimenPixels(R.dimen.wc);
        paddingRight = ThemeDrawables.themeDimenPixels(R.dimen.wd);
        paddingVertical = ThemeDrawables.themeDimenPixels(R.dimen.we);
        applyStyle();
    }

    /**
     * Uses the padding fields, so it must run after the constructor has read them. It reads every
     * theme value again, so calling it a second time picks up a new theme.
     */
    final void applyStyle() {
        Drawable d = ThemeDrawables.drawableByName("pic_wt.png");
        // Bounds are set explicitly because setCompoundDrawables draws the drawable at its own
        // bounds and does not measure it.
        d.setBounds(0, 0, ThemeDrawables.themeDimenPixels(R.dimen.w_),
                ThemeDrawables.themeDimenPixels(R.dimen.w8));
        setCompoundDrawables(d, null, null, null);
        setCompoundDrawablePadding(ThemeDrawables.themeDimenPixels(R.dimen.w9));
        int alphaColor = ThemeDrawables.colorByName("constant_black50");
        setTextColor(ThemeDrawables.colorByName("constant_white"));
        setTextSize(0, ThemeDrawables.themeDimen(R.dimen.wf));
        setGravity(Gravity.CENTER_VERTICAL);
        // The same translucent color is used for every state, so the badge looks the same when
        // pressed.
        setBackgroundDrawable(DrawableUtil.createColorStateDrawable(alphaColor, alphaColor, alphaColor, 8));
        setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical);
    }

    public final void setCount(int count) {
        // String concatenation turns the number into text. For example, 12 becomes "12" and -3
        // becomes "-3".
        setText("" + count);
    }
}
