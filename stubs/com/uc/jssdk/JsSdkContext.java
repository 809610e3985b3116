/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). The SDK's shared state: API registry, permissions and the
 * bridge of each WebView. */
package com.uc.jssdk;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JsSdkContext {
    public final JsApiRegistry apiHandler = new JsApiRegistry();
    public final JsApiConfig apiConfig = new JsApiConfig();
    public final ManagerRegistry managerRegistry = new ManagerRegistry();

    public static final class ManagerRegistry {
        public final Map<Integer, WeakReference<JsApiManager>> managers = new ConcurrentHashMap<>();
    }
}
