/*
 * Holds a list's URLs, request headers and name. Both collections start empty, and index starts at
 * 0.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlayList {
    public List<String> urls;
    public Map<String, String> headers;
    public String name;

    /**
     * Package-private index into urls, read by PlayItem.getCurrentPlayUrl.
     */
    int index;

    public PlayList() {
        urls = new ArrayList<>();
        headers = new HashMap<>();
    }
}
