/*
 * Handles a touch event for a tab and reports that tab's index.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.view.MotionEvent;

public interface TabTouchHandler {
    boolean onTabTouch(MotionEvent event);

    int getTabIndex();
}
