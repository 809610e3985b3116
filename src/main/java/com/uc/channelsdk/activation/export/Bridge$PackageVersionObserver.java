package com.uc.channelsdk.activation.export;

/**
 * The host's observer of package versions; the SDK calls none of its members here.
 */
public interface Bridge$PackageVersionObserver {
}
