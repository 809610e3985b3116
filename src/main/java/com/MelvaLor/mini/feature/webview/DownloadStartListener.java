/*
 * Turns each WebView download start into a DownloadInfo and sends it with MSG_DOWNLOAD_START. One
 * DownloadInfo is created on the first call and reused after that. Each later start therefore
 * overwrites the same object that earlier messages carried.
 */
package com.MelvaLor.mini.feature.webview;

import android.webkit.DownloadListener;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.feature.download.info.DownloadInfo;

public final class DownloadStartListener implements DownloadListener {

    /**
     * This instance is shared across calls, so a receiver that keeps the sent object sees its
     * fields change on the next start.
     */
    private DownloadInfo pendingInfo;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimeType, long contentLength) {
        if (pendingInfo == null) {
            pendingInfo = new DownloadInfo(url, contentDisposition, mimeType, contentLength);
        } else {
            // Clears path, referer, error, segments and both flags so nothing from the previous
            // download carries over.
            pendingInfo.url = url;
            pendingInfo.path = null;
            pendingInfo.fileName = contentDisposition;
            pendingInfo.mimeType = mimeType;
            pendingInfo.referer = null;
            pendingInfo.size = contentLength;
            pendingInfo.completed = false;
            pendingInfo.paused = false;
            pendingInfo.errorMessage = null;
            pendingInfo.segments = null;
        }

        MessageSender.getInstance().sendWithObject(MessageIds.MSG_DOWNLOAD_START, pendingInfo);
    }
}
