/*
 * Static lookup tables that turn DisplayStatus ordinals and PlaySourceType values into the small
 * case numbers used by switch statements, such as the ones in PlayerLoadCallback.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.DisplayStatus;

final class ModeSwitchMap {
    static final int[] $SwitchMap$com$UCMobile$mini$infoflow$main$business$media$mediaplayer$view$mode$DisplayStatus = new int[DisplayStatus.values().length];
    /**
     * 播放来源类型 -> switch 分支序号
     */
    static final int[] playSourceType;

    static {
        try {
            // Only MiniScreen (case 1) and FullScreen (case 2) get entries; every other status
            // stays 0 and falls to a switch's default. Each entry has its own try, so a constant
            // missing at run time leaves just that slot at 0.
            $SwitchMap$com$UCMobile$mini$infoflow$main$business$media$mediaplayer$view$mode$DisplayStatus[DisplayStatus.MiniScreen.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$UCMobile$mini$infoflow$main$business$media$mediaplayer$view$mode$DisplayStatus[DisplayStatus.FullScreen.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        playSourceType = new int[PlaySourceType.values().length];
        try {
            // The index is the constant minus one: INLINE maps to case 1, STANDALONE to case 2,
            // and other slots stay 0.
            playSourceType[PlaySourceType.INLINE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            playSourceType[PlaySourceType.STANDALONE - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
