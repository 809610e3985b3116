/*
 * Handles a feed result for the prefetcher's channel by splicing the returned videos into the
 * cached channel list, right after the article with articleId. It then saves the first 20 cached
 * articles and sets up an insert animation on the list view. The work runs only when the
 * prefetcher allows it and getTimeout equals channelId. MediaFlowController's sourceTag must also
 * match channelName, its feed position must be 1, and the result must be code 0 with a non-empty
 * list. onPrefetched is called whenever a target view exists, even when no anchor is found and
 * nothing is inserted.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.article2.ArticleBucket;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;
import com.MelvaLor.mini.infoflow.main.config.FeedResultListener;
import com.MelvaLor.mini.infoflow.main.config.GuardHolder;
import com.uc.thread.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

final class InsertVideoListener implements FeedResultListener {
    final AbstractPrefetcher owner;

    InsertVideoListener(AbstractPrefetcher prefetcher) {
        this.owner = prefetcher;
    }

    @Override // com.MelvaLor.mini.infoflow.main.config.FeedResultListener
    public final void onFeedResult(String channelName, String articleId, long channelId, int resultCode, ArrayList<Article> articles) {
        if (this.owner.canPrefetch()) {
            long timeout = this.owner.getTimeout();
            if (timeout != -1 && timeout == channelId) {
                if (!TextUtils.isEmpty(MediaFlowController.getInstance().sourceTag) && MediaFlowController.getInstance().sourceTag.equals(channelName) && MediaFlowController.getInstance().getFeedPosition() == 1 && resultCode == 0 && articles != null && articles.size() > 0) {
                    InfoFlowListView targetView = this.owner.getTargetView();
                    if (targetView != null) {
                        GuardHolder.getGuard();
                        int insertPosition;
                        if (!TextUtils.isEmpty(articleId) && articles != null && channelId != -1) {
                            // Find the cached article after which the new videos go
                            findPosition: {
                                if (!TextUtils.isEmpty(articleId)) {
                                    ArticleBucket bucket = FeedCache.getInstance().getChannel(channelId);
                                    if (bucket != null) {
                                        List<Card> cached = bucket.articles;
                                        if (cached != null) {
                                            for (insertPosition = 0; insertPosition < cached.size(); insertPosition++) {
                                                if (articleId.equals(cached.get(insertPosition).getId())) {
                                                    break findPosition;
                                                }
                                            }
                                        }
                                    }
                                }
                                insertPosition = -1;
                            }
                            if (insertPosition < 0) {
                                insertPosition = -1;
                            } else {
                                // The results are copied into a new list before being spliced into
                                // the cache.
                                List inserted = new ArrayList<>();
                                inserted.addAll(articles);
                                FeedCache cache = FeedCache.getInstance();
                                int targetIndex = insertPosition + 1;
                                if (!inserted.isEmpty() && targetIndex >= 0) {
                                    ArticleBucket bucket = cache.getChannel(channelId);
                                    if (bucket != null) {
                                        List cachedArticles = bucket.articles;
                                        // The bounds check allows targetIndex to equal size, which
                                        // appends the videos when the anchor is the last cached
                                        // article.
                                        if (cachedArticles != null && cachedArticles.size() > 0 && targetIndex <= cachedArticles.size()) {
                                            cachedArticles.addAll(targetIndex, inserted);
                                        }
                                    }
                                }
                                // Persist at most the first 20 articles of the updated channel
                                ArticleBucket updated = FeedCache.getInstance().getChannel(channelId);
                                if (updated != null && updated.size() > 0) {
                                    List<Card> all = updated.articles;
                                    // subList is a view of the first 20 cards. For example, 18
                                    // cached plus 5 inserted gives 23, and only 20 are posted.
                                    List<Card> saved = all.size() > 20 ? all.subList(0, 20) : all;
                                    FeedCache.getInstance();
                                    FeedCache.postLoadResult(channelId, true, 0, saved, null);
                                }
                            }
                        } else {
                            insertPosition = -1;
                        }
                        // Filtering, reporting and the animation all run only when an anchor
                        // article was found.
                        if (insertPosition >= 0) {
                            for (Article card : articles) {
                                StringFilter filter = StringFilterHolder.getFilter();
                                String firstLink = card.getFirstLink();
                                if (!TextUtils.isEmpty(firstLink)) {
                                    // Only non-empty first links are added to the filter keys, but
                                    // every card is reported below, even one with an empty link.
                                    filter.keys.add(firstLink);
                                }
                                InfoflowStatistics.reportVideoRecLoad(card.getFirstLink(), card.getTimestamp());
                            }
                            targetView.setInVideoLayoutAnim(true);
                            // insertPosition + 1 is the row of the first inserted video, the same
                            // index used for the cache splice.
                            targetView.setLayoutAnimDividerPos(insertPosition + 1);
                            targetView.setLayoutAnimOffsetY(-150);
                            ChannelUtils.setEnabled(false);
                            // The layout animation is handed to LayoutAnimRunnable after a 600 ms
                            // delay, and ChannelUtils is disabled just before it is scheduled.
                            TaskScheduler.schedule(2, new LayoutAnimRunnable(this, targetView), 600L);
                        }
                        this.owner.onPrefetched();
                    }
                }
            }
        }
    }
}
