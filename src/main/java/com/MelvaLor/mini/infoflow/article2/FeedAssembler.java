/*
 * Turns a parsed feed page into display cards and keeps cached card lists in step with each new
 * load. buildFeedItems walks the page's extra and main reference lists and sends each reference,
 * by its type, to an add helper. Each helper wraps the page entry, routes it through
 * CardTypeRouter and appends the routed card. Specials and multi-author entries expand into
 * header, member and footer cards that share the group id as their title. mergeCachedItems folds
 * pending cards and then the new list into an ArticleBucket, whose list and by-id and by-title
 * indexes are rebuilt after each merge. insertCards splices placement cards into a list, and the
 * remove and restore helpers edit a bucket through the same indexes.
 */
package com.MelvaLor.mini.infoflow.article2;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.converter.EventHub;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.data.converter.CardTypeRouter;
import com.MelvaLor.mini.infoflow.layout.ArrangerKeys;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;
import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.AuthorCard;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.ConstellationCard;
import com.MelvaLor.mini.infoflow.article.DefaultCard;
import com.MelvaLor.mini.infoflow.article.EnterCard;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.article.HeaderListCard;
import com.MelvaLor.mini.infoflow.article.ItemGroup;
import com.MelvaLor.mini.infoflow.article.MultiImageCard;
import com.MelvaLor.mini.infoflow.article.RankCard;
import com.MelvaLor.mini.infoflow.article.RecommendCard;
import com.MelvaLor.mini.infoflow.article.SportCard;
import com.MelvaLor.mini.infoflow.article.StockCard;
import com.MelvaLor.mini.infoflow.article.TopicVoteCard;
import com.MelvaLor.mini.infoflow.article.WeMediaCard;
import com.MelvaLor.mini.infoflow.feed.model.AuthorInfo;
import com.MelvaLor.mini.infoflow.feed.model.ContentRef;
import com.MelvaLor.mini.infoflow.feed.model.FeedPage;
import com.MelvaLor.mini.infoflow.feed.model.item.ArticleItem;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.feed.model.item.CardGroup;
import com.MelvaLor.mini.infoflow.feed.model.item.GameList;
import com.MelvaLor.mini.infoflow.feed.model.item.StockList;
import com.MelvaLor.mini.infoflow.feed.model.item.VoteArticleItem;
import com.MelvaLor.mini.infoflow.feed.model.item.VoteTopic;
import com.MelvaLor.mini.infoflow.feed.model.item.WemediaUpdateCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedAssembler {
    private static final String TAG = FeedAssembler.class.getName();

    /**
     * Holds one ArticleBucket per numeric id and one per string key; the getCache methods fill it
     * lazily.
     */
    public ArticleGroupIndex pageCaches = new ArticleGroupIndex();
    /**
     * Cards waiting per numeric id; mergeCachedItems merges them ahead of the next list for that
     * id and then drops them.
     */
    public ArticleGroupHolder pendingItems = new ArticleGroupHolder();

    FeedAssembler() {
    }

    /**
     * Inserts up to two placement cards into cardList at their configured positions, keeping
     * grouped runs intact. A card with a non-empty title belongs to a group, so a placement is
     * never put between two members of one group. An empty or null list is left alone.
     */
    static void insertCards(LoadType loadType, List<Card> cardList) {
        if (cardList == null || cardList.size() <= 0) {
            return;
        }
        PlacementRegistry instance = PlacementRegistry.getInstance();
        List placeCards = new ArrayList<>();
        // At most two placements are taken from the rules
        for (PlacementRule placementRule : instance.rules) {
            CardPlacement createPlacement = placementRule.createPlacement(loadType);
            if (createPlacement == null) {
                continue;
            }
            placeCards.add(createPlacement);
            if (placeCards.size() == 2) {
                break;
            }
        }
        if (placeCards.size() > 0) {
            // Placements are applied from last to first. When the later placement has the larger
            // position, inserting it first leaves the earlier placement's index pointing at the
            // same card as in the original list.
            for (int i = placeCards.size() - 1; i >= 0; i--) {
                CardPlacement cardPlacement = (CardPlacement) placeCards.get(i);
                if (cardPlacement != null && cardPlacement.card != null) {
                    Card route = cardPlacement.card;
                    // Article placements are routed before insertion; other card kinds are
                    // inserted as given.
                    if (cardPlacement.card instanceof Article) {
                        route = CardTypeRouter.getInstance().route((Article) cardPlacement.card, false);
                    }
                    if (cardPlacement.position >= cardList.size()) {
                        cardList.add(route);
                    } else if (cardPlacement.position == 0) {
                        cardList.add(0, route);
                    } else if (!TextUtils.isEmpty(cardList.get(cardPlacement.position - 1).getTitle())) {
                        for (int i2 = cardPlacement.position; i2 < cardList.size(); i2++) {
                            if (TextUtils.isEmpty(cardList.get(i2).getTitle())) {
                                cardList.add(i2, route);
                                break;
                            }
                        }
                    } else {
                        // The previous card stands alone, so the placement goes at position minus
                        // one. For example, position 3 inserts at index 2, ahead of that card.
                        cardList.add(cardPlacement.position - 1, route);
                    }
                }
            }
        }
    }


    /**
     * Never returns null: a missing id gets a new empty bucket that is stored, so later calls with
     * the same id return that same instance.
     */
    public final ArticleBucket getCacheById(long j) {
        if (this.pageCaches.articleSetsById.containsKey(j)) {
            return (ArticleBucket) this.pageCaches.articleSetsById.get(j);
        }
        ArticleBucket articleBucket = new ArticleBucket();
        this.pageCaches.articleSetsById.put(j, articleBucket);
        return articleBucket;
    }

    /**
     * Same lazy create-and-store rule as getCacheById, but keyed by string in a separate map. A
     * key and an id never share a bucket.
     */
    final ArticleBucket getCacheByKey(String str) {
        if (this.pageCaches.articleSetsByKey.containsKey(str)) {
            return (ArticleBucket) this.pageCaches.articleSetsByKey.get(str);
        }
        ArticleBucket articleBucket = new ArticleBucket();
        this.pageCaches.articleSetsByKey.put(str, articleBucket);
        return articleBucket;
    }

    /**
     * Empties the card list, both lookup indexes and the deferred-key list together so they stay
     * consistent; a null bucket is ignored.
     */
    public static void clearCache(ArticleBucket articleBucket) {
        if (articleBucket != null) {
            articleBucket.articles.clear();
            articleBucket.articlesByKey.clear();
            articleBucket.articlesByGroup.clear();
            articleBucket.ignoredKeys.clear();
        }
    }

    /**
     * Adds the routed card only when routing yields one. It returns the unrouted wrapper either
     * way, which is the object buildFeedItems marks selected.
     */
    private static Card addSportLiveItem(FeedPage feedPage, String str, List<Card> list) {
        SportCard sportCard = new SportCard((GameList) feedPage.sportLives().get(str));
        Card route = CardTypeRouter.getInstance().route(sportCard, false);
        if (route != null) {
            list.add(route);
        }
        return sportCard;
    }

    private static Card addStockItem(FeedPage feedPage, String str, List<Card> list) {
        StockCard stockCard = new StockCard((StockList) feedPage.stocks().get(str));
        Card route = CardTypeRouter.getInstance().route(stockCard, false);
        if (route != null) {
            list.add(route);
        }
        return stockCard;
    }

    /**
     * The page model type shares its simple name with the card type, so the model is referenced by
     * its full name.
     */
    private static Card addConstellationItem(FeedPage feedPage, String str, List<Card> list) {
        ConstellationCard constellationCard = new ConstellationCard((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard) feedPage.constellations().get(str));
        Card route = CardTypeRouter.getInstance().route(constellationCard, false);
        if (route != null) {
            list.add(route);
        }
        return constellationCard;
    }

    private static Card addRankItem(FeedPage feedPage, String str, List<Card> list) {
        // The page's rank map already holds RankCard objects, so no wrapper is built. A missing
        // entry adds nothing and returns null.
        RankCard rankCard = (RankCard) feedPage.rankLists().get(str);
        if (rankCard != null) {
            Card route = CardTypeRouter.getInstance().route(rankCard, false);
            if (route != null) {
                list.add(route);
            }
        }
        return rankCard;
    }

    /**
     * The map holds display-mode overrides keyed by card id; the override is applied before
     * routing so the router sees the final mode.
     */
    private static Card addTopicItem(FeedPage feedPage, Map<String, Integer> map, String str, List<Card> list) {
        TopicVoteCard topicVoteCard = new TopicVoteCard((VoteTopic) feedPage.topics().get(str));
        if (map != null && map.containsKey(topicVoteCard.getId())) {
            topicVoteCard.setDisplayMode(map.get(topicVoteCard.getId()).intValue());
        }
        Card route = CardTypeRouter.getInstance().route(topicVoteCard, false);
        if (route != null) {
            list.add(route);
        }
        return topicVoteCard;
    }

    private static Card addArticleItem(FeedPage feedPage, Map<String, Integer> map, String str, List<Card> list) {
        Article article = new Article((ArticleItem) feedPage.articles().get(str));
        if (map != null && map.containsKey(article.getId())) {
            article.setDisplayMode(map.get(article.getId()).intValue());
        }
        Card route = CardTypeRouter.getInstance().route(article, false);
        if (route != null) {
            list.add(route);
        }
        return article;
    }

    /**
     * Builds one card per author. With more than one author, the cards form a titled group wrapped
     * by a header and a footer. If any author fails to convert or route, the method returns null
     * and nothing is added, because the list is only extended at the end.
     */
    private static Card addWeMediaItem(FeedPage feedPage, Map<String, Integer> map, String str, List<Card> list) {
        HeaderListCard headerListCard = new HeaderListCard((WemediaUpdateCard) feedPage.wemedias().get(str));
        List<AuthorInfo> items = headerListCard.getItems();
        ArrayList arrayList = new ArrayList();
        // z marks group layout. A single author becomes one untitled stand-alone card, and two or
        // more authors become a group.
        boolean z = items.size() > 1;
        for (AuthorInfo authorInfo : items) {
            WeMediaCard fromResponse = WeMediaCard.fromResponse(authorInfo);
            if (fromResponse == null) {
                return null;
            }
            if (map != null && map.containsKey(fromResponse.getId())) {
                fromResponse.setDisplayMode(map.get(fromResponse.getId()).intValue());
            }
            // In group layout every member takes the group id as its title. mergeItems and
            // insertCards use that title to treat the members as one unit.
            fromResponse.setTitle(z ? headerListCard.getId() : null);
            if (z) {
                fromResponse.setCardType(5000);
            }
            Card route = CardTypeRouter.getInstance().route(fromResponse, z);
            if (route == null) {
                return null;
            }
            arrayList.add(route);
        }
        // An entry with no authors yields no cards and returns null.
        if (arrayList.size() <= 0) {
            return null;
        }
        if (!z) {
            list.addAll(arrayList);
            return headerListCard;
        }
        // Example: three authors give header, three members and footer, five cards in all; a null
        // header gives four.
        RecommendCard createHeaderItem = headerListCard.createHeaderItem();
        if (createHeaderItem != null) {
            arrayList.add(0, createHeaderItem);
        }
        arrayList.add(headerListCard.createFooterItem());
        list.addAll(arrayList);
        return headerListCard;
    }

    /**
     * Expands a special group into a header card, its routed member cards and a footer card, or
     * routes the whole group as one card for the excluded item and style types. Display-mode
     * overrides are written onto the raw items first, so members built from them carry the mode.
     */
    private static Card addSpecialItem(FeedPage feedPage, Map<String, Integer> map, String str, List<Card> list) {
        ItemGroup itemGroup = new ItemGroup((CardGroup) feedPage.specials().get(str));
        List list2 = null;
        boolean z2 = false;
        for (BaseItem baseItem : itemGroup.getItems()) {
            if (baseItem != null && map != null && map.containsKey(baseItem.id)) {
                baseItem.mode = map.get(baseItem.id).intValue();
            }
        }
        // The group is shown as a header card, its items and a footer card
        if (itemGroup.getData().itemType != 32 && itemGroup.getData().styleType != 86 && itemGroup.getData().styleType != 85 && itemGroup.getData().styleType != 76 && itemGroup.hasItems()) {
            ArrayList arrayList = new ArrayList();
            MultiImageCard multiImageCard = new MultiImageCard();
            // The header and footer ids are the group id with an "h" or "f" prefix, so neither
            // clashes with the group id used as their shared title.
            multiImageCard.setId("h" + itemGroup.getId());
            multiImageCard.setTitle(itemGroup.getId());
            multiImageCard.setGrabTime(itemGroup.getGrabTime());
            multiImageCard.setSubtitle(itemGroup.getSubtitle());
            multiImageCard.setSourceId(itemGroup.getData().title);
            // The header's link is the group URL when that URL is set and marked clickable;
            // otherwise it falls back to the first item's URL.
            if (!TextUtils.isEmpty(itemGroup.getUrl()) && itemGroup.getData().clickableUrl) {
                multiImageCard.setTimestamp(itemGroup.getUrl());
            } else {
                List<BaseItem> items = itemGroup.getItems();
                if (items != null) {
                    if (items.size() > 0) {
                        BaseItem baseItem2 = items.get(0);
                        if (baseItem2 != null) {
                            multiImageCard.setTimestamp(baseItem2.url);
                        }
                    }
                }
            }
            multiImageCard.setOpMark(itemGroup.getData().opMark);
            multiImageCard.setOpMarkColor(itemGroup.getData().opMarkIconColor);
            multiImageCard.setOpMarkIcon(itemGroup.getData().opMarkIconUrl);
            multiImageCard.setTitleIcon(itemGroup.getData().titleIcon);
            multiImageCard.tags = itemGroup.getRawData().tags;
            multiImageCard.setCardType(itemGroup.getData().styleType);
            multiImageCard.titleImgHyperlink = itemGroup.getRawData().titleImageLink;
            multiImageCard.setClickable(itemGroup.getData().clickableUrl);
            multiImageCard.images = itemGroup.getRawData().relatedItems;
            arrayList.add(multiImageCard);
            // Each member records the group id in extra and is wrapped by its exact runtime class.
            // A class not listed gives null, which is then passed to the router.
            for (BaseItem baseItem3 : itemGroup.getItems()) {
                if (baseItem3 != null) {
                    baseItem3.extra = itemGroup.getId();
                    Class class1 = baseItem3.getClass();
                    FeedItemCard feedItemCard = class1.equals(ArticleItem.class) ? new Article((ArticleItem) baseItem3) : class1.equals(com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard.class) ? new ConstellationCard((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard) baseItem3) : class1.equals(CardGroup.class) ? new ItemGroup((CardGroup) baseItem3) : class1.equals(GameList.class) ? new SportCard((GameList) baseItem3) : class1.equals(StockList.class) ? new StockCard((StockList) baseItem3) : class1.equals(VoteTopic.class) ? new TopicVoteCard((VoteTopic) baseItem3) : class1.equals(WemediaUpdateCard.class) ? new HeaderListCard((WemediaUpdateCard) baseItem3) : class1.equals(VoteArticleItem.class) ? new WeMediaCard((VoteArticleItem) baseItem3) : class1.equals(com.MelvaLor.mini.infoflow.feed.model.item.AuthorCard.class) ? new AuthorCard((com.MelvaLor.mini.infoflow.feed.model.item.AuthorCard) baseItem3) : null;
                    Card route = CardTypeRouter.getInstance().route(feedItemCard, true);
                    if (route != null) {
                        // Routed article members carry the group id in originalUrl.
                        if (route instanceof Article) {
                            String id = itemGroup.getId();
                            ((Article) route).getData().originalUrl = id;
                        }
                        // Only the first lead item is moved to index 1, straight after the header;
                        // any later lead items keep their arrival order.
                        if (!z2 && route.getType() == CardType.LEAD_ITEM) {
                            arrayList.add(1, route);
                            z2 = true;
                        } else {
                            arrayList.add(route);
                        }
                    }
                }
            }
            // When no member survived routing, only the header remains, and the group adds nothing
            // to the list while still returning the ItemGroup.
            if (arrayList.size() != 1) {
                // Members are numbered from 1 in display order. The header keeps its own index,
                // and the footer is added after numbering so it gets none. Example: header plus
                // three members gives indexes 1, 2 and 3.
                for (int i = 1; i < arrayList.size(); i++) {
                    ((Card) arrayList.get(i)).index = i;
                }
                EnterCard enterCard = new EnterCard();
                enterCard.setId("f" + itemGroup.getId());
                enterCard.setTitle(itemGroup.getId());
                enterCard.setGrabTime(itemGroup.getGrabTime());
                enterCard.setSubtitle(itemGroup.getSubtitle());
                enterCard.setTimestamp(itemGroup.getUrl());
                enterCard.setClickable(itemGroup.getData().clickableUrl);
                enterCard.setSourceId(itemGroup.getData().title);
                enterCard.enterDesc = itemGroup.getRawData().enterDesc;
                arrayList.add(enterCard);
                list2 = arrayList;
            }
        } else {
            // A banner (style 76, 85, 86) or an item type 32 group is one card of its own.
            Card route = CardTypeRouter.getInstance().route(itemGroup, false);
            if (route != null) {
                list.add(route);
            }
        }
        if (list2 != null) {
            list.addAll(list2);
        }
        return itemGroup;
    }

    /**
     * Builds cards for one page in order: extra references first when z is true, then main
     * references. It returns a new list, and the bucket is only changed when z is true.
     */
    public final List<Card> buildFeedItems(ArticleBucket articleBucket, boolean z, FeedPage feedPage, Map<String, Integer> map) {
        Card card;
        ArrayList arrayList = new ArrayList();
        // Before extra references are handled, the previous selection and deferred keys are reset
        // so only this page's extra items end up selected.
        if (z) {
            articleBucket.selected = null;
            List<ContentRef> list = feedPage.extraRefs;
            restoreDeferredItems(articleBucket);
            if (list != null && list.size() > 0) {
                for (ContentRef contentRef : list) {
                    if (contentRef != null) {
                        String str = contentRef.refId;
                        if (TextUtils.isEmpty(str)) {
                            continue;
                        } else {
                            // Any cached copy of the same id is removed first, even when the
                            // reference type matches nothing below, so the extra item replaces
                            // rather than duplicates it.
                            removeItemById(articleBucket, str);
                            if ("articles".equals(contentRef.refType) && feedPage.articles() != null && feedPage.articles().containsKey(str)) {
                                card = addArticleItem(feedPage, map, str, arrayList);
                                // The key is recorded as deferred so restoreDeferredItems can
                                // clear its selection on the next call with z true.
                                articleBucket.ignoreKey(str);
                            } else if ("specials".equals(contentRef.refType) && feedPage.specials() != null && feedPage.specials().containsKey(str)) {
                                card = addSpecialItem(feedPage, map, str, arrayList);
                                articleBucket.ignoreKey(str);
                            } else if ("sportlives".equals(contentRef.refType) && feedPage.sportLives() != null && feedPage.sportLives().containsKey(str)) {
                                card = addSportLiveItem(feedPage, str, arrayList);
                                articleBucket.ignoreKey(str);
                            } else if ("stocks".equals(contentRef.refType) && feedPage.stocks() != null && feedPage.stocks().containsKey(str)) {
                                card = addStockItem(feedPage, str, arrayList);
                                articleBucket.ignoreKey(str);
                            } else if ("topics".equals(contentRef.refType) && feedPage.topics() != null && feedPage.topics().containsKey(str)) {
                                card = addTopicItem(feedPage, map, str, arrayList);
                                articleBucket.ignoreKey(str);
                            } else if ("wemedias".equals(contentRef.refType) && feedPage.wemedias() != null && feedPage.wemedias().containsKey(str)) {
                                card = addWeMediaItem(feedPage, map, str, arrayList);
                                articleBucket.ignoreKey(str);
                            } else if ("constellations".equals(contentRef.refType) && feedPage.constellations() != null && feedPage.constellations().containsKey(str)) {
                                card = addConstellationItem(feedPage, str, arrayList);
                                articleBucket.ignoreKey(str);
                            } else if (!"ranklist".equals(contentRef.refType) || feedPage.rankLists() == null || !feedPage.rankLists().containsKey(str)) {
                                card = null;
                            } else {
                                card = addRankItem(feedPage, str, arrayList);
                                articleBucket.ignoreKey(str);
                            }
                            // Null means the type was unknown or the helper built nothing, so
                            // nothing is marked.
                            if (card != null) {
                                card.setSelected(true);
                            }
                        }
                    }
                }
            }
        }
        // Main references go through the same type dispatch but are neither selected nor deferred.
        // References with an empty id or an unmatched type are skipped.
        List<ContentRef> list2 = feedPage.mainRefs;
        if (list2 != null && list2.size() > 0) {
            for (ContentRef contentRef2 : list2) {
                if (contentRef2 != null) {
                    String str2 = contentRef2.refId;
                    if (!TextUtils.isEmpty(str2)) {
                        if (!"articles".equals(contentRef2.refType) || feedPage.articles() == null || !feedPage.articles().containsKey(str2)) {
                            if (!"specials".equals(contentRef2.refType) || feedPage.specials() == null || !feedPage.specials().containsKey(str2)) {
                                if (!"sportlives".equals(contentRef2.refType) || feedPage.sportLives() == null || !feedPage.sportLives().containsKey(str2)) {
                                    if (!"stocks".equals(contentRef2.refType) || feedPage.stocks() == null || !feedPage.stocks().containsKey(str2)) {
                                        if (!"topics".equals(contentRef2.refType) || feedPage.topics() == null || !feedPage.topics().containsKey(str2)) {
                                            if (!"wemedias".equals(contentRef2.refType) || feedPage.wemedias() == null || !feedPage.wemedias().containsKey(str2)) {
                                                if ("ranklist".equals(contentRef2.refType) && feedPage.rankLists() != null && feedPage.rankLists().containsKey(str2)) {
                                                    addRankItem(feedPage, str2, arrayList);
                                                } else if ("constellations".equals(contentRef2.refType) && feedPage.constellations() != null && feedPage.constellations().containsKey(str2)) {
                                                    addConstellationItem(feedPage, str2, arrayList);
                                                }
                                            } else {
                                                addWeMediaItem(feedPage, map, str2, arrayList);
                                            }
                                        } else {
                                            addTopicItem(feedPage, map, str2, arrayList);
                                        }
                                    } else {
                                        addStockItem(feedPage, str2, arrayList);
                                    }
                                } else {
                                    addSportLiveItem(feedPage, str2, arrayList);
                                }
                            } else {
                                addSpecialItem(feedPage, map, str2, arrayList);
                            }
                        } else {
                            addArticleItem(feedPage, map, str2, arrayList);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Merges new cards into the bucket: it drops cached copies of incoming cards, dedupes,
     * prepends or appends, and rebuilds both indexes from the resulting list. z true prepends and
     * trims; z false appends. A null or empty list or a null bucket changes nothing.
     */
    private static void mergeItems(long j, ArticleBucket articleBucket, boolean z, List<Card> list) {
        if (list != null && list.size() > 0 && articleBucket != null) {
            List<Card> arrayList = new ArrayList<>(list);
            List<Card> list2 = articleBucket.articles;
            HashMap<String, Card> hashMap = articleBucket.articlesByKey;
            HashMap<String, List<Card>> hashMap2 = articleBucket.articlesByGroup;
            // A titled incoming card removes every cached member with that title, so a refreshed
            // group fully replaces the old one. An untitled card removes the cached card with the
            // same id.
            if (hashMap.size() > 0 || hashMap2.size() > 0) {
                for (Card next : arrayList) {
                    if (!TextUtils.isEmpty(next.getTitle())) {
                        if (hashMap2.containsKey(next.getTitle())) {
                            StringBuilder sb = new StringBuilder("Found repeated item, aggregated id: ");
                            sb.append(next.getTitle());
                            Iterator<Card> it = hashMap2.get(next.getTitle()).iterator();
                            while (it.hasNext()) {
                                list2.remove(it.next());
                            }
                            hashMap2.remove(next.getTitle());
                        }
                    } else if (hashMap.containsKey(next.getId())) {
                        StringBuilder sb2 = new StringBuilder("Found repeated article, article id: ");
                        sb2.append(next.getId());
                        list2.remove(hashMap.get(next.getId()));
                        hashMap.remove(next.getId());
                    }
                }
            }
            // Dedup runs after stale removal and before dispatch, so listeners see each card once.
            removeDuplicates(arrayList);
            HashMap<Integer, Object> hashMap3 = new HashMap<>();
            // The id is passed under KEY_FLAG so dispatch listeners know which feed the cards
            // belong to.
            hashMap3.put(ArrangerKeys.KEY_FLAG, j);
            EventHub.getInstance().dispatch(arrayList, hashMap3, false);
            if (z) {
                // Drop-down-style cards are held out of the list here; filterHiddenItems stores
                // the last one in bucket.selected.
                List<Card> filterHiddenItems = filterHiddenItems(articleBucket, arrayList);
                if (filterHiddenItems.size() > 0) {
                    insertRefreshTip(list2, filterHiddenItems, j);
                    list2.addAll(0, filterHiddenItems);
                    // After prepending, the bucket is trimmed by removeOldest with 200, before the
                    // indexes are rebuilt, so the rebuilt indexes match the trimmed list.
                    articleBucket.removeOldest(200);
                }
                StringBuilder sb3 = new StringBuilder("Insert ");
                sb3.append(arrayList.size());
                sb3.append(" newer articles, Now I have ");
                sb3.append(list2.size());
                sb3.append(" articles!!!");
            } else {
                List<Card> filterHiddenItems2 = filterHiddenItems(articleBucket, arrayList);
                if (filterHiddenItems2.size() > 0) {
                    list2.addAll(list2.size(), filterHiddenItems2);
                }
                StringBuilder sb4 = new StringBuilder("Insert ");
                sb4.append(arrayList.size());
                sb4.append(" older articles, Now I have ");
                sb4.append(list2.size());
                sb4.append(" articles!!!");
            }
            // The full merged list is dispatched with true, unlike the incoming batch above, which
            // was dispatched with false.
            EventHub.getInstance().dispatch(list2, hashMap3, true);
            // Both indexes are rebuilt from scratch so they always mirror the current list:
            // untitled cards by id, titled cards grouped by title in list order.
            hashMap.clear();
            hashMap2.clear();
            for (Card next2 : list2) {
                if (TextUtils.isEmpty(next2.getTitle())) {
                    hashMap.put(next2.getId(), next2);
                } else {
                    List list3 = hashMap2.get(next2.getTitle());
                    if (list3 == null) {
                        list3 = new ArrayList();
                        hashMap2.put(next2.getTitle(), list3);
                    }
                    list3.add(next2);
                }
            }
        }
    }

    /**
     * Keeps the first occurrence of each card by equals and preserves order. The contains check
     * makes this quadratic in list size.
     */
    private static void removeDuplicates(List<Card> list) {
        List arrayList = new ArrayList();
        for (Card next : list) {
            if (!arrayList.contains(next)) {
                arrayList.add(next);
            }
        }
        list.clear();
        list.addAll(arrayList);
    }

    /**
     * Returns the cards without drop-down style; null and non-FeedItemCard entries pass through.
     * Each drop-down card becomes bucket.selected, so the last one wins, and its id is removed
     * from the deferred keys.
     */
    private static List<Card> filterHiddenItems(ArticleBucket articleBucket, List<Card> list) {
        ArrayList arrayList = new ArrayList();
        for (Card next : list) {
            if (next == null || !(next instanceof FeedItemCard) || !((FeedItemCard) next).getData().dropDownStyle) {
                arrayList.add(next);
            } else {
                articleBucket.selected = next;
                Iterator<String> it = articleBucket.ignoredKeys.iterator();
                while (it.hasNext()) {
                    if (TextUtils.equals(it.next(), next.getId())) {
                        it.remove();
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Acts only when the cached list already has cards and more than one new card arrives. If the
     * config call with code 2 for this id returns false, the first REFRESH_TIP card is removed and
     * a new DefaultCard is put at the head. The caller then prepends the new cards ahead of it.
     */
    private static void insertRefreshTip(List<Card> list, List<Card> list2, long j) {
        if (list.size() > 0 && list2.size() > 1) {
            boolean booleanValue = ((Boolean) InfoFlowManager.getInstance().getConfig().invoke(2, new Object[]{String.valueOf(j)})).booleanValue();
            if (!booleanValue) {
                int i = -1;
                int i2 = 0;
                while (true) {
                    if (i2 >= list.size()) {
                        break;
                    } else if (CardType.REFRESH_TIP == list.get(i2).getType()) {
                        i = i2;
                        break;
                    } else {
                        i2++;
                    }
                }
                if (i >= 0) {
                    list.remove(i);
                }
                list.add(0, new DefaultCard());
            }
        }
    }

    /**
     * Each id is looked up as a stand-alone key first, and only if absent as a group title, in
     * which case all that group's members are removed. Unknown ids are ignored.
     */
    public static void removeItemsByIds(ArticleBucket articleBucket, List<String> list) {
        List<Card> list2 = articleBucket.articles;
        HashMap<String, Card> hashMap = articleBucket.articlesByKey;
        HashMap<String, List<Card>> hashMap2 = articleBucket.articlesByGroup;
        for (String next : list) {
            if (hashMap.containsKey(next)) {
                list2.remove(hashMap.get(next));
                hashMap.remove(next);
            } else if (hashMap2.containsKey(next)) {
                for (Card remove : hashMap2.get(next)) {
                    list2.remove(remove);
                }
                hashMap2.remove(next);
            }
        }
    }

    /**
     * Single-id form of removeItemsByIds with the same key-before-group lookup order.
     */
    public static void removeItemById(ArticleBucket articleBucket, String str) {
        List<Card> list = articleBucket.articles;
        HashMap<String, Card> hashMap = articleBucket.articlesByKey;
        HashMap<String, List<Card>> hashMap2 = articleBucket.articlesByGroup;
        if (hashMap.containsKey(str)) {
            list.remove(hashMap.get(str));
            hashMap.remove(str);
        } else if (hashMap2.containsKey(str)) {
            for (Card remove : hashMap2.get(str)) {
                list.remove(remove);
            }
            hashMap2.remove(str);
        }
    }

    /**
     * Clears the selected flag on every card named by a deferred key, whether a stand-alone card
     * or every member of a group, then empties the deferred list. Keys no longer cached are
     * skipped.
     */
    public static void restoreDeferredItems(ArticleBucket articleBucket) {
        List<String> list = articleBucket.ignoredKeys;
        if (list.size() > 0) {
            HashMap<String, Card> hashMap = articleBucket.articlesByKey;
            HashMap<String, List<Card>> hashMap2 = articleBucket.articlesByGroup;
            for (String next : list) {
                if (hashMap.containsKey(next)) {
                    hashMap.get(next).setSelected(false);
                } else if (hashMap2.containsKey(next)) {
                    for (Card selected : hashMap2.get(next)) {
                        selected.setSelected(false);
                    }
                }
            }
            articleBucket.ignoredKeys.clear();
        }
    }

    /**
     * Pending cards for id j are merged first, saved through the config and removed from pending,
     * and then the given list is merged. With z true this puts the new list ahead of the pending
     * cards. A null list skips the pending step, and the final merge ignores it.
     */
    final void mergeCachedItems(long j, ArticleBucket articleBucket, boolean z, List<Card> list) {
        ArrayList<Card> list2;
        if (!(list == null || pendingItems == null)) {
            ArticleGroupHolder articleGroupHolder = pendingItems;
            if (articleGroupHolder.articleGroups == null || articleGroupHolder.articleGroups.size() <= 0) {
                list2 = null;
            } else {
                list2 = articleGroupHolder.articleGroups.get(j);
            }
            if (list2 != null && list2.size() > 0) {
                mergeItems(j, articleBucket, z, list2);
                InfoFlowManager.getInstance().getConfig().saveItems(j, list2);
                ArticleGroupHolder articleGroupHolder2 = pendingItems;
                if (articleGroupHolder2.articleGroups != null) {
                    articleGroupHolder2.articleGroups.remove(Long.valueOf(j));
                }
            }
        }
        mergeItems(j, articleBucket, z, list);
    }

    /**
     * Despite the name, this sets the followed flag on every cached WeMediaCard whose name equals
     * str. An empty name or an empty or null bucket does nothing.
     */
    public static void setItemSelected(String str, boolean z, ArticleBucket articleBucket) {
        List<Card> list;
        if (!TextUtils.isEmpty(str) && articleBucket != null && (list = articleBucket.articles) != null && list.size() > 0) {
            for (Card next : list) {
                if (next instanceof WeMediaCard) {
                    WeMediaCard weMediaCard = (WeMediaCard) next;
                    if (str.equals(weMediaCard.getName())) {
                        weMediaCard.setFollowed(z);
                    }
                }
            }
        }
    }

    /**
     * Re-routes every FeedItemCard in every cached bucket, passing true for titled group members
     * as when they were built. The router's return value is not used.
     */
    public final void refreshAllItemStates() {
        Iterator<Map.Entry<Long, ArticleBucket>> entryIterator = pageCaches.entryIterator();
        while (entryIterator != null && entryIterator.hasNext()) {
            ArticleBucket articleBucket = entryIterator.next().getValue();
            if (articleBucket != null) {
                List<Card> list = articleBucket.articles;
                if (list != null && list.size() > 0) {
                    for (Card next : list) {
                        if (next instanceof FeedItemCard) {
                            FeedItemCard feedItemCard = (FeedItemCard) next;
                            CardTypeRouter.getInstance().route(feedItemCard, !TextUtils.isEmpty(feedItemCard.getTitle()));
                        }
                    }
                }
            }
        }
    }
}
