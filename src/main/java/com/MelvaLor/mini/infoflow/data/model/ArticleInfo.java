/*
 * Plain mutable record of one article's display data (text, images, timestamps, counters and
 * flags), with no behaviour beyond constructor defaults.
 */
package com.MelvaLor.mini.infoflow.data.model;

import java.util.List;

public final class ArticleInfo {
    public int pageCount;
    public String id;
    public String url;
    public String title;
    public String coverImage;
    public String image;
    public long publishTime;
    public long modifyTime;
    public String description;
    public String subtitle;
    public String summary;
    public String authorName;
    public List<String> tags;
    public String category;
    public String sourceName;
    public String sourceIcon;
    public long expireTime;
    public boolean isRead;
    public boolean isTop;
    public long score;
    public String extra;
    public int level;
    public String keyword;
    public int style;
    public int viewType;
    public int position;
    public String channel;
    public long readCount;
    public String chIdStr;
    public int shareCount;
    public String detailUrl;
    public int weight;
    public String label;
    public String reason;
    public String statusText;
    public int commentCount;
    public int displayType;
    public String channelName;

    private int cachedPage;
    public int order;
    public boolean enabled;
    public boolean visible;

    public String extraText;

    /**
     * Sets the non-zero defaults: reason, statusText and extraText start as empty strings rather
     * than null, order starts at -1, and enabled and visible start true. Every other field keeps
     * Java's default, so tags and the other strings are null and numbers are 0.
     */
    public ArticleInfo() {
        reason = "";
        statusText = "";
        cachedPage = 0;
        order = -1;
        enabled = true;
        visible = true;
        extraText = "";
    }
}
