package com.MelvaLor.mini.display;

import android.webkit.WebView;

import com.MelvaLor.mini.storage.preference.PreferenceStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The text size of web pages, in percent, and the web views it applies to.
 */
public final class TextZoomConfig {
    /**
     * Weak references, so a web view can be collected while still listed; entries may already be
     * cleared.
     */
    public final List<WeakReference<WebView>> webViews = new ArrayList<>();

    public static int getTextZoom() {
        // 100 means normal size.
        return PreferenceStore.getInstance().get("web_text_zoom", 100);
    }
}
