package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.codec.StringEncoder;

/**
 * Play item whose id is built from a device id, page id, source id, time and a random number.
 */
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
    public String channel;

    public String playerTag;

    public long duration;
    public boolean isLive;
    public boolean isCached;
    public boolean isAutoPlay;
    public boolean isFullscreen;
    public String quality;

    public int position;

    @Override
    protected final String createId() {
        String deviceId = StringEncoder.encode(AppConfig.getInstance().getValue("UBIEnUtdId"));
        return deviceId + "_" + pageId + "_" + sourceId
                + "_" + System.currentTimeMillis() + "_" + (long)Math.floor(10000 * Math.random());
    }
}
