/*
 * Callbacks the decoder manager uses to report state, errors and numbered info events.
 */
package com.uc.apollo.media.impl.decoder;

public interface ManagerListener {
    void onStopped();
    void onError(int errorType);
    void onCompleted();
    void onInfo(int type, int extra);
    void onInfoWithData(int type, int extra, Object data);
}
