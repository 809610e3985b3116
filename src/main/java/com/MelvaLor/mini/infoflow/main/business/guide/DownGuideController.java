/*
 * Controller for the downward guide. It builds one DownGuideView on first use and, through
 * AppConfig, stores a boolean under a fixed key to record that the guide was shown.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.content.Context;

import com.MelvaLor.mini.config.AppConfig;

public final class DownGuideController extends GuideController {
    public DownGuideController(Context context) {
        super(context);
    }

    /**
     * Returns the cached view when one exists, so every call yields the same instance.
     */
    @Override
    protected final AbstractGuideView createView() {
        if (guideView == null) {
            guideView = new DownGuideView(this, context);
        }
        return guideView;
    }

    // This guide is never shown.
    @Override
    protected final boolean shouldShow() {
        return false;
    }

    @Override
    protected final void markShown() {
        AppConfig.putBoolean("2638919D8BF8F7F9D1F1FA0A70D4AE9A", true);
    }
}
