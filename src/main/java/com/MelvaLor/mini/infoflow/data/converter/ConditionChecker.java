/*
 * Decides whether a feed card carries enough data to be shown in a given view type. checkCondition
 * is the entry point: it runs evaluateCondition and, if that fails while the card still holds
 * pending data, applies that data to the card once and evaluates again. evaluateCondition is one
 * chain of view-type tests, each of which first checks the card's runtime class and then the
 * fields that layout needs, such as a title, a URL, a media count or a list size. A view type the
 * chain does not handle, or a card of the wrong class, yields false.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.AuthorCard;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.ConstellationCard;
import com.MelvaLor.mini.infoflow.article.ItemGroup;
import com.MelvaLor.mini.infoflow.article.RankCard;
import com.MelvaLor.mini.infoflow.article.SportCard;
import com.MelvaLor.mini.infoflow.article.StockCard;
import com.MelvaLor.mini.infoflow.article.TopicVoteCard;
import com.MelvaLor.mini.infoflow.article.WeMediaCard;
import com.MelvaLor.mini.infoflow.feed.model.ArticleLink;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;

import java.util.List;

public final class ConditionChecker
{
    /**
     * Pending data is only applied after a failed first check, so a card that already passes keeps
     * its pending data untouched.
     */
    public static boolean checkCondition(int viewType, Card card) {
        final boolean result = evaluateCondition(viewType, card);
        // When the flag is set but pendingData is null, nothing is applied, the flag stays set and
        // the second evaluation runs on the unchanged card.
        if (!result && card != null && card.hasPendingData) {
            // apply the pending data once and check again
            if (card.pendingData != null) {
                // The card is updated before the flag and field are cleared; once cleared, later
                // calls do not apply the same data again.
                card.applyPendingData(card.pendingData);
                card.hasPendingData = false;
                card.pendingData = null;
            }
            return evaluateCondition(viewType, card);
        }
        return result;
    }

    /**
     * Every branch tests the card with instanceof, which is false for null, so a null card gives
     * false for each view type; result stays false unless the matching branch sets it.
     */
    private static boolean evaluateCondition(int viewType, Card card) {
        boolean result = false;
        if (viewType == CardType.TEXT || viewType == CardType.TEXT_COMPACT) {
            if (card != null && card instanceof Article) {
                final Article news = (Article)card;
                // Text layouts need only a non-empty title and URL; the media count is not
                // checked.
                result = (!TextUtils.isEmpty(news.getItem().title) && !TextUtils.isEmpty(news.getUrl()));
            }
        }
        else if (viewType == CardType.SINGLE_IMAGE || viewType == CardType.SINGLE_IMAGE_LARGE || viewType == CardType.SINGLE_IMAGE_SMALL || viewType == CardType.SINGLE_IMAGE_LEFT || viewType == CardType.SINGLE_IMAGE_RIGHT) {
            if (card != null && card instanceof Article) {
                final Article news = (Article)card;
                // Single-image layouts add a requirement of at least one media entry from
                // Article.countMedia.
                result = (!TextUtils.isEmpty(news.getItem().title) && !TextUtils.isEmpty(news.getUrl()) && Article.countMedia(news.getData()) > 0);
            }
        }
        else if (viewType == CardType.THREE_IMAGES) {
            if (card != null && card instanceof Article) {
                final Article news = (Article)card;
                // Needs at least three media entries: an article with two images fails here even
                // though it would pass the single-image check.
                result = (!TextUtils.isEmpty(news.getItem().title) && !TextUtils.isEmpty(news.getUrl()) && Article.countMedia(news.getData()) >= 3);
            }
        }
        else if (viewType == CardType.SPORT_LIVES) {
            if (card != null && card instanceof SportCard) {
                final SportCard sport = (SportCard)card;
                // Needs two or more live entries; a list with one entry fits SPORT_LIVE instead,
                // which accepts any non-empty list.
                result = (sport.getSportLives() != null && sport.getSportLives().size() >= 2);
            }
        }
        else if (viewType == CardType.SPORT_LIVE) {
            if (card != null && card instanceof SportCard) {
                final SportCard sport = (SportCard)card;
                result = (sport.getSportLives() != null && sport.getSportLives().size() > 0);
            }
        }
        else if (viewType == CardType.GALLERY_LARGE) {
            if (card != null && card instanceof Article) {
                final Article news = (Article)card;
                // Both gallery types delegate to matchesHyperlink and differ only in the second
                // flag, true for the large layout and false for the small one.
                result = news.matchesHyperlink(true, true);
            }
        }
        else if (viewType == CardType.GALLERY_SMALL) {
            if (card != null && card instanceof Article) {
                final Article news = (Article)card;
                result = news.matchesHyperlink(true, false);
            }
        }
        else if (viewType == CardType.STOCKS) {
            if (card != null && card instanceof StockCard) {
                final StockCard stock = (StockCard)card;
                // Stock count must be 2 or 3 inclusive; one stock or four stocks both fail.
                result = (stock.getStocks() != null && stock.getStocks().size() >= 2 && stock.getStocks().size() <= 3);
            }
        }
        else if (viewType == CardType.SPECIAL_TOPIC) {
            if (card != null && card instanceof Article) {
                final Article news = (Article)card;
                // Besides title, media and URL, the item's itemType must equal 30.
                result = (30 == news.getItem().itemType && !TextUtils.isEmpty(news.getItem().title) && Article.countMedia(news.getData()) > 0 && !TextUtils.isEmpty(news.getUrl()));
            }
        }
        else if (viewType == CardType.IMAGE_NO_TITLE) {
            if (card != null && card instanceof Article) {
                final Article news = (Article)card;
                // No title is required here, unlike IMAGE_WITH_TITLE below, which adds a non-empty
                // title to the same URL and media checks.
                result = (!TextUtils.isEmpty(news.getUrl()) && Article.countMedia(news.getData()) > 0);
            }
        }
        else if (viewType == CardType.IMAGE_WITH_TITLE) {
            if (card != null && card instanceof Article) {
                final Article news = (Article)card;
                result = (!TextUtils.isEmpty(news.getUrl()) && Article.countMedia(news.getData()) > 0 && !TextUtils.isEmpty(news.getItem().title));
            }
        }
        else if (viewType == CardType.TOPIC_VOTE) {
            if (card != null && card instanceof TopicVoteCard) {
                final TopicVoteCard vote = (TopicVoteCard)card;
                // Vote counts may be zero and only negative counts fail; every text field,
                // including the topic's topicId, must be non-empty.
                result = (!TextUtils.isEmpty(vote.getUrl()) && !TextUtils.isEmpty(vote.getItem().title) && !TextUtils.isEmpty(vote.getPositiveDesc()) && !TextUtils.isEmpty(vote.getNegativeDesc()) && vote.getPositiveVotes() >= 0 && vote.getNegativeVotes() >= 0 && !TextUtils.isEmpty(vote.getTopic().topicId));
            }
        }
        else if (viewType == CardType.TEXT_CONTENT) {
            if (card != null && card instanceof Article) {
                final Article news = (Article)card;
                // Text-only content: zero media entries and non-empty content text.
                result = (!TextUtils.isEmpty(news.getUrl()) && Article.countMedia(news.getData()) == 0 && !TextUtils.isEmpty(news.getData().content));
            }
        }
        else if (viewType == CardType.VIDEO) {
            if (card != null && card instanceof Article) {
                final Article news = (Article)card;
                // Exactly one media entry and a positive getFirstCount; IMAGE_NORMAL and
                // IMAGE_WIDE below require getFirstCount to be zero, so an article cannot match
                // both this and those.
                result = (!TextUtils.isEmpty(news.getUrl()) && Article.countMedia(news.getData()) == 1 && Article.getFirstCount(news.getData()) > 0);
            }
        }
        else if (viewType == CardType.IMAGE_NORMAL) {
            if (card != null && card instanceof Article) {
                final Article news = (Article)card;
                // IMAGE_NORMAL and IMAGE_WIDE share the single-media, zero-getFirstCount test and
                // differ only in isLargeImage, so exactly one of them accepts an article that
                // passes the shared part.
                result = (Article.countMedia(news.getData()) == 1 && Article.getFirstCount(news.getData()) == 0 && !news.isLargeImage());
            }
        }
        else if (viewType == CardType.IMAGE_WIDE) {
            if (card != null && card instanceof Article) {
                final Article news = (Article)card;
                result = (Article.countMedia(news.getData()) == 1 && Article.getFirstCount(news.getData()) == 0 && news.isLargeImage());
            }
        }
        else if (viewType == CardType.VIDEO_IMMERSIVE) {
            if (card instanceof Article) {
                final Article news = (Article)card;
                // Unlike VIDEO, any positive media count is accepted, not exactly one.
                result = (Article.getFirstCount(news.getData()) > 0 && !TextUtils.isEmpty(news.getUrl()) && Article.countMedia(news.getData()) > 0);
            }
        }
        else if (viewType != CardType.WE_MEDIA && viewType != CardType.WE_MEDIA_COMPACT) {
            // All remaining view types except the two WE_MEDIA types are tested in this inner
            // chain; the WE_MEDIA types fall to the final else branch.
            if (viewType == CardType.CONSTELLATION) {
                if (card instanceof ConstellationCard) {
                    final ConstellationCard constellation = (ConstellationCard)card;
                    // Both the card name and the constellation's indexContent must be non-empty.
                    result = (!TextUtils.isEmpty(constellation.getName()) && !TextUtils.isEmpty(constellation.getConstellation().indexContent));
                }
            }
            else if (viewType == CardType.HYPERLINKS) {
                if (card != null && card instanceof Article) {
                    final Article news = (Article)card;
                    final List<ArticleLink> hyperlinks = news.getItem().hyperlinks;
                    // HYPERLINKS and HYPERLINKS_COMPACT apply the same test: at least one link in
                    // the item's hyperlinks list.
                    result = (hyperlinks != null && hyperlinks.size() > 0);
                }
            }
            else if (viewType == CardType.AUTHOR) {
                if (card != null && card instanceof AuthorCard) {
                    final AuthorCard authorCard = (AuthorCard)card;
                    // The item must be the feed-model AuthorCard, a different class from the
                    // article AuthorCard checked above; name, desc, homeUrl and wmId must all be
                    // non-empty.
                    if (authorCard.getItem() != null && authorCard.getItem() instanceof com.MelvaLor.mini.infoflow.feed.model.item.AuthorCard) {
                        final com.MelvaLor.mini.infoflow.feed.model.item.AuthorCard author = (com.MelvaLor.mini.infoflow.feed.model.item.AuthorCard)authorCard.getItem();
                        result = (!TextUtils.isEmpty(author.name) && !TextUtils.isEmpty(author.desc) && !TextUtils.isEmpty(author.homeUrl) && !TextUtils.isEmpty(author.wmId));
                    }
                }
            }
            else if (viewType == CardType.SUB_ITEMS_GRID || viewType == CardType.SUB_ITEMS_ROW) {
                if (card != null && card instanceof Article) {
                    // Grid and row layouts need at least three sub-items, while SUB_ITEMS below
                    // accepts one or more.
                    result = (((Article)card).getData().subItems.size() >= 3);
                }
            }
            else if (viewType == CardType.SUB_ITEMS) {
                if (card != null && card instanceof Article) {
                    result = (((Article)card).getData().subItems.size() > 0);
                }
            }
            else if (viewType == CardType.ITEM_GROUP) {
                if (card instanceof ItemGroup) {
                    final ItemGroup itemGroup = (ItemGroup)card;
                    final List<BaseItem> itemList = itemGroup.getItems();
                    // A group needs more than one item, so a group holding a single item fails.
                    result = (itemList != null && itemList.size() > 1);
                }
            }
            else if (viewType == CardType.HYPERLINKS_COMPACT) {
                if (card != null && card instanceof Article) {
                    final Article news = (Article)card;
                    final List<ArticleLink> hyperlinks = news.getItem().hyperlinks;
                    result = (hyperlinks != null && hyperlinks.size() > 0);
                }
            }
            else if (viewType == CardType.TIMED_ARTICLE) {
                if (card != null && card instanceof Article) {
                    final Article news = (Article)card;
                    // Needs a title and a publishTime greater than zero; the URL is not checked.
                    result = (!TextUtils.isEmpty(news.getItem().title) && news.getData().publishTime > 0L);
                }
            }
            else if (viewType == CardType.RANK) {
                if (card != null && card instanceof RankCard) {
                    final RankCard rankCard = (RankCard)card;
                    // Needs a title and at least one entry in subTitles.
                    result = (!TextUtils.isEmpty(rankCard.getItem().title) && rankCard.subTitles != null && rankCard.subTitles.size() > 0);
                }
            }
            else if (viewType == CardType.IMAGE_STATS) {
                if (card != null && card instanceof Article) {
                    final Article news = (Article)card;
                    // View and comment counts may be zero; at least one media entry is required.
                    result = (news.getData().viewCount >= 0 && news.getData().commentCount >= 0 && Article.countMedia(news.getData()) > 0);
                }
            }
            else if (viewType == CardType.TITLE_WITH_URL && card != null && card instanceof Article) {
                final Article news = (Article)card;
                result = (!TextUtils.isEmpty(news.getUrl()) && !TextUtils.isEmpty(news.getItem().title));
            }
        }
        else if (card != null && card instanceof WeMediaCard) {
            final WeMediaCard wemedia = (WeMediaCard)card;
            // WE_MEDIA and WE_MEDIA_COMPACT need a name, a title and a non-null voteIcon in the
            // raw data.
            result = (!TextUtils.isEmpty(wemedia.getName()) && !TextUtils.isEmpty(wemedia.getItem().title) && wemedia.getRawData().voteIcon != null);
        }
        return result;
    }
}
