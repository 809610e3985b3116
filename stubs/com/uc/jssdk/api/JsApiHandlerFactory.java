/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). Makes the handler for one call. */
package com.uc.jssdk.api;

public interface JsApiHandlerFactory {
    JsApiHandler createHandler();
}
