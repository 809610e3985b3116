/*
 * Callbacks for finding the view under a touch event and for reporting a view as pressed, removed
 * or restored.
 */
package com.MelvaLor.mini.feature.tabs.card;

import android.view.MotionEvent;
import android.view.View;

public interface PicViewHandler {
    View hitTest(MotionEvent motionEvent);

    void onItemPressed(View view);

    void onItemRemoved(View view);

    void onItemRestored(View view);
}
