/*
 * A media request for one URL; PlaylistQueue skips a new one whose non-empty url is already
 * queued.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public final class VideoItem extends MediaRequest {

    public int episodeIndex;

    public PlayerCallbacks2 info;

    public int quality;

    public String title;

    public int type;

    public String url;
}
