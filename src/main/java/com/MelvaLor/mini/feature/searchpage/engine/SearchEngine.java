package com.MelvaLor.mini.feature.searchpage.engine;

import android.net.Uri;

/**
 * One search engine: its name, the theme icon of its button, and its result url with "%s" where
 * the query goes.
 */
public final class SearchEngine {
    public final String id;
    public final String name;
    public final String iconName;
    public final String urlPattern;

    public SearchEngine(String id, String name, String iconName, String urlPattern) {
        this.id = id;
        this.name = name;
        this.iconName = iconName;
        this.urlPattern = urlPattern;
    }

    public String buildSearchUrl(String query) {
        // Every %s is replaced by the encoded query: e.g. "a b" becomes "a%20b".
        return urlPattern.replace("%s", Uri.encode(query));
    }
}
