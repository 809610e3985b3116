/*
 * Host of the player view: told to hide or show, given events, and handed the view.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import android.view.View;

public interface MediaViewCallback {
    void onHide();

    void onEvent(int eventCode, Object data);

    void onViewAttached(View view);

    void onShow();
}
