package com.MelvaLor.mini.infoflow.article;

/**
 * The play statistics of an article's video: playId names the current play of it (the immersive
 * list gives a new one each time the video is selected).
 */
public final class PlayStat {
    /**
     * Null until the list assigns an id for the current play.
     */
    public String playId;
}
