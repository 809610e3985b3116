/*
 * Builds an author profile from JSON, including the author's icon and a list of vote articles.
 * Each article is parsed with a reference back to the author being built.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import com.MelvaLor.mini.infoflow.feed.model.item.VoteArticleItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AuthorInfo {
    public String desc;
    public int followerCount;
    public boolean followed;
    public String homeUrl;
    public Thumbnail icon;
    public List<VoteArticleItem> items;
    public String name;
    public String tag;
    public int updateCount;
    public String subtitle;
    public String label;

    public static AuthorInfo parseAuthor(JSONObject json) {
        AuthorInfo author;
        // A null input yields null instead of an empty author.
        if (json != null) {
            author = new AuthorInfo();
            JSONObject iconJson = json.optJSONObject("author_icon");
            // icon stays null unless author_icon is an object.
            if (iconJson != null) {
                Thumbnail thumbnail = new Thumbnail();
                thumbnail.fromJson(iconJson);
                author.icon = thumbnail;
            }
            author.name = json.optString("name");
            author.desc = json.optString("desc");
            author.updateCount = json.optInt("update_cnt");
            author.followed = json.optBoolean("is_followed");
            author.followerCount = json.optInt("follower_cnt");
            author.homeUrl = json.optString("home_url");
            author.tag = json.optString("tag");
            // Items are parsed last, so the scalar fields above are already filled when each
            // article receives the author.
            JSONArray itemsArray = json.optJSONArray("items");
            List<VoteArticleItem> articles = new ArrayList<VoteArticleItem>();
            // items is assigned only for a non-empty array; otherwise it stays null and the fresh
            // list is dropped. subtitle and label are never set here.
            if (itemsArray != null && itemsArray.length() > 0) {
                for (int i = 0; i < itemsArray.length(); ++i) {
                    JSONObject itemJson = itemsArray.optJSONObject(i);
                    if (itemJson != null) {
                        VoteArticleItem article = VoteArticleItem.parseVoteArticle(itemJson, author);
                        articles.add(article);
                    }
                }
                author.items = articles;
            }
        } else {
            author = null;
        }
        return author;
    }
}
