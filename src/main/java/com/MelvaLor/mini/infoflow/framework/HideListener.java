/*
 * Callback that PopupLayer calls once it has become hidden.
 */
package com.MelvaLor.mini.infoflow.framework;

public interface HideListener {
    void onHidden(PopupLayer popuplayer);
}
