package com.MelvaLor.mini.feature.browser;

/**
 * A request to open a url, sent with MSG_OPEN_URL or OPEN_URL. openType says where: view (0), in
 * the current window.
 */
public final class PicViewHandler {
    public static final int view = 0;
    public String url;
    /**
     * A new request opens in the current window until openType is changed.
     */
    public int openType = view;
}
