package com.MelvaLor.mini.infoflow.main.channel.feed;

/**
 * Holds a video channel page and its timestamp.
 */
public final class TabState {
    final VideoChannelPage dataSource;
    /**
     * The timestamp is not set in the constructor, so it starts at 0.
     */
    long timestamp;

    public TabState(VideoChannelPage dataSource) {
        this.dataSource = dataSource;
    }
}
