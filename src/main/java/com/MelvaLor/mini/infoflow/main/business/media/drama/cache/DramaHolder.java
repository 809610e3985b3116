/*
 * Pairs a BrowserContext reference with a DownloadDramaData instance; both start null.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.cache;

import com.uc.browser.BrowserContext;

public final class DramaHolder {
    private BrowserContext host = null;
    public DownloadDramaData data = null;
}
