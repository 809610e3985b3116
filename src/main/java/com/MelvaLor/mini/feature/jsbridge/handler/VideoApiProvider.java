/*
 * Factory the JS bridge SDK calls; each createHandler call returns a new VideoApiHandler.
 */
package com.MelvaLor.mini.feature.jsbridge.handler;

import com.uc.jssdk.api.JsApiHandler;
import com.uc.jssdk.api.JsApiHandlerFactory;

public final class VideoApiProvider implements JsApiHandlerFactory {
    @Override
    public final JsApiHandler createHandler() {
        return new VideoApiHandler();
    }
}
