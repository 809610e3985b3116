/*
 * Reports a feature as on unless the A/B test bucket selected for experiment "1004" is the
 * disabled bucket; isEnabled does not read the static flag.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import com.MelvaLor.mini.infoflow.main.business.abtest.AbTestBucket;
import com.MelvaLor.mini.infoflow.main.business.abtest.AbTestConstants;

public final class FeatureSwitch {
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return AbTestBucket.selectBucket("1004") != AbTestConstants.BUCKET_DISABLED;
    }
}
