/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). Native listeners waiting for a page's answer, by callback id. */
package com.uc.jssdk;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JsCallbackRegistry {
    public final Map<String, WeakReference<JsResultListener>> callbacks = new ConcurrentHashMap<>();

    public void register(String callbackId, JsResultListener listener) {
        callbacks.put(callbackId, new WeakReference<>(listener));
    }
}
