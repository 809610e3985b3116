/*
 * Extends PlayItem with the page, source, feed-item, media-account, playback and display details
 * of one video. Its nested Progress and DisplayOptions are created with the item and never
 * replaced. It overrides createId, so getId returns an id built on first call and cached from then
 * on.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2;

import com.MelvaLor.mini.config.AppConfig;
import com.uc.util.digest.Md5Digest;

public final class UbiPlayItem extends PlayItem {
    public String pageId;
    public String sourceId;
    public String referrer;

    public String extraInfo;
    public String extraParams;

    public String videoTitle;
    public String videoCover;
    public String videoAuthor;
    public String category;
    public long channel;

    public String playerTag;

    public long duration;
    public boolean isLive;
    public boolean isCached;
    public boolean isAutoPlay;
    public boolean isFullscreen;
    public String quality;

    public int position;
    // The feed item it plays, as the play request and the playlist give it.
    public String pageUrl;
    public String imageUrl;
    public String shareUrl;
    public String type;
    public String videoId;
    public String recoId;
    public String umsId;
    public String ztvId;
    public String wmId;
    public String wmName;
    public String wmHeadUrl;
    public String channelTag;
    public String articleSource;
    public String weMediaArticleId;
    public String playKey;
    public boolean isAdVideo;
    public boolean autoPlayPreview;
    public com.MelvaLor.mini.infoflow.main.business.media.model.VideoFrom entrance;
    public final Progress progress = new Progress();
    public final DisplayOptions displayOptions = new DisplayOptions();

    /** Where the item is to start (ms) and how long it runs. */
    public static final class Progress {
        public int position;
        public int duration;
    }

    /** What the full-screen player shows for it. */
    public static final class DisplayOptions {
        public boolean needHide;
        public boolean needShowTitle;
        public boolean needVideoList;
    }

    @Override
    protected final String createId() {
        // The id joins the MD5 of the config value "UBIEnUtdId", pageId, sourceId, the current
        // millisecond time and a random number from 0 to 9999 (Math.random below 1, times 10000,
        // floored), all separated by underscores. A null pageId or sourceId appears as "null". The
        // result always holds underscores, so it is never empty and getId caches it after the
        // first call.
        String deviceId = Md5Digest.md5(AppConfig.getInstance().getValue("UBIEnUtdId"));
        return deviceId + "_" + pageId + "_" + sourceId
                + "_" + System.currentTimeMillis() + "_" + (long)Math.floor(10000 * Math.random());
    }
}
