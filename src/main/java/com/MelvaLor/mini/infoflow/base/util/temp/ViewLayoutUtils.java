/*
 * Forces a view to left-to-right layout on API 17 and later, where layout direction exists.
 */
package com.MelvaLor.mini.infoflow.base.util.temp;

import android.os.Build;
import android.view.View;

public final class ViewLayoutUtils {
    public static void setLayoutDirectionLtr(View v) {
        if (Build.VERSION.SDK_INT >= 17) {
            v.setLayoutDirection(0);
        }
    }
}
