/*
 * Default sizes and text paint for the refresh header, all computed once in the constructor from
 * display density and theme values. Sizes given in dp are converted to pixels with the screen
 * density, which is read on the first conversion. The same Paint instance is returned to every
 * caller, so a change one state makes to it is seen by the others.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.content.Context;
import android.graphics.Paint;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TypefacePaint;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class DefaultStyleProvider implements StyleProvider {
    /**
     * -1 marks that the density has not been read yet.
     */
    private float density = -1.0f;
    private Context context;
    private int headerHeight;
    private int radius;
    private int textSize;
    private int textMargin;
    private TypefacePaint textPaint;
    private int textColor;

    public DefaultStyleProvider(Context context) {
        this.context = context;
        this.headerHeight = dpToPx(116.0f);
        this.radius = ThemeDrawables.themeDimenPixels(R.dimen.r5);
        this.textSize = dpToPx(11.0f);
        this.textMargin = dpToPx(10.0f);
        this.textPaint = new TypefacePaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize((float) this.textSize);
        this.textColor = ThemeDrawables.colorByName("default_gray50");
        this.textPaint.setColor(this.textColor);
    }

    private int dpToPx(float dpValue) {
        // If reading the density throws, it keeps the -1 marker, and the lookup is tried again on
        // the next conversion.
        if (this.density == -1.0f) {
            try {
                this.density = this.context.getResources().getDisplayMetrics().density;
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        // Rounded to whole pixels: at density 2.75, 11 dp gives 30.25, which rounds to 30.
        return Math.round(this.density * dpValue);
    }

    @Override
    public final int getRadius() {
        return this.radius;
    }

    @Override
    public final int getTotalHeight() {
        // Three radii plus the margin plus one and a half text sizes: with radius 10, margin 28
        // and text size 30 this is 30 + 28 + 45 = 103.
        return Math.round((float) ((this.radius * 3) + this.textMargin + (this.textSize * 1.5f)));
    }

    @Override
    public final int getHeaderHeight() {
        return this.headerHeight;
    }

    @Override
    public final Paint getTextPaint() {
        return this.textPaint;
    }

    @Override
    public final int getTextColor() {
        return this.textColor;
    }

    @Override
    public final int getTextSize() {
        return this.textSize;
    }

    @Override
    public final int getTextMargin() {
        return this.textMargin;
    }
}
