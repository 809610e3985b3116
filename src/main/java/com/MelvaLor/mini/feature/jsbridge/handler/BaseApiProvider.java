/*
 * Factory the JS bridge SDK calls; each createHandler call returns a new BaseApiHandler.
 */
package com.MelvaLor.mini.feature.jsbridge.handler;

import com.uc.jssdk.api.JsApiHandler;
import com.uc.jssdk.api.JsApiHandlerFactory;

public final class BaseApiProvider implements JsApiHandlerFactory {
    @Override
    public final JsApiHandler createHandler() {
        return new BaseApiHandler();
    }
}
