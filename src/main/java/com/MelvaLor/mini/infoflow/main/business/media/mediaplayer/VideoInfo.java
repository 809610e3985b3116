/*
 * Plain data about a video: its segments, follow type, counts and offset, live and ad flags, and
 * display text.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import java.util.List;

public final class VideoInfo {
    public List<VideoSegment> segments;
    public FollowType followType;
    public int count;
    public int total;
    public String title;
    public boolean hasAd;
    public String cover;
    public int offset;
    public boolean isLive;
    public String description;
    public String source;
    public int bitrate;
}
