/*
 * Controller for the hand-swipe guide. It allows showing only while an AppConfig boolean under a
 * fixed key is false, sets that flag once the guide plays, and builds one HandGuideView.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.content.Context;

import com.MelvaLor.mini.config.AppConfig;

public final class HandGuideController extends GuideController {
    /**
     * HandGuideView reads and sets this in-memory flag; it is separate from the AppConfig flag.
     */
    boolean shown;

    public HandGuideController(Context context) {
        super(context);
    }

    @Override
    protected final AbstractGuideView createView() {
        if (guideView == null) {
            guideView = new HandGuideView(this, context);
        }
        return guideView;
    }

    @Override
    protected final boolean shouldShow() {
        return !AppConfig.getBoolean("265A13C1688C5BB785595C94442E1DD5", false);
    }

    @Override
    protected final void markShown() {
        AppConfig.putBoolean("265A13C1688C5BB785595C94442E1DD5", true);
    }
}
