package com.uc.apollo.media.impl;

/**
 * Live streams have no end: rtmp and rtsp urls and HLS playlists.
 */
final class StreamUtils {
    private StreamUtils() {
    }

    static boolean isLiveStream(DataSource source) {
        // Sources without a uri, such as file descriptors, are never live.
        if (!(source instanceof DataSourceURI) || ((DataSourceURI) source).uri == null) {
            return false;
        }
        // Lower-cased so "RTSP:" also matches; ".m3u8" counts anywhere, query string included.
        String uri = ((DataSourceURI) source).uri.toString().toLowerCase();
        return uri.startsWith("rtmp:") || uri.startsWith("rtsp:") || uri.contains(".m3u8");
    }
}
