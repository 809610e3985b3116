/*
 * Maps a numeric guide type to a new controller: 1 gives LimitedGuide, 2 gives
 * DownGuideController, 4 gives HandGuideController and 5 gives RightGuideController. Any other
 * value, including 3, returns null, so callers must check the result.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.content.Context;

public final class GuideFactory {
    public static GuideController createGuide(Context context, int guideType) {
        GuideController guide = null;
        switch (guideType) {
            case 1:
                guide = new LimitedGuide(context);
                break;
            case 4:
                guide = new HandGuideController(context);
                break;
            case 2:
                guide = new DownGuideController(context);
                break;
            case 5:
                guide = new RightGuideController(context);
                break;
            default:
                break;
        }
        return guide;
    }
}
