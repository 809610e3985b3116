/*
 * Extends an article with vote fields. The JSON fills the article part through
 * ArticleItem.fillArticle, and every vote field is copied from a separately supplied AuthorInfo.
 */
package com.MelvaLor.mini.infoflow.feed.model.item;

import com.MelvaLor.mini.infoflow.feed.model.AuthorInfo;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;

import org.json.JSONObject;

public class VoteArticleItem extends ArticleItem {
    public int voteCount;
    public String voteDesc;
    public boolean voteEnabled;
    public String voteEditorIcon;
    public boolean voteFlag;
    public Thumbnail voteIcon;
    public String voteId;
    public int voteIndex;
    public String voteSubtitle;
    public String voteTitle;
    public String voteUrl;

    /**
     * authorInfo is read only when jSONObject is non-null, and in that case it must be non-null
     * too. A null object gives a blank item with article defaults and no vote data. None of the
     * vote values come from the JSON.
     */
    public static VoteArticleItem parseVoteArticle(JSONObject jSONObject, AuthorInfo authorInfo) {
        VoteArticleItem voteArticleItem = new VoteArticleItem();
        if (jSONObject != null) {
            ArticleItem.fillArticle(jSONObject, voteArticleItem);
            voteArticleItem.voteCount = authorInfo.updateCount;
            voteArticleItem.voteId = authorInfo.name;
            voteArticleItem.voteIcon = authorInfo.icon;
            voteArticleItem.voteDesc = authorInfo.desc;
            voteArticleItem.voteEditorIcon = authorInfo.subtitle;
            voteArticleItem.voteUrl = authorInfo.label;
            voteArticleItem.voteFlag = authorInfo.followed;
            voteArticleItem.voteIndex = authorInfo.followerCount;
            voteArticleItem.voteTitle = authorInfo.homeUrl;
            voteArticleItem.voteSubtitle = authorInfo.tag;
        }
        return voteArticleItem;
    }
}
