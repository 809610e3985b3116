/*
 * Controller for the rightward guide. It allows showing only while an AppConfig boolean under a
 * fixed key is false, sets that flag once the guide plays, and builds one GuideBubbleView that it
 * keeps both in guideView and in its own field.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.content.Context;

import com.MelvaLor.mini.config.AppConfig;

public final class RightGuideController extends GuideController {
    private GuideBubbleView view;

    public RightGuideController(Context context) {
        super(context);
    }

    @Override
    protected final AbstractGuideView createView() {
        if (guideView == null) {
            this.view = new GuideBubbleView(this, context);
            guideView = view;
        }
        return guideView;
    }

    @Override
    protected final boolean shouldShow() {
        return !AppConfig.getBoolean("BB205AA2165B0032AFACDFB3B80D02ED", false);
    }

    @Override
    protected final void markShown() {
        AppConfig.putBoolean("BB205AA2165B0032AFACDFB3B80D02ED", true);
    }
}
