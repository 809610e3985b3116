package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import com.MelvaLor.mini.infoflow.card.model.FlowRequestType;
import com.MelvaLor.mini.infoflow.data.source.DataSourceType;

/**
 * Maps enum ordinals to small case numbers starting at 1. A constant missing at run time is
 * skipped, so its slot stays 0.
 */
final class ChannelTabSwitchMap {
    /**
     * INIT has no entry and so maps to 0.
     */
    static final int[] $SwitchMap$com$UCMobile$mini$infoflow$main$channel$widget$tab$LoadState = new int[LoadState.values().length];
    static final int[] $SwitchMap$com$UCMobile$mini$infoflow$data$source$DataSourceType;
    static final int[] $SwitchMap$com$UCMobile$mini$infoflow$card$model$FlowRequestType;

    static {
        try {
            $SwitchMap$com$UCMobile$mini$infoflow$main$channel$widget$tab$LoadState[LoadState.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$UCMobile$mini$infoflow$main$channel$widget$tab$LoadState[LoadState.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$UCMobile$mini$infoflow$main$channel$widget$tab$LoadState[LoadState.RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$UCMobile$mini$infoflow$main$channel$widget$tab$LoadState[LoadState.WEEX.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$UCMobile$mini$infoflow$data$source$DataSourceType = new int[DataSourceType.values().length];
        try {
            $SwitchMap$com$UCMobile$mini$infoflow$data$source$DataSourceType[DataSourceType.NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$UCMobile$mini$infoflow$data$source$DataSourceType[DataSourceType.HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$UCMobile$mini$infoflow$data$source$DataSourceType[DataSourceType.LOCAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$UCMobile$mini$infoflow$card$model$FlowRequestType = new int[FlowRequestType.values().length];
        try {
            // FIRST and SECOND are used as 1-based indexes, so 1 is subtracted to get the slot.
            $SwitchMap$com$UCMobile$mini$infoflow$card$model$FlowRequestType[FlowRequestType.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$UCMobile$mini$infoflow$card$model$FlowRequestType[FlowRequestType.SECOND - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
