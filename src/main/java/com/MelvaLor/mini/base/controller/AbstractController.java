package com.MelvaLor.mini.base.controller;

import com.MelvaLor.mini.base.env.Environment;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.infoflow.framework.InfoFlowController;

/**
 * A controller of the feed, which also reaches the window manager and the feed's window controller.
 */
public abstract class AbstractController extends BaseController {
    protected StatCounter windowManager;
    protected InfoFlowController infoFlowController;

    @Override
    protected void init(Environment env) {
        // super.init runs first, so environment and activity are set before these fields are read
        // from env.
        super.init(env);
        windowManager = env.getWindowStack();
        infoFlowController = env.host.getInfoFlowController();
    }
}
