/*
 * Static lookup tables that map LoadState and LoadType ordinals, and FlowSource int constants, to
 * case numbers from 1 upward. Any slot not mapped stays 0. Each assignment catches
 * NoSuchFieldError, so an enum constant that is missing at run time leaves its slot at 0 instead
 * of failing class initialization.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import com.MelvaLor.mini.infoflow.card.model.FlowSource;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;

final class ChannelTabSwitchMap {
    /**
     * LoadState.INIT is never assigned, so its slot stays 0. RETRY maps to 3 and WEEX to 4,
     * whatever their order in the enum.
     */
    static final int[] loadStateMap = new int[LoadState.values().length];
    static final int[] loadTypeMap;
    static final int[] requestTypeMap;

    static {
        try {
            loadStateMap[LoadState.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadStateMap[LoadState.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadStateMap[LoadState.RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadStateMap[LoadState.WEEX.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        loadTypeMap = new int[LoadType.values().length];
        try {
            loadTypeMap[LoadType.NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadTypeMap[LoadType.HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadTypeMap[LoadType.LOCAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Sized 2 and indexed by constant minus one, so pinnedItems and regularItems must each be
        // 1 or 2; any other value throws an uncaught ArrayIndexOutOfBoundsException.
        requestTypeMap = new int[2];
        try {
            requestTypeMap[FlowSource.pinnedItems - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            requestTypeMap[FlowSource.regularItems - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
