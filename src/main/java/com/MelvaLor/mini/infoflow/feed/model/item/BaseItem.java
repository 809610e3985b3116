/*
 * Holds the fields that every feed card shares and fills them from a JSON object in one static
 * pass, which each item subclass calls before reading its own keys. Counts, URLs, styling flags
 * and operator marks are read with the library's opt accessors, so absent keys give defaults. The
 * site logo is handed to CardInfo.parseCard, and the hyperlinks array is turned into ArticleLink
 * objects.
 */
package com.MelvaLor.mini.infoflow.feed.model.item;

import java.util.ArrayList;
import java.util.List;

import com.MelvaLor.mini.infoflow.feed.model.ArticleLink;
import com.MelvaLor.mini.infoflow.feed.model.CardInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseItem extends ItemMeta {
    public String appDownloadDesc;
    public String appDownloadUrl;
    /**
     * The initial value true lasts only until fillFromJson runs, because clickable_url is read
     * without a fallback and an absent key gives false.
     */
    public boolean clickableUrl = true;
    public int dislikeCount;
    public boolean dropDownStyle = false;
    public String downloadType;
    public String editorIcon;
    public String editorNickname;
    /**
     * Unlike clickableUrl, this default survives a missing enable_dislike key, because the read
     * passes true as its fallback.
     */
    public boolean enableDislike = true;
    public List<ArticleLink> hyperlinks;
    /**
     * Filled from item_type. ArticleItem parses ad video info only when it is 8, and CardGroup
     * picks each entry's parser by it.
     */
    public int itemType;
    public int likeCount;
    public int mode = 0;
    public String opInfo;
    public String opMark;
    public int opMarkIconColor;
    public String opMarkIconUrl;
    public String postDislikeUrl;
    public String postLikeUrl;
    public int shareCount;
    public CardInfo siteLogo;
    public String showImpressionUrl;
    public int strategy;
    public String subhead;
    public int styleType;
    public int status;
    public String sourceTag;
    public String title;
    public String titleIcon;
    public String url;
    public int viewCount;

    /**
     * A null object or a null target makes the call a no-op, leaving the target's field
     * initialisers in place. The target is changed in place and nothing is returned, so subclasses
     * call this before reading their own keys.
     */
    public static void fillFromJson(JSONObject jSONObject, BaseItem baseItem) {
        if (jSONObject != null && baseItem != null) {
            baseItem.id = jSONObject.optString("id");
            baseItem.grabTime = jSONObject.optLong("grab_time");
            baseItem.recoId = jSONObject.optString("recoid");
            baseItem.title = jSONObject.optString("title");
            baseItem.subhead = jSONObject.optString("subhead");
            baseItem.opMark = jSONObject.optString("op_mark");
            baseItem.opMarkIconColor = jSONObject.optInt("op_mark_icolor");
            baseItem.itemType = jSONObject.optInt("item_type");
            baseItem.styleType = jSONObject.optInt("style_type");
            baseItem.status = jSONObject.optInt("status");
            baseItem.sourceTag = jSONObject.optString("source_tag");
            baseItem.url = jSONObject.optString("url");
            baseItem.strategy = jSONObject.optInt("strategy");
            baseItem.opInfo = jSONObject.optString("op_info");
            baseItem.enableDislike = jSONObject.optBoolean("enable_dislike", true);
            baseItem.clickableUrl = jSONObject.optBoolean("clickable_url");
            baseItem.editorIcon = jSONObject.optString("editor_icon");
            baseItem.editorNickname = jSONObject.optString("editor_nickname");
            baseItem.opMarkIconUrl = jSONObject.optString("op_mark_iurl");
            baseItem.titleIcon = jSONObject.optString("title_icon");
            baseItem.viewCount = jSONObject.optInt("view_cnt");
            baseItem.shareCount = jSONObject.optInt("share_cnt");
            baseItem.likeCount = jSONObject.optInt("like_cnt");
            baseItem.dislikeCount = jSONObject.optInt("dislike_cnt");
            baseItem.postLikeUrl = jSONObject.optString("post_like_url");
            baseItem.postDislikeUrl = jSONObject.optString("post_dislike_url");
            baseItem.appDownloadUrl = jSONObject.optString("app_download_url");
            baseItem.appDownloadDesc = jSONObject.optString("app_download_desc");
            baseItem.downloadType = jSONObject.optString("download_type");
            // When site_logo is absent, optJSONObject yields null, and what is stored then depends
            // on CardInfo.parseCard.
            baseItem.siteLogo = CardInfo.parseCard(jSONObject.optJSONObject("site_logo"));
            baseItem.showImpressionUrl = jSONObject.optString("show_impression_url");
            baseItem.dropDownStyle = jSONObject.optBoolean("is_drop_down_style");
            JSONArray optJSONArray = jSONObject.optJSONArray("hyperlinks");
            // hyperlinks is assigned only for a non-empty array, so it stays null rather than
            // empty when the key is missing or the array is empty. Non-object entries are skipped,
            // so an array of object, 5, object gives two links.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                List<ArticleLink> arrayList = new ArrayList<>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        ArticleLink articleLink = new ArticleLink();
                        articleLink.fromJson(optJSONObject);
                        arrayList.add(articleLink);
                    }
                }
                baseItem.hyperlinks = arrayList;
            }
        }
    }
}
