package com.MelvaLor.mini.infoflow.card.request;

/**
 * How FeedCache.load serves a FeedRequest: 1 a search, 2 a page that replaces the cached one, any
 * other value loads the channel.
 */
final class ArticleSourceType {
    /**
     * Neither 1 nor 2, so a default request loads the channel.
     */
    static final int DEFAULT = 0;
}
