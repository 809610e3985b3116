package com.MelvaLor.mini.feature.homepage;

import com.MelvaLor.mini.base.host.view.StatCounter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Knows the home pages of all browser windows (weakly) and the window manager they live in.
 */
public final class HomePageManager {
    /**
     * Weak, so a closed window's page can be collected; get() may return null for any entry.
     */
    public final List<WeakReference<HomePageProxy>> proxies = new ArrayList<>();
    /** The window manager; the browser sets it at start, the home pages' presenters read it. */
    public StatCounter windowManager;

    /** The home page comes to the front again: it brings its parts up to date. */
    public void refresh(HomePageProxy proxy) {
        if (proxy != null) {
            proxy.controller.onShow();
        }
    }
}
