/*
 * Turns JSON responses into the app's feed, channel, search and article-list models. Fields are
 * read with the lenient opt accessors, so absent keys become defaults ("", 0, false or null)
 * instead of errors. An exception thrown part-way through a parse is caught, and the caller gets a
 * partly filled result. For the main feed, parseFeed turns text into a JSONObject and
 * parseFeedObject builds a FeedPage from its "data" object; fillArticles then optionally passes
 * each referenced article's content to Article.writeAsync. The search, article-list and item-map
 * parsers each read the shared "message"/"status"/"data" envelope on their own and keep no state
 * between calls.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.card.model.CardHolder;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.CardInfo;
import com.MelvaLor.mini.infoflow.flow.channel.ChannelResponse;
import com.MelvaLor.mini.infoflow.feed.model.ArticleLink;
import com.MelvaLor.mini.infoflow.feed.model.ContentRef;
import com.MelvaLor.mini.infoflow.feed.model.FeedPage;
import com.MelvaLor.mini.infoflow.feed.model.HeaderInfo;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.flow.model.FlowItem;
import com.MelvaLor.mini.infoflow.flow.model.FlowItemTag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedJsonParser {
    /**
     * Returns an empty CardInfo for null or empty text. Content saving is always off on this path,
     * so fillArticles never writes anything for feeds parsed here.
     */
    public static CardInfo parseFeed(String json) {
        if (TextUtils.isEmpty(json)) {
            return new CardInfo();
        }
        JSONObject jSONObject = null;
        try {
            // If the text is malformed, the exception is caught and jSONObject stays null, so
            // parseFeedObject returns a CardInfo with default fields instead of throwing.
            jSONObject = new JSONObject(json);
        } catch (JSONException e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return parseFeedObject(jSONObject, false);
    }

    /**
     * saveContent decides whether fillArticles writes article bodies. The result is never null;
     * its card stays unset when the input is null or has no "data" object.
     */
    public static CardInfo parseFeedObject(JSONObject jSONObject, boolean saveContent) {
        CardInfo cardInfo = new CardInfo();
        if (jSONObject != null) {
            try {
                // A missing "message" gives an empty title and a missing "status" gives type 0.
                cardInfo.title = jSONObject.optString("message");
                cardInfo.type = jSONObject.optInt("status");
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                if (optJSONObject != null) {
                    FeedPage feedPage = new FeedPage();
                    if (optJSONObject != null) {
                        // References under "items" become mainRefs and those under "banners"
                        // become extraRefs. Each list is handed to loadCards with the same data
                        // object and page, main items first and banners second, but only when
                        // parseRefs returns a non-null list.
                        List parseRefs = FeedPage.parseRefs(optJSONObject, "items");
                        if (parseRefs != null) {
                            feedPage.mainRefs = parseRefs;
                            FeedPage.loadCards(parseRefs, optJSONObject, feedPage);
                        }
                    }
                    if (optJSONObject != null) {
                        List parseRefs = FeedPage.parseRefs(optJSONObject, "banners");
                        if (parseRefs != null) {
                            feedPage.extraRefs = parseRefs;
                            FeedPage.loadCards(parseRefs, optJSONObject, feedPage);
                        }
                    }
                    // Blank entries are skipped, so ["a", "", "b"] gives names [a, b]. Without a
                    // "remove_ids" array, names is an empty list, never null.
                    List<String> arrayList = new ArrayList<>();
                    JSONArray jSONArray = optJSONObject.optJSONArray("remove_ids");
                    if (jSONArray != null && jSONArray.length() > 0) {
                        for (int i = 0; i < jSONArray.length(); i++) {
                            String optString = jSONArray.optString(i);
                            if (!TextUtils.isEmpty(optString)) {
                                arrayList.add(optString);
                            }
                        }
                    }
                    feedPage.names = arrayList;
                    // The integer "is_clean_cache" is stored in count and is 0 when absent.
                    feedPage.count = optJSONObject.optInt("is_clean_cache");
                    // The pull-down hint is optional; without it banner is left unset. The hint's
                    // image is attached only when an "image" object is present.
                    JSONObject hintObject = optJSONObject.optJSONObject("pull_down_hint");
                    if (hintObject != null) {
                        HeaderInfo headerInfo = new HeaderInfo();
                        headerInfo.title = hintObject.optString("desc");
                        headerInfo.subtitle = hintObject.optString("desc2");
                        JSONObject jSONObject2 = hintObject.optJSONObject("image");
                        if (jSONObject2 != null) {
                            Thumbnail thumbnail = new Thumbnail();
                            thumbnail.fromJson(jSONObject2);
                            headerInfo.image = thumbnail;
                        }
                        feedPage.banner = headerInfo;
                    }
                    // The page must be attached before fillArticles runs, because fillArticles
                    // reads its ref lists from cardInfo.card.
                    cardInfo.card = feedPage;
                    fillArticles(optJSONObject, cardInfo.card, saveContent);
                }
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return cardInfo;
    }

    /**
     * Unlike parseFeed, empty input gives null here. Malformed JSON still returns a non-null
     * ChannelResponse, because the JSONObject constructor throws before fromJson is reached.
     */
    public static ChannelResponse parseResponse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ChannelResponse channelResponse = new ChannelResponse();
        try {
            channelResponse.fromJson(new JSONObject(str));
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return channelResponse;
    }

    /**
     * The caller must pass a non-null object, since only JSONException is caught. getJSONObject
     * throws when the key is missing or not an object; that case is caught and an unfilled
     * ArticleLink is returned.
     */
    public static ArticleLink parseExtraInfo(JSONObject jSONObject, String key) {
        ArticleLink articleLink = new ArticleLink();
        JSONObject jSONObject2 = null;
        try {
            jSONObject2 = jSONObject.getJSONObject(key);
        } catch (JSONException e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        if (jSONObject2 != null) {
            articleLink.fromJson(jSONObject2);
        }
        return articleLink;
    }

    /**
     * Does nothing unless saveContent is true and a page exists.
     */
    private static void fillArticles(JSONObject data, FeedPage feedPage, boolean saveContent) {
        if (feedPage != null && saveContent) {
            JSONObject articles = data.optJSONObject("articles");
            JSONObject specials = data.optJSONObject("specials");
            List savedArticleIds = new ArrayList();
            List savedSpecialIds = new ArrayList();
            // Banner refs are gathered ahead of main refs, so banner content is written first.
            List refs = new ArrayList();
            if (feedPage.extraRefs != null) {
                refs.addAll(feedPage.extraRefs);
            }
            if (feedPage.mainRefs != null) {
                refs.addAll(feedPage.mainRefs);
            }
            Iterator it = refs.iterator();
            while (it.hasNext()) {
                ContentRef contentRef = (ContentRef) it.next();
                if ("articles".equals(contentRef.refType) && articles != null) {
                    JSONObject article = articles.optJSONObject(contentRef.refId);
                    // Each ref is looked up by refId in the "articles" map, and refs with no entry
                    // are skipped. savedArticleIds ensures an id that appears in both lists, or
                    // twice in one list, is written only once.
                    if (article != null && !savedArticleIds.contains(contentRef.refId)) {
                        savedArticleIds.add(contentRef.refId);
                        Article.writeAsync(article.optString("content"), contentRef.refId);
                    }
                } else if ("specials".equals(contentRef.refType) && specials != null) {
                    JSONObject special = specials.optJSONObject(contentRef.refId);
                    if (special != null && !savedSpecialIds.contains(contentRef.refId)) {
                        savedSpecialIds.add(contentRef.refId);
                        // For a special, each entry of its own "items" array is written under that
                        // entry's "id", not under the special's refId.
                        JSONArray items = special.optJSONArray("items");
                        if (items != null && items.length() > 0) {
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.optJSONObject(i);
                                if (item != null) {
                                    // Only item types 0 to 8 and 30 are written. A missing
                                    // "item_type" reads as 0, so such items are written too.
                                    switch (item.optInt("item_type")) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 30:
                                            Article.writeAsync(item.optString("content"), item.optString("id"));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null only for null input. Top-level "message" and "status" go to name and id, while
     * the nested "result" object's status and message go to extra.type and extra.text.
     */
    public static FlowItem parseSearchResult(JSONObject jSONObject) {
        FlowItem flowItem = null;
        if (jSONObject != null) {
            flowItem = new FlowItem();
            try {
                flowItem.name = jSONObject.optString("message");
                flowItem.id = jSONObject.optInt("status");
                JSONObject optJSONObject = jSONObject.optJSONObject("result");
                if (optJSONObject != null) {
                    flowItem.extra.type = optJSONObject.optInt("status");
                    flowItem.extra.text = optJSONObject.optString("message");
                }
                optJSONObject = jSONObject.optJSONObject("data");
                if (optJSONObject != null) {
                    JSONArray optJSONArray = optJSONObject.optJSONArray("items");
                    if (optJSONArray != null) {
                        ArrayList<Article> arrayList = new ArrayList<>();
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            Article fromJson = Article.fromJson(optJSONArray.optJSONObject(i), false);
                            // Every article built here has fromSearch set on its data before it is
                            // added to the list.
                            fromJson.getData().fromSearch = true;
                            arrayList.add(fromJson);
                        }
                        flowItem.content.items = arrayList;
                    }
                    // Article ids, tags and the paging fields all come from the same "data" object
                    // as the items.
                    parseArticleIds(optJSONObject, flowItem);
                    parseTags(optJSONObject, flowItem);
                    // Missing keys give hasMore false, total 0 and an empty cursor.
                    flowItem.content.hasMore = optJSONObject.optBoolean("has_more");
                    flowItem.content.total = optJSONObject.optInt("total_num");
                    flowItem.content.cursor = optJSONObject.optString("searchid");
                }
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return flowItem;
    }

    private static void parseArticleIds(JSONObject jSONObject, FlowItem flowItem) {
        JSONArray optJSONArray = jSONObject.optJSONArray("article_ids");
        if (optJSONArray != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Entries keep their order and are converted to strings. Unlike remove_ids in
                // parseFeedObject, empty strings are kept here.
                arrayList.add(optJSONArray.optString(i));
            }
            flowItem.content.names = arrayList;
        }
    }

    private static void parseTags(JSONObject jSONObject, FlowItem flowItem) {
        JSONArray optJSONArray = jSONObject.optJSONArray("tags");
        if (optJSONArray != null) {
            ArrayList<FlowItemTag> arrayList = new ArrayList<>();
            for (int i = 0; i < optJSONArray.length(); i++) {
                FlowItemTag flowItemTag = new FlowItemTag();
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // Entries that are not objects are skipped, so the tag list can be shorter than
                // the array. "liked" is read as a string, so true becomes "true".
                if (optJSONObject != null) {
                    flowItemTag.key = optJSONObject.optString("tag");
                    flowItemTag.value = optJSONObject.optString("liked");
                    arrayList.add(flowItemTag);
                }
            }
            flowItem.content.tags = arrayList;
        }
    }

    /**
     * Uses the same envelope as parseSearchResult, but maps the values to title, position,
     * meta.level and meta.label. Only the "articles" array is read from "data".
     */
    public static CardHolder parseArticleList(JSONObject jSONObject) {
        CardHolder cardHolder = null;
        if (jSONObject != null) {
            cardHolder = new CardHolder();
            try {
                cardHolder.title = jSONObject.optString("message");
                cardHolder.position = jSONObject.optInt("status");
                JSONObject optJSONObject = jSONObject.optJSONObject("result");
                if (optJSONObject != null) {
                    cardHolder.meta.level = optJSONObject.optInt("status");
                    cardHolder.meta.label = optJSONObject.optString("message");
                }
                optJSONObject = jSONObject.optJSONObject("data");
                if (optJSONObject != null) {
                    JSONArray optJSONArray = optJSONObject.optJSONArray("articles");
                    if (optJSONArray != null) {
                        ArrayList<Article> arrayList = new ArrayList<>();
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            arrayList.add(Article.fromJson(optJSONArray.optJSONObject(i), false));
                        }
                        cardHolder.entries.items = arrayList;
                    }
                }
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return cardHolder;
    }

    /**
     * Returns null only for null input. Otherwise it returns a list, which is empty when "data" or
     * its "items" object is missing.
     */
    public static List<Article> parseItemMap(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        List<Article> arrayList = new ArrayList<>();
        try {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                optJSONObject = optJSONObject.optJSONObject("items");
                if (optJSONObject != null) {
                    // "items" is an object keyed by id. Each key is used only to fetch its value
                    // and is not kept. A failing entry ends the loop, so the list holds only the
                    // articles parsed before it.
                    JSONArray names = optJSONObject.names();
                    for (int i = 0; i < names.length(); i++) {
                        arrayList.add(Article.fromJson(optJSONObject.getJSONObject(names.get(i).toString()), false));
                    }
                }
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return arrayList;
    }
}
