package com.MelvaLor.mini.base.host;

import android.app.Activity;

import com.MelvaLor.mini.base.host.history.HistoryStack;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.infoflow.framework.InfoFlowController;
import com.MelvaLor.mini.infoflow.framework.InfoFlowPanel;

/**
 * Context Object of ContentHost
 */
public interface HostContext {
    /**
     * get activity of hosting context
     */
    public Activity getActivity();

    /**
     * get window manager object
     */
    public StatCounter getWindowBase();

    /**
     * get history stack object
     */
    public HistoryStack getHistoryStack();

    /**
     * get infoflow panel manager object
     */
    public InfoFlowPanel getInfoFlowPanel();

    /**
     * get infoflow controller manager object
     */
    public InfoFlowController getInfoFlowController();
}
