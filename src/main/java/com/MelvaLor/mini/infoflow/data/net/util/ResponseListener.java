/*
 * Receives a loader's outcome: body bytes and length, or error code and message.
 */
package com.MelvaLor.mini.infoflow.data.net.util;

/**
 * 网络请求结果回调
 */
public interface ResponseListener {
    void onSuccess(byte[] data, int length);

    void onError(int code, String message);
}
