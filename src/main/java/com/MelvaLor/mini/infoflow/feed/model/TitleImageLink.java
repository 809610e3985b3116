/*
 * Link with private url, title, desc and icon, reachable only through JSON. parseTitleImageLink
 * extracts it from a feed item's title_img_hyperlink object.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleImageLink implements JsonSerializable {
    private String url;
    private String title;
    private String desc;
    private String icon;

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("url", url);
        json.put("title", title);
        json.put("icon", icon);
        json.put("desc", desc);
        return json;
    }

    @Override
    public final void fromJson(JSONObject json) {
        url = json.optString("url");
        title = json.optString("title");
        desc = json.optString("desc");
        icon = json.optString("icon");
    }

    public static TitleImageLink parseTitleImageLink(JSONObject json) {
        // The outer json must be non-null. The result is null when title_img_hyperlink is absent
        // or not an object.
        TitleImageLink link = null;
        JSONObject linkJson = json.optJSONObject("title_img_hyperlink");
        if (linkJson != null) {
            link = new TitleImageLink();
            link.fromJson(linkJson);
        }
        return link;
    }
}
