package com.uc.channelsdk.activation.export;

/**
 * Told of each link that opened the app or that the server matched to this install.
 */
public interface Bridge$UCLinkParseListener {
    /**
     * Called directly by LinkParseCallback.onParsed, on that caller's thread.
     */
    void onUCLinkParsed(UCLink link);
}
