/*
 * A ViewCallback that adds refresh, which BaseLayerWindow calls on toolbar clicks.
 */
package com.MelvaLor.mini.infoflow.framework;

import com.MelvaLor.mini.base.host.view.ViewCallback;

public interface WindowCallback extends ViewCallback {

    void refresh();
}
