/*
 * Holds one playable item: its media fields, related feeds, qualities, retry count, flags, state
 * and a current PlayList of URLs with headers. addUrl and resetUrls fill that list,
 * getCurrentPlayUrl reads the URL at the list's index, and getId builds an id once through the
 * overridable createId.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2;

import com.MelvaLor.mini.infoflow.main.business.media.model.VideoFrom;
import com.MelvaLor.mini.infoflow.main.business.vps.model.FeedItem;
import com.uc.common.util.text.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 播放条目
 */
public class PlayItem {
    public String mediaId;
    public String filePath;

    public String title;
    public String cover;
    public String author;
    public VideoFrom mediaInfo;
    public List<FeedItem> relatedFeeds;

    public Set<VideoQuality> qualities;

    public int index;
    public int retryCount;
    public List<PlayList> playLists;
    public PlayList playList;
    public String extra;

    public PlayerFlags flags = new PlayerFlags();
    public PlayerState state = new PlayerState();

    private String cachedId;

    public final void addUrl(String url) {
        if (playList == null) {
            playList = new PlayList();
        }
        playList.urls.add(url);
        // After any append the list carries no headers, even if resetUrls set some.
        playList.headers = null;
    }

    public final void resetUrls(String url, Map<String, String> headers) {
        // The old list, its URLs and its index are dropped. The new index is 0, so
        // getCurrentPlayUrl returns this url.
        this.playList = new PlayList();
        this.playList.urls.add(url);
        this.playList.headers = headers;
    }

    public final String getCurrentPlayUrl() {
        if (this.playList != null) {
            PlayList list = this.playList;
            // The result is null when there is no list, no URLs, or an index outside 0..size-1.
            if (list.urls != null && !list.urls.isEmpty() && list.index >= 0 && list.index < list.urls.size()) {
                return list.urls.get(list.index);
            }
        }
        return null;
    }

    public final String getId() {
        // The id is cached only when non-empty. The base createId returns null, so for a plain
        // PlayItem it runs on every call and getId returns null.
        if (StringUtils.isEmpty(cachedId)) {
            cachedId = createId();
        }

        return cachedId;
    }

    protected String createId() {
       return null;
    }
    
}
