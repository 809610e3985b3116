package com.uc.channelsdk.activation.export;

/**
 * One link-handling service that the host lists through Bridge.updateServiceInfo.
 */
public final class ActivationServiceInfo {
}
