package com.uc.channelsdk.activation.export;

import com.uc.channelsdk.base.export.SDKConfig;

/**
 * Settings of the activation SDK, handed to Bridge.initialize.
 */
public final class ActivationConfig extends SDKConfig {
    /** The host sends the activation request itself (onReadyToSendActivationRequest). */
    public boolean activationRequestManual;
    /** The request waits until the host has gathered its package info. */
    public boolean requestMultiSegment;

    /**
     * Both flags default to false.
     */
    public boolean isActivationRequestManual() {
        return activationRequestManual;
    }

    public boolean isRequestMultiSegment() {
        return requestMultiSegment;
    }
}
