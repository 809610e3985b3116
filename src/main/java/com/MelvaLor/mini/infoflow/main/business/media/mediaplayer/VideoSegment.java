/*
 * Plain data for one video segment: its index, name, url with format, host and token, flags, and
 * width and height.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public final class VideoSegment {
    public int index;
    public String name;
    public String url;
    public boolean isDefault;
    public String format;
    public String host;
    public boolean enabled;
    public int width;
    public int height;
    public String token;
}
