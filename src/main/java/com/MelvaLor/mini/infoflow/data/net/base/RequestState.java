/*
 * RequestExecutor sets INIT on creation, STARTED once sent and COMPLETE when finished.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

public enum RequestState {
    INIT,
    STARTED,
    COMPLETE
}
