/*
 * Mutable description of one playable video: metadata, chosen quality, candidate urls with request
 * headers, and the index of the selected url. PlayerLoadCallback fills urls, headers, qualities
 * and tags from a parse result, picks one url, and narrows the item to it with resetUrls. clone
 * gives the copy its own describeId through copy() and its own urls list and qualities set; other
 * references, headers and tags included, stay shared with the original.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.VideoQuality;
import com.MelvaLor.mini.infoflow.main.business.vps.model.FeedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PlayItem implements Cloneable {

    public String title;
    public String language;
    public String subtitle;
    public String url;
    public String playUrl;
    public String cover;
    public int type;
    private boolean looping;
    private boolean autoPlay;
    public VideoQuality quality;
    public int duration;
    public int position;
    private boolean visible;

    public EpisodeDescribeID describeId;

    Set<VideoQuality> qualities;
    List<FeedItem> tags;
    /**
     * -1 until a url is chosen; resetUrls sets it to 0 because the chosen url becomes the only
     * entry.
     */
    int selectedIndex;
    List<String> urls;
    HashMap<String, String> headers;
    public boolean selected;
    public boolean hidden;
    // The request it came from (its PlaySourceType, ids) and whether a reparse round ran for it.
    public int requestType;
    public String umsId;
    public String ztvId;
    public boolean reparsed;

    /**
     * Defaults: normal quality, autoplay on, visible, nothing selected, and an empty url list and
     * header map.
     */
    public PlayItem() {
        this.quality = VideoQuality.normal;

        this.selectedIndex = -1;

        this.urls = new ArrayList<>();
        this.headers = new HashMap<>();

        this.selected = false;
        this.looping = false;
        this.autoPlay = true;
        this.visible = true;
        this.hidden = false;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        PlayItem item = (PlayItem) super.clone();
        if (this.describeId != null) {
            item.describeId = this.describeId.copy();
        }

        // A fresh list, so urls added to the clone don't reach the original; a null source list
        // gives an empty one.
        item.urls = new ArrayList<>();
        if (this.urls != null) {
            for (String urlx : this.urls) {
                item.addUrl(urlx);
            }
        }

        // The clone always gets a non-null qualities set, even when the original's is null.
        item.qualities = new HashSet<>();
        if (this.qualities != null) {
            for (VideoQuality quality : this.qualities) {
                item.qualities.add(quality);
            }
        }

        return item;
    }

    /**
     * Relies on urls being non-null, which the constructor, clone and resetUrls each ensure.
     */
    public final void addUrl(String url) {
        this.urls.add(url);
    }


    /** Keeps only the url that plays, with its headers. */
    public final void resetUrls(String url, java.util.Map<String, String> headers) {
        this.urls = new ArrayList<>();
        this.urls.add(url);
        // The map is copied, so later changes to the caller's map don't reach the item; null
        // becomes an empty map.
        this.headers = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
        this.selectedIndex = 0;
    }
}
