package com.uc.base.net.http;

/**
 * Settings handed to each new connection; the connections read none of them yet.
 */
public final class RequestParams {
}
