package com.MelvaLor.mini.feature.immersive;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Lays the activity's content under a light-on-dark status bar (applyImmersive) and back to the
 * default (restore). The other names are the same two calls as their callers spell them.
 */
public final class StatusBarHelper {
    /**
     * LAYOUT_STABLE keeps insets fixed as bars show and hide; LAYOUT_FULLSCREEN draws content
     * under the status bar.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    private StatusBarHelper() {
    }

    public static void applyImmersive(Context context) {
        // A context that is not an Activity is ignored silently.
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            // Clearing LIGHT_STATUS_BAR gives light status bar icons for a dark bar; all other
            // flags are kept.
            decor.setSystemUiVisibility((decor.getSystemUiVisibility() | IMMERSIVE_FLAGS) & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void restore(Context context) {
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            // Removes only the two layout flags, so LIGHT_STATUS_BAR stays cleared after restore.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~IMMERSIVE_FLAGS);
        }
    }

    public static void enterFullScreenStyle(Context context) {
        applyImmersive(context);
    }

    public static void applyDarkStyle(Context context) {
        applyImmersive(context);
    }

    public static void applyStyle(Context context) {
        applyImmersive(context);
    }

    public static void exitFullScreenStyle(Context context) {
        restore(context);
    }

    public static void restoreDefaultStyle(Context context) {
        restore(context);
    }

    public static void clearStyle(Context context) {
        restore(context);
    }

    /** The StatusBarView laid in root (depth first), or null when it has none. */
    public static View findStatusBarView(View root) {
        // The first match in child order wins; a null root passes neither check and gives null.
        if (root instanceof StatusBarView) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findStatusBarView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
