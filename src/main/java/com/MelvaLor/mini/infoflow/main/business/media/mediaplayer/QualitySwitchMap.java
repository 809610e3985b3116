/*
 * Static table mapping each VideoQuality ordinal to a switch case number: normal to 1, high to 2
 * and superHigh to 3, while any other constant stays 0.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.VideoQuality;

/**
 * 画质切换映射表
 */
public final class QualitySwitchMap {
    public static final int[] $SwitchMap$com$UCMobile$mini$infoflow$main$business$media$mediaplayer$data$VideoQuality = new int[VideoQuality.values().length];

    static {
        // Each slot is filled inside its own try, so a constant missing at run time leaves only
        // that entry at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$UCMobile$mini$infoflow$main$business$media$mediaplayer$data$VideoQuality[VideoQuality.normal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$UCMobile$mini$infoflow$main$business$media$mediaplayer$data$VideoQuality[VideoQuality.high.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$UCMobile$mini$infoflow$main$business$media$mediaplayer$data$VideoQuality[VideoQuality.superHigh.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
