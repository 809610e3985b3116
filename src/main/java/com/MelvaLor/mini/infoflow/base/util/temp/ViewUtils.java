/*
 * Static view helpers: sequential view ids, shared Paint objects for clearing and replacing
 * pixels, a scroll mode chosen by screen shape, colour-state lists, and dp conversion. Reflective
 * calls set a system UI flag or replace a view's vertical scrollbar thumb through private View
 * fields. Reflection failures are caught and reported as false or null rather than thrown.
 */
package com.MelvaLor.mini.infoflow.base.util.temp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.google.a.a.a.a.a.a_2;

import java.lang.reflect.Field;

public final class ViewUtils {
    /**
     * Next id handed out by nextId; it counts up from this start value and ids are not reused.
     */
    private static int idCounter = 1610612736;
    public static boolean debugMode = false;
    public static boolean debugDraw = false;
    public static final Paint clearPaint = new Paint();
    public static final Paint srcPaint;
    public static final Paint paint;
    private static boolean flagS = false;
    private static boolean flagT = false;
    private static final int[] debugColors = new int[]{Color.argb(64, 255, 0, 0), Color.argb(64, 0, 255, 0), Color.argb(64, 0, 0, 255)};
    private static int colorIndex = 0;
    static long statInterval = 300L;
    static long statStartTime = 0L;
    static long statLastTime = 0L;
    static long statPrevTime = -1L;
    static double statValue = 0.0;
    static double statAverage = 0.0;
    static int statCount = 0;
    static int statTotal = 0;
    static Paint statPaint = null;
    static Paint statTextPaint = null;
    static Paint statBackPaint = null;
    static Paint statLinePaint = null;
    private static boolean statEnabled = true;

    static {
        // CLEAR erases the pixels it draws over. SRC, set below, copies source pixels, including
        // their alpha, instead of blending them.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        srcPaint = new Paint();
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint = new Paint();
    }

    /**
     * Returns the current value and then advances it, so successive calls give the start value,
     * then one more, and so on.
     */
    public static int nextId() {
        int i = idCounter;
        idCounter = i + 1;
        return i;
    }

    public static int getScrollMode() {
        // Returns 2 when the screen is wider than it is tall and 1 otherwise, including for a
        // square screen.
        return ScreenUtil.getScreenHeight() < ScreenUtil.getScreenWidth() ? 2 : 1;
    }

    public static ColorStateList createColorStateList(int normal, int pressed, int selected) {
        try {
            // ColorStateList picks the first state set that matches, so selected wins over
            // pressed, and the empty set at the end is the fallback that gives normal.
            return new ColorStateList(new int[][]{new int[]{16842913}, new int[]{16842919}, new int[0]}, new int[]{selected, pressed, normal});
        } catch (Exception e) {
            a_2.a();
            return null;
        }
    }

    public static float dpToPx(Context context, float dp) {
        // The 0.5 makes a later int cast round to the nearest value: density 1.5 and 3 dp give 4.5
        // + 0.5 = 5.0, which truncates to 5 rather than 4.
        return 0.5f + (context.getResources().getDisplayMetrics().density * dp);
    }

    public static boolean setSystemUiFlag(View v) {
        boolean z = true;
        try {
            // The method is called through reflection, so if it is missing the call ends in the
            // catch and returns false.
            View.class.getMethod("setSystemUiVisibility", new Class[]{Integer.TYPE}).invoke(v, new Object[]{Integer.valueOf(2)});
            return z;
        } catch (Exception e) {
            a_2.a();
            return false;
        }
    }

    public static boolean setScrollbarThumb(View v, Drawable d) {
        return setScrollBarDrawable(v, d, "setVerticalThumbDrawable");
    }

    /**
     * Returns false when the view has no scroll bar object, when that object has no method with
     * the given name taking a Drawable, or when any reflective step throws.
     */
    private static boolean setScrollBarDrawable(View v, Drawable d, String setDrawableMethodName) {
        boolean z = true;
        try {
            Object mScrollBar = getScrollBar(v);
            if (mScrollBar != null) {
                mScrollBar.getClass().getMethod(setDrawableMethodName, new Class[]{Drawable.class}).invoke(mScrollBar, new Object[]{d});
            } else {
                z = false;
            }
            return z;
        } catch (Exception e) {
            a_2.a();
            return false;
        }
    }

    private static Object getScrollBar(View view) {
        Object obj = null;
        try {
            // Reads View's private mScrollCache and then its scrollBar field; a null cache, or a
            // field that does not exist, gives null.
            Field field = View.class.getDeclaredField("mScrollCache");
            field.setAccessible(true);
            Object scrollCache = field.get(view);
            if (scrollCache != null) {
                Field mScrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
                mScrollBarField.setAccessible(true);
                obj = mScrollBarField.get(scrollCache);
            }
            return obj;
        } catch (Exception e) {
            a_2.a();
            return null;
        }
    }
}
