/*
 * Builds an author card from JSON, adding name, icon, description, follow state, follower count,
 * home link and id on top of the common BaseItem fields.
 */
package com.MelvaLor.mini.infoflow.feed.model.item;

import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;

import org.json.JSONObject;

public class AuthorCard extends BaseItem {
    public Thumbnail authorIcon;
    public String desc;
    public String name;
    public int followerCount;
    public boolean followed;
    public String homeUrl;
    public String wmId;
    public String summary;

    /**
     * Returns null both for null input and when any step throws. CardGroup.parseGroup adds this
     * result without checking it, so a group can end up holding null entries.
     */
    public static AuthorCard parseAuthorCard(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            AuthorCard authorCard = new AuthorCard();
            BaseItem.fillFromJson(jSONObject, authorCard);
            authorCard.name = jSONObject.optString("name");
            authorCard.authorIcon = Thumbnail.parse(jSONObject.optJSONObject("author_icon"));
            authorCard.desc = jSONObject.optString("desc");
            authorCard.followed = jSONObject.optBoolean("is_followed");
            authorCard.followerCount = jSONObject.optInt("follower_cnt");
            authorCard.homeUrl = jSONObject.optString("home_url");
            authorCard.wmId = jSONObject.optString("wm_id");
            authorCard.summary = jSONObject.optString("summary");
            return authorCard;
        } catch (Exception e) {
            return null;
        }
    }
}
