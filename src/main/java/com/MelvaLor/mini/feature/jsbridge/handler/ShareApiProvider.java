/*
 * Factory the JS bridge SDK calls; each createHandler call returns a new ShareApiHandler.
 */
package com.MelvaLor.mini.feature.jsbridge.handler;

import com.uc.jssdk.api.JsApiHandler;
import com.uc.jssdk.api.JsApiHandlerFactory;

public final class ShareApiProvider implements JsApiHandlerFactory {
    @Override
    public final JsApiHandler createHandler() {
        return new ShareApiHandler();
    }
}
