/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). Which pages may call which APIs: every web page may call
 * every registered API except those denied to its host. */
package com.uc.jssdk;

import android.net.Uri;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class JsApiConfig {
    /** host -> APIs that pages of this host may not call. */
    public final Map<String, Set<String>> deniedApis = new ConcurrentHashMap<>();

    public boolean isAllowed(String url, String api) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:"))) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        Set<String> denied = host == null ? null : deniedApis.get(host);
        return denied == null || !denied.contains(api);
    }
}
