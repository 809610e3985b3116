/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). The APIs a page may call, by full name ("base.checkAPI"). */
package com.uc.jssdk;

import com.uc.jssdk.api.JsApiHandlerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JsApiRegistry {
    private final Map<String, JsApiHandlerFactory> builtInApis = new ConcurrentHashMap<>();
    private final Map<String, JsApiHandlerFactory> pluginApis = new ConcurrentHashMap<>();
    private final Map<String, JsApiHandlerFactory> customApis = new ConcurrentHashMap<>();
    private final Map<String, JsApiHandlerFactory> extensionApis = new ConcurrentHashMap<>();

    public Map<String, JsApiHandlerFactory> getBuiltInApis() {
        return builtInApis;
    }

    public Map<String, JsApiHandlerFactory> getPluginApis() {
        return pluginApis;
    }

    public Map<String, JsApiHandlerFactory> getCustomApis() {
        return customApis;
    }

    public Map<String, JsApiHandlerFactory> getExtensionApis() {
        return extensionApis;
    }

    /** Adds each named API to the built-in registry, all served by one factory. */
    public void register(JsApiHandlerFactory factory, String... apis) {
        for (String api : apis) {
            builtInApis.put(api, factory);
        }
    }

    public JsApiHandlerFactory find(String api) {
        for (Map<String, JsApiHandlerFactory> map : new Map[]{builtInApis, pluginApis, customApis, extensionApis}) {
            JsApiHandlerFactory factory = map.get(api);
            if (factory != null) {
                return factory;
            }
        }
        return null;
    }
}
