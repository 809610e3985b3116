/*
 * Hands out the host services for one Activity, building each on its first request and returning
 * the same instance on every later call. The history stack is built over the window base, so both
 * end up sharing one WindowManager2.
 */
package com.MelvaLor.mini.base.host;

import android.app.Activity;

import com.MelvaLor.mini.base.host.history.HistoryStack;
import com.MelvaLor.mini.base.host.history.HistoryStackImpl;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.base.host.view.WindowManager2;
import com.MelvaLor.mini.infoflow.framework.InfoFlowController;
import com.MelvaLor.mini.infoflow.framework.InfoFlowPanel;

public final class DefaultHostContext
        implements HostContext {

    private StatCounter windowBase;

    private HistoryStackImpl historyStack;

    private InfoFlowPanel infoFlowPanel;

    private InfoFlowController infoFlowController;

    private Activity activity;

    /**
     * Only the activity is stored here; every service is created later from it by the getters.
     */
    public DefaultHostContext(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Activity getActivity() {
        return activity;
    }

    @Override
    public final StatCounter getWindowBase() {
        if (windowBase == null) {
            // The declared type is StatCounter, but the object built is a WindowManager2 on the
            // activity.
            windowBase = new WindowManager2(activity);
        }
        return windowBase;
    }

    @Override
    public final HistoryStack getHistoryStack() {
        if (historyStack == null) {
            // Goes through getWindowBase rather than the field, so the window base exists before
            // the stack is built on it, and later getWindowBase callers get the same object.
            historyStack = new HistoryStackImpl(activity, getWindowBase());
        }
        return historyStack;
    }

    @Override
    public final InfoFlowPanel getInfoFlowPanel() {
        if (infoFlowPanel == null) {
            infoFlowPanel = new InfoFlowPanel(activity);
        }
        return infoFlowPanel;
    }

    @Override
    public final InfoFlowController getInfoFlowController() {
        if (infoFlowController == null) {
            infoFlowController = new InfoFlowController(activity);
        }
        return infoFlowController;
    }
}
