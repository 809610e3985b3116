/*
 * Link record with url, title, icon and desc that round-trips through JSON under those same four
 * keys and can check which fields are filled.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleLink implements JsonSerializable {
    public String desc;
    public String url;
    public String title;
    public String icon;

    /**
     * url and title are always required, and needIcon and needDesc add icon and desc to the check.
     * With url and title set but icon empty, isValid(false, false) is true and isValid(true,
     * false) is false.
     */
    public final boolean isValid(boolean needIcon, boolean needDesc) {
        boolean result;
        boolean hasUrlAndTitle = !TextUtils.isEmpty(url) && !TextUtils.isEmpty(title);
        if (!needIcon) {
            result = hasUrlAndTitle;
        } else {
            boolean hasIcon = !TextUtils.isEmpty(icon);
            result = hasUrlAndTitle & hasIcon;
        }
        if (!needDesc) {
            return result;
        }
        boolean hasDesc = !TextUtils.isEmpty(desc);
        return result & hasDesc;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // A null object leaves every field as it was.
        if (json == null) {
            return;
        }
        url = json.optString("url");
        title = json.optString("title");
        icon = json.optString("icon");
        desc = json.optString("desc");
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("url", url);
        json.put("title", title);
        json.put("icon", icon);
        json.put("desc", desc);
        return json;
    }
}
