/*
 * Receives one feed outcome per channel: code 0 comes with articles, while codes 1 and 2 from
 * FeedRequestCallback come with null.
 */
package com.MelvaLor.mini.infoflow.main.config;

import com.MelvaLor.mini.infoflow.article.Article;

import java.util.ArrayList;

public interface FeedResultListener {
    void onFeedResult(String channelId, String channelName, long requestTime, int resultCode, ArrayList<Article> articles);
}
