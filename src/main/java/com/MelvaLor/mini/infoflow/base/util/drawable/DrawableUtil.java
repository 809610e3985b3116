package com.MelvaLor.mini.infoflow.base.util.drawable;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * Shapes drawn in code (filled or stroked round rects, circles, shadows, selectors), colour
 * blending and theme drawables tinted with a theme colour. Callers use several names for one shape.
 */
public final class DrawableUtil {
    public static ShapeDrawable roundRect(int radius, int color) {
        // RoundRectShape takes an x and a y radius per corner: top-left, top-right, bottom-right,
        // bottom-left.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        // A null inset and null inner radii give a solid shape with no hole.
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /** A round rect outline of the given stroke width. */
    public static ShapeDrawable roundRect(int radius, int strokeWidth, int color) {
        ShapeDrawable drawable = roundRect(radius, color);
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        // Stroke width is in pixels; the fill colour becomes the line colour.
        drawable.getPaint().setStrokeWidth(strokeWidth);
        return drawable;
    }

    public static ShapeDrawable createRoundRectDrawable(int topLeft, int topRight, int bottomRight, int bottomLeft, int color) {
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /** A round rect filled with fillColor and outlined in strokeColor. */
    public static Drawable createRoundRectDrawable(int strokeColor, int strokeWidth, int fillColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static ShapeDrawable createRoundRectDrawable(int radius, int color) {
        // Same as roundRect(radius, color), like the other two-int names below.
        return roundRect(radius, color);
    }

    public static ShapeDrawable createRoundShape(int radius, int color) {
        return roundRect(radius, color);
    }

    public static ShapeDrawable createRoundRect(int radius, int color) {
        return roundRect(radius, color);
    }

    public static ShapeDrawable createRoundedRect(int radius, int color) {
        return roundRect(radius, color);
    }

    public static ShapeDrawable roundedRect(int radius, int color) {
        return roundRect(radius, color);
    }

    public static ShapeDrawable createRoundedDrawable(int radius, int color) {
        return roundRect(radius, color);
    }

    public static ShapeDrawable createRoundDrawable(int radius, int color) {
        return roundRect(radius, color);
    }

    public static ShapeDrawable createFillRoundRect(int radius, int color) {
        return roundRect(radius, color);
    }

    public static ShapeDrawable createBackground(int radius, int color) {
        return roundRect(radius, color);
    }

    /** A round rect of the colour at the given alpha (0-255). */
    public static ShapeDrawable createRoundRect(int color, int alpha, int radius) {
        // The argument order differs from createRoundRect(radius, color), and a swapped call still
        // compiles. The colour's own alpha is replaced: 0xFF336699 at 128 gives 0x80336699.
        return roundRect(radius, Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static ShapeDrawable createRoundedRectDrawable(int color, int alpha, float radius) {
        // The radius is truncated: 2.7 becomes 2.
        return createRoundRect(color, alpha, (int) radius);
    }

    /** A filled round rect, or an outline when strokeWidth is above 0. */
    public static ShapeDrawable createRoundedDrawable(int color, int strokeWidth, float radius) {
        // The argument order is colour, width, radius, unlike createRoundedDrawable(radius,
        // color).
        return strokeWidth > 0 ? roundRect((int) radius, strokeWidth, color) : roundRect((int) radius, color);
    }

    public static ShapeDrawable createStrokeRoundRect(int radius, int color, int strokeWidth) {
        return roundRect(radius, strokeWidth, color);
    }

    public static ShapeDrawable createRoundStrokeDrawable(int radius, int strokeWidth, int color) {
        // Same outline as roundRect(radius, strokeWidth, color); createStrokeRoundRect puts the
        // width last instead.
        return roundRect(radius, strokeWidth, color);
    }

    public static ShapeDrawable createCircle(int size, int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        // The intrinsic size lets it measure size by size without bounds being set.
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static Drawable fromColor(int color) {
        return new ColorDrawable(color);
    }

    /** Pressed in the colour, transparent otherwise. */
    public static StateListDrawable createSelector(int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // The first matching state wins, so the empty state set must stay last.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    public static StateListDrawable createColorStateDrawable(int normalColor, int pressedColor, int selectedColor, int radius) {
        StateListDrawable drawable = new StateListDrawable();
        // When pressed and selected at once, pressed wins because it is listed first.
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundRect(radius, pressedColor));
        drawable.addState(new int[]{android.R.attr.state_selected}, roundRect(radius, selectedColor));
        drawable.addState(new int[0], roundRect(radius, normalColor));
        return drawable;
    }

    /** A shadow below a bar: the colour fading to transparent over size pixels. */
    public static Drawable createShadow(int color, int size) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, Color.TRANSPARENT});
        // Width 0 lets the shadow take the bar's width; only the height is fixed.
        drawable.setSize(0, size);
        return drawable;
    }

    /** The colour fraction (0-1) of the way from one colour to the other. */
    public static int blendColor(int from, int to, float fraction) {
        float f = Math.max(0.0f, Math.min(1.0f, fraction));
        // Channels are truncated: black to white at 0.5 gives 0xFF7F7F7F.
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    public static int blendColors(int from, int to, float fraction) {
        return blendColor(from, to, fraction);
    }

    /** The drawable in the theme colour of that name. */
    public static Drawable tint(Drawable drawable, String colorName) {
        // mutate keeps other users of the same resource untinted. The passed drawable itself is
        // changed and returned.
        Drawable tinted = drawable.mutate();
        // SRC_IN paints the theme colour where the drawable is opaque, keeping its shape.
        tinted.setColorFilter(ThemeDrawables.colorByName(colorName), PorterDuff.Mode.SRC_IN);
        return tinted;
    }

    public static Drawable getTintedDrawable(String drawableName, String colorName) {
        return tint(ThemeDrawables.themeDrawable(drawableName), colorName);
    }

    public static Drawable getDrawable(String drawableName, String colorName) {
        return getTintedDrawable(drawableName, colorName);
    }

    public static Drawable getThemeDrawable(String drawableName, String colorName) {
        return getTintedDrawable(drawableName, colorName);
    }

    public static Drawable getThemedDrawable(String drawableName, String colorName) {
        return getTintedDrawable(drawableName, colorName);
    }

    public static Drawable tintedDrawable(String drawableName, String colorName) {
        return getTintedDrawable(drawableName, colorName);
    }
}
