package com.uc.channelsdk.activation.core;

import com.uc.channelsdk.activation.export.Bridge$UCLinkParseListener;
import com.uc.channelsdk.activation.export.UCLink;

/**
 * Passes parsed links, from an Intent or matched by the server, to the host's listener.
 */
public final class LinkParseCallback {
    /**
     * May be null. Links parsed while it is null are dropped, not queued.
     */
    public Bridge$UCLinkParseListener listener;

    public void onParsed(UCLink link) {
        if (listener != null) {
            listener.onUCLinkParsed(link);
        }
    }
}
