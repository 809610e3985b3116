/*
 * Static helpers for the current theme. Colors, dimensions, strings, color state lists and named
 * drawables resolve through ThemeManager via ThemeHolder, while drawableByName, colorByName and
 * drawableById read the app's resources directly. Most methods from getColor onward are aliases of
 * earlier ones, so each lookup path is reachable under several names.
 */
package com.MelvaLor.mini.ui.theme;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.widget.ripple.RippleBackground;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.display.DisplayUtils;
import com.uc.common.util.text.StringUtils;
import com.ucweb.download.util.Logger;

public final class ThemeDrawables {
    /**
     * LightingColorFilter multiplies each RGB channel by the matching channel of this color and
     * adds nothing. applyGrayFilter uses it.
     */
    public static final ColorFilter grayFilter = new LightingColorFilter(-7829368, 0);
    private static boolean ready = false;

    public static Drawable drawableByName(String drawableName) {
        // Remove file extension if present
        String[] parts = StringUtils.split(drawableName, ".");
        String nameWithoutExt = parts.length > 0 ? parts[0] : drawableName;

        Resources res = AppContextProvider.getResources();
        String packageName = AppContextProvider.getPackageName();
        int resId = res.getIdentifier(nameWithoutExt, "drawable", packageName);

        // An unknown name gives id 0. It is logged with the full name including the extension, and
        // the lookup still goes ahead with that id.
        if (resId == 0) {
            Logger.log("Resources NULL name is" + drawableName);
        }

        return res.getDrawable(resId);
    }

    /**
     * Reads the color straight from app resources, bypassing the theme. colorValueByName resolves
     * the same id through the theme instead.
     */
    public static int colorByName(String colorName) {
        Resources res = AppContextProvider.getResources();
        String packageName = AppContextProvider.getPackageName();
        int colorId = res.getIdentifier(colorName, "color", packageName);
        return res.getColor(colorId);
    }

    public static int colorValueByName(String colorName) {
        Resources res = AppContextProvider.getResources();
        String packageName = AppContextProvider.getPackageName();
        int colorId = res.getIdentifier(colorName, "color", packageName);
        return themeValueById(colorId);
    }

    public static Drawable themeDrawable(String drawableName) {
        ThemeManager themeManager = ThemeHolder.getInstance().themeManager;
        DrawableOptions stateInfo = new DrawableOptions();
        // Every themed drawable is requested at density 320.
        stateInfo.density = 320;
        return themeManager.getDrawable(drawableName, stateInfo);
    }

    public static Drawable drawableById(int resId) {
        return AppContextProvider.getResources().getDrawable(resId);
    }

    /**
     * Used by colorValueByName and toolbarItemBackground to turn a color resource id into a value
     * from ThemeManager.getColor.
     */
    public static int themeValueById(int resId) {
        ThemeManager themeManager = ThemeHolder.getInstance().themeManager;
        return ThemeManager.getColor(resId);
    }

    public static ColorStateList searchBarActionColors() {
        return AppContextProvider.getContext().getResources().getColorStateList(R.drawable.searchpage_address_bar_action_btn_bg);
    }

    public static ColorStateList themeColorStates(String colorName) {
        ThemeManager themeManager = ThemeHolder.getInstance().themeManager;
        return ThemeManager.getColorStateList(colorName);
    }

    public static float themeDimenFloat(int resId) {
        return themeDimen(resId);
    }

    public static float themeDimen(int resId) {
        ThemeManager themeManager = ThemeHolder.getInstance().themeManager;
        return ThemeManager.getDimension(resId);
    }

    /**
     * Truncates toward zero rather than rounding, so 12.7 becomes 12. Every getDimen-style alias
     * below goes through here.
     */
    public static int themeDimenPixels(int resId) {
        return (int) themeDimen(resId);
    }

    public static void applyGrayFilter(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Theme type 1 applies the gray filter. Any other type clears the filter, so a reused view
        // does not stay gray.
        if (isThemeTypeOne()) {
            imageView.setColorFilter(grayFilter);
        } else {
            imageView.setColorFilter(null);
        }
    }

    public static boolean isThemeTypeTwo() {
        return ThemeHolder.getInstance().themeManager.themeType == 2;
    }

    public static boolean isThemeTypeOne() {
        return ThemeHolder.getInstance().themeManager.themeType == 1;
    }

    /**
     * Themes the given drawable in place and returns the same instance. A null drawable is
     * returned as null.
     */
    public static Drawable tintDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        ThemeHolder.getInstance().themeManager.applyTheme(drawable);
        return drawable;
    }

    public static String themeStringById(int resId) {
        ThemeManager themeManager = ThemeHolder.getInstance().themeManager;
        return ThemeManager.getString(resId);
    }

    public static Drawable toolbarItemBackground() {
        // Builds a ripple background from the themed default and pressed toolbar colors.
        return RippleBackground.create(themeValueById(R.color.home_toolbar_item_default_bg_color),
                themeValueById(R.color.home_toolbar_item_pressed_bg_color));
    }

    public static float dpToPx(float dp) {
        // Adds 0.5 but returns a float. For example, density 1.5 and 3 dp give 5.0, so a later int
        // cast rounds 4.5 up to 5.
        return (DisplayUtils.getDensity() * dp) + 0.5f;
    }

    public static int dpToPxRounded(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Resolves through the theme, unlike colorByName.
     */
    public static int getColor(String colorName) {
        return colorValueByName(colorName);
    }

    public static ColorStateList getColorStateList(String colorName) {
        return themeColorStates(colorName);
    }

    public static float getDimension(int resId) {
        return themeDimenFloat(resId);
    }

    /**
     * getDimen, getDimenPx, getDimensionPixel and getDimensionPixelSize all truncate the same way.
     */
    public static int getDimen(int resId) {
        return themeDimenPixels(resId);
    }

    public static int getDimenPx(int resId) {
        return themeDimenPixels(resId);
    }

    public static int getDimensionPixel(int resId) {
        return themeDimenPixels(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return themeDimenPixels(resId);
    }

    public static String getString(int resId) {
        return themeStringById(resId);
    }

    /**
     * The String overload resolves through the theme manager, while the int overload below reads
     * app resources directly.
     */
    public static Drawable getDrawable(String drawableName) {
        return themeDrawable(drawableName);
    }

    public static Drawable getDrawable(int resId) {
        return drawableById(resId);
    }

    /**
     * Unlike getDrawable(String), this reads app resources and strips an extension from the name
     * first.
     */
    public static Drawable getDrawableByName(String drawableName) {
        return drawableByName(drawableName);
    }

    public static Drawable applyTheme(Drawable drawable) {
        return tintDrawable(drawable);
    }

    /**
     * Returns the float including the 0.5 offset, whereas dpToPxI delegates to
     * DisplayUtils.dpToPx.
     */
    public static float dipToPixel(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxI(float dp) {
        return dpToPxRounded(dp);
    }
}
