package com.MelvaLor.mini.base.env;

import android.app.Activity;

import com.MelvaLor.mini.base.host.HostContext;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.infoflow.framework.InfoFlowPanel;

/**
 * What a controller works in: the host context, its Activity and its window stack.
 */
public final class Environment {
    public final HostContext host;

    public Environment(HostContext host) {
        this.host = host;
    }

    /**
     * Each getter asks host on every call, and Environment stores nothing else, so two
     * Environments on one host see the same things.
     */
    public final Activity getActivity() {
        return host.getActivity();
    }

    public final InfoFlowPanel getDispatcher() {
        return host.getInfoFlowPanel();
    }

    public final StatCounter getWindowStack() {
        return host.getWindowBase();
    }
}
