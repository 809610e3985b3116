package com.uc.apollo.media.dlna;

import com.uc.apollo.annotation.KeepForRuntime;

/**
 * Told of renderers found and lost, of their status changes and of the result of each command.
 */
@KeepForRuntime
public interface DLNAMediaControllerListener {
    enum StatusType {
        UNKNOWN,
        STATE,
        URL,
        DURATION,
        CURRENT_POSITION
    }

    void onDevAdded(DLNADevInfo device);

    void onDevRemoved(DLNADevInfo device);

    /**
     * type says which field of device has just changed.
     */
    void onDevStatusUpdate(DLNADevInfo device, StatusType type);

    void onDevExecuteActionSuccess(String devId, String action);

    void onDevExecuteActionFailure(String devId, String action, int code);
}
