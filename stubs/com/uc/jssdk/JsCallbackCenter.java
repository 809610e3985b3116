/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). Holds the one registry of waiting native listeners. */
package com.uc.jssdk;

public final class JsCallbackCenter {
    private static final JsCallbackRegistry REGISTRY = new JsCallbackRegistry();

    public static JsCallbackRegistry getRegistry() {
        return REGISTRY;
    }
}
