package com.ucweb.download.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Brings the screen back to its ordinary state after a view left full screen: the status bar
 * shows again and the view is laid out anew.
 */
public final class ViewHelper {
    public static void update(Context context, View view) {
        // Only an Activity has a window to clear the flag on. Any other Context only gets the
        // relayout.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        view.requestLayout();
    }
}
