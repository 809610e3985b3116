package com.MelvaLor.mini.services.download;

import com.uc.util.net.UrlUtils;

/**
 * Download links that get special treatment: Baidu cloud disk links, fetched with more threads.
 */
public final class DownloadUrlRules {
    public static boolean isBaiduYunLink(String url) {
        String host = UrlUtils.getHost(url);
        // A suffix match, so subdomains count too. A link with no host gives false.
        return host != null && (host.endsWith("pan.baidu.com") || host.endsWith("yun.baidu.com") || host.endsWith("baidupcs.com"));
    }
}
