/*
 * Turns a feed entry's JSON object into an ArticleItem. BaseItem.fillFromJson first fills the
 * shared card fields, then article-specific keys and nested lists are read through each model
 * class's own parser. fillArticle works on an instance the caller supplies, so subclasses such as
 * VoteArticleItem can reuse it, while parseArticle always creates a fresh one. Missing keys fall
 * back to the JSON library's opt defaults instead of throwing, so a sparse object still yields an
 * item, with zeros and false where keys are absent.
 */
package com.MelvaLor.mini.infoflow.feed.model.item;

import java.util.List;

import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtils;
import com.MelvaLor.mini.infoflow.article.AdContentInfo;
import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.article.QiquVoteInfo;
import com.MelvaLor.mini.infoflow.article.VideoTag;
import com.MelvaLor.mini.infoflow.feed.model.AudioInfo;
import com.MelvaLor.mini.infoflow.feed.model.AudioInfo2;
import com.MelvaLor.mini.infoflow.feed.model.HotComment;
import com.MelvaLor.mini.infoflow.feed.model.ImageInfo;
import com.MelvaLor.mini.infoflow.feed.model.TitleImageLink;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.feed.model.VideoInfo;

import org.json.JSONObject;

public class ArticleItem extends BaseItem {
    public String authorIconUrl;
    public String authorName;
    public String authorWmId;
    public boolean authorFollowed;
    public List<String> categories;
    public int commentCount;
    public boolean commentEnabled;
    public String commentUrl;
    public String content;
    public long countdownDate;
    public int contentLength;
    public int contentType;
    public List<AudioInfo2> channels;
    public int daoliuType;
    public List<DislikeInfo> wemediaItems;
    /**
     * Starts at -1, but fillArticle overwrites it with optInt, which yields 0 when participant_cnt
     * is absent. So -1 survives only on an item that was never filled, such as the result of
     * parseArticle(null).
     */
    public int participantCount = -1;
    public List<AudioInfo> subItems;
    public QiquVoteInfo pkRecord;
    public boolean immersiveMode;
    public int originalUrlFlag;
    public List<VideoInfo> promos;
    public long publishTime;
    public String readId;
    public List<ImageInfo> relatedItems;
    public List<HotComment> relatedStocks;
    public String shareUrl;
    public String sourceName;
    public TitleImageLink scoreInfo;
    public String summary;
    public List<String> tags;
    public String tagUrl;
    public List<VideoTag> videos;
    public AdContentInfo videoInfo;
    public boolean videoImmersive;
    public boolean isWemedia;
    public String wemediaId;
    /**
     * As with participantCount, -1 remains only when fillArticle never runs; a filled item without
     * avg_score gets 0.
     */
    public int avgScore = -1;
    public List<Thumbnail> images;
    public String originalUrl;
    public String originalUrlValue;
    public int position;
    public int layoutType;
    public boolean keepLayout;
    public boolean fromSearch;

    /**
     * Does nothing when json is null. Otherwise it fills item in place and overwrites earlier
     * values. The author fields and videoInfo are the exception: they are set only under the
     * conditions below, so a reused item can keep old values there.
     */
    public static void fillArticle(JSONObject json, ArticleItem item) {
        if (json != null) {
            // Must run first because it sets itemType, which the videoInfo check further down
            // reads.
            BaseItem.fillFromJson(json, item);
            item.sourceName = json.optString("source_name");
            item.publishTime = json.optLong("publish_time");
            item.summary = json.optString("summary");
            item.contentType = json.optInt("content_type");
            item.daoliuType = json.optInt("daoliu_type");
            item.content = json.optString("content");
            item.originalUrlValue = json.optString("original_url");
            item.contentLength = json.optInt("content_length");
            item.commentCount = json.optInt("cmt_cnt");
            item.commentEnabled = json.optBoolean("cmt_enabled");
            item.commentUrl = json.optString("cmt_url");
            item.wemediaId = json.optString("zzd_url");
            item.images = Thumbnail.parseList(json);
            item.relatedItems = ImageInfo.parseImages(json);
            item.promos = VideoInfo.parseList(json);
            item.videos = VideoTag.parseList(json);
            item.categories = JsonArrayUtils.parseStringList(json, "category");
            item.relatedStocks = HotComment.parseHotComments(json);
            item.tags = JsonArrayUtils.parseStringList(json, "tags");
            item.tagUrl = json.optString("tag_url");
            item.channels = AudioInfo2.parseList(json);
            item.wemediaItems = DislikeInfo.parseList(json);
            item.isWemedia = json.optBoolean("is_wemedia");
            item.immersiveMode = json.optBoolean("video_immersive_mode");
            item.readId = json.optString("read_id");
            item.shareUrl = json.optString("share_url");
            item.pkRecord = QiquVoteInfo.parse(json);
            item.subItems = AudioInfo.parseAudios(json);
            // The author block is read only for wemedia entries that carry a wm_author object. For
            // any other entry the author fields keep what the item already held, which is null or
            // false on a new instance.
            if (json.optBoolean("is_wemedia")) {
                JSONObject optJSONObject = json.optJSONObject("wm_author");
                if (optJSONObject != null) {
                    item.authorWmId = optJSONObject.optString("wm_id");
                    item.authorName = optJSONObject.optString("name");
                    item.authorFollowed = optJSONObject.optBoolean("is_followed");
                    // authorIconUrl stays unset when author_icon is absent, even if the rest of
                    // the author block is present.
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject("author_icon");
                    if (optJSONObject2 != null) {
                        item.authorIconUrl = optJSONObject2.optString("url");
                    }
                }
            }
            // Only an item whose item_type was 8 gets videoInfo. With item_type 3, for example, it
            // stays null on a fresh instance.
            if (item.itemType == 8) {
                item.videoInfo = AdContentInfo.parse(json);
            }
            item.countdownDate = json.optLong("countdown_date");
            item.scoreInfo = TitleImageLink.parseTitleImageLink(json);
            item.participantCount = json.optInt("participant_cnt");
            item.avgScore = json.optInt("avg_score");
        }
    }

    /**
     * Never returns null. A null json yields a blank ArticleItem whose participantCount and
     * avgScore are still -1.
     */
    public static ArticleItem parseArticle(JSONObject json) {
        ArticleItem article = new ArticleItem();
        if (json != null) {
            fillArticle(json, article);
        }
        return article;
    }
}
