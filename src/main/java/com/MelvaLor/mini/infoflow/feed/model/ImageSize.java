/*
 * Image variant with url, type, width and height, copied to and from JSON under the same keys.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageSize implements JsonSerializable {
    public String type;
    public String url;
    public int height;
    public int width;

    @Override
    public final void fromJson(JSONObject json) {
        url = json.optString("url");
        type = json.optString("type");
        width = json.optInt("width");
        height = json.optInt("height");
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("url", url);
        json.put("type", type);
        json.put("width", width);
        json.put("height", height);
        return json;
    }
}
