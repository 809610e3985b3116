package com.MelvaLor.mini.services.location;

/**
 * Told of the device's location, on the main thread.
 */
public interface LocationCallback {
    /**
     * Never called when no position is known.
     */
    void onLocationReceived(UcLocation location);
}
