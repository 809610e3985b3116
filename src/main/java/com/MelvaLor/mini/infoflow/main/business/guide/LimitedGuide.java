/*
 * Controls a guide that uses RightGuideView and is shown only while a stored counter is zero or
 * below. It also needs a stored boolean flag and a static in-process flag both to be unset. The
 * first true result from shouldShow sets both flags, so later checks return false; markShown
 * raises the stored counter.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.content.Context;

import com.MelvaLor.mini.config.AppConfig;

public final class LimitedGuide extends GuideController {
    private static boolean shown;

    public LimitedGuide(Context context) {
        super(context);
    }

    @Override // com.MelvaLor.mini.infoflow.main.business.guide.GuideController
    protected final AbstractGuideView createView() {
        // The view is created on the first call and reused after that.
        if (guideView == null) {
            guideView = new RightGuideView(this, context);
        }
        return guideView;
    }

    @Override // com.MelvaLor.mini.infoflow.main.business.guide.GuideController
    protected final boolean shouldShow() {
        if (AppConfig.getInt("57D2D5F9741E6C6C192885CA1EF51346", 0) <= 0 && !shown) {
            boolean z = !AppConfig.getBoolean("", false);
            if (z) {
                AppConfig.putBoolean("", true);
                shown = true;
            }
            if (z) {
                return true;
            }
        }
        return false;
    }

    @Override // com.MelvaLor.mini.infoflow.main.business.guide.GuideController
    protected final void markShown() {
        // Read-modify-write of the stored count. Once it is 1 or more, shouldShow refuses even if
        // the flags were cleared.
        AppConfig.putInt("57D2D5F9741E6C6C192885CA1EF51346", AppConfig.getInt("57D2D5F9741E6C6C192885CA1EF51346", 0) + 1);
    }
}
