/*
 * Card summary with id, image, style, title and link, read from and written to JSON; parseCard
 * builds one in a single call.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardInfo implements JsonSerializable {
    public long id;
    public Thumbnail image;
    public int style;
    public String title;
    public String link;

    @Override
    public final void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }

        id = json.optLong("id");
        // image is always created once json is non-null, so toJson after fromJson always includes
        // img, even if the source had none.
        image = new Thumbnail();
        JSONObject imgObj = json.optJSONObject("img");
        if (imgObj != null) {
            image.fromJson(imgObj);
        }
        style = json.optInt("style");
        // title is stored under the desc key in both directions.
        title = json.optString("desc");
        link = json.optString("link");
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        if (image != null) {
            json.put("img", image.toJson());
        }
        json.put("style", style);
        json.put("desc", title);
        json.put("link", link);
        return json;
    }

    /**
     * A null json returns a card with default fields and a null image.
     */
    public static CardInfo parseCard(JSONObject json) {
        CardInfo card = new CardInfo();
        card.fromJson(json);
        return card;
    }
}
