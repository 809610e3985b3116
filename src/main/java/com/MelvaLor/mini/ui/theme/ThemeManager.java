package com.MelvaLor.mini.ui.theme;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;

import com.uc.common.util.app.AppContextProvider;

/**
 * The current theme: resolves colours, dimensions, strings and drawables from the app's resources,
 * by id or by name (a name may carry a file extension, which is ignored). Theme type 0 is the day
 * theme; type 1 darkens drawables.
 */
public final class ThemeManager {
    /**
     * Multiplies each colour channel by 0x88/0xFF, about 0.53, and adds nothing: white becomes
     * 0x888888 and alpha is kept.
     */
    private static final ColorFilter DARKEN = new LightingColorFilter(0xFF888888, 0);
    public int themeType;

    private static Resources res() {
        return AppContextProvider.getResources();
    }

    private static int idOf(String name, String type) {
        // Everything from the first dot on is dropped: "icon.png" and "icon.9.png" both look up
        // "icon".
        int dot = name.indexOf('.');
        // getIdentifier gives 0 for an unknown name, and loading id 0 throws
        // Resources.NotFoundException.
        return res().getIdentifier(dot < 0 ? name : name.substring(0, dot), type, AppContextProvider.getPackageName());
    }

    public static int getColor(int resId) {
        return res().getColor(resId);
    }

    public static int getColor(String name) {
        return getColor(idOf(name, "color"));
    }

    public static ColorStateList getColorStateList(String name) {
        return res().getColorStateList(idOf(name, "color"));
    }

    public static float getDimension(int resId) {
        return res().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return res().getDimensionPixelSize(resId);
    }

    public static String getString(int resId) {
        return res().getString(resId);
    }

    public static int dpToPx(float dp) {
        // Rounded to the nearest pixel: 2 dp at density 1.5 gives 3 px.
        return Math.round(dp * res().getDisplayMetrics().density);
    }

    public final Drawable getDrawable(String name, DrawableOptions options) {
        // options must not be null.
        Drawable drawable = res().getDrawableForDensity(idOf(name, "drawable"), options.density, null);
        return applyTheme(drawable);
    }

    public final Drawable applyTheme(Drawable drawable) {
        // Any type but 1 sets a null filter, so a drawable darkened earlier is cleared on the way
        // back to the day theme.
        drawable.setColorFilter(themeType == 1 ? DARKEN : null);
        return drawable;
    }
}
