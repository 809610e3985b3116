/*
 * Stand-in: the vendor's dialog window helper, written from its caller (ThemedDialog): it keeps
 * a dialog window no wider than the screen.
 */
package com.ucweb.util.common;

import android.content.Context;
import android.view.WindowManager;

public final class WindowHelper {
    public static void adjust(Context context, WindowManager.LayoutParams lp) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (lp.width > screenWidth) {
            lp.width = screenWidth;
        }
    }
}
