package com.uc.base.net.http;

import com.uc.base.net.metrics.MetricsRecorder;
import com.uc.base.net.result.RequestResult;

/**
 * Events of one request. The client's observer gets them on its looper through the
 * TransactionHandler; each has an empty default.
 */
public interface ResponseObserver {
    default void onStatusLine(int major, int minor, int code, String reason) {
    }

    /**
     * TransactionHandler overrides onStatusLine but not this, so onStatus called on it does
     * nothing.
     */
    default void onStatus(String version, int code, String reason) {
    }

    default void onHeaders(HeaderMap headers) {
    }

    /**
     * Only the first length bytes hold data. TransactionHandler copies them before it posts.
     */
    default void onData(byte[] data, int length) {
    }

    default void onDataFinished() {
    }

    default void onError(int code, String message) {
    }

    default void onCanceled() {
    }

    default void onCancel() {
    }

    default void onComplete() {
    }

    default void onMetrics(MetricsRecorder metrics) {
    }

    default void onResult(RequestResult result) {
    }

    /** True when the observer takes the redirect to location itself; false lets the request follow it. */
    default boolean shouldFollowRedirect(String location) {
        // By default false, so the request follows every redirect itself.
        return false;
    }
}
