/*
 * Builds a card that lists authors with updates. The card reads its own update count and
 * description texts, then parses each wemedias element as an AuthorInfo and copies the card-level
 * texts onto it.
 */
package com.MelvaLor.mini.infoflow.feed.model.item;

import java.util.ArrayList;
import java.util.List;

import com.MelvaLor.mini.infoflow.feed.model.AuthorInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class WemediaUpdateCard extends BaseItem {
    public String recoDesc;
    public int totalUpdateCount;
    public String urlDesc;
    /**
     * Initialised here so the list is non-null even for null input or a missing array.
     */
    public List<AuthorInfo> wemedias = new ArrayList<>();

    public static WemediaUpdateCard parseWemediaUpdate(JSONObject jSONObject) {
        WemediaUpdateCard wemediaUpdateCard = new WemediaUpdateCard();
        if (jSONObject != null) {
            BaseItem.fillFromJson(jSONObject, wemediaUpdateCard);
            wemediaUpdateCard.totalUpdateCount = jSONObject.optInt("total_update_cnt");
            wemediaUpdateCard.recoDesc = jSONObject.optString("reco_desc");
            wemediaUpdateCard.urlDesc = jSONObject.optString("url_desc");
            // recoDesc and urlDesc must be read before this loop, because each author copies them.
            JSONArray optJSONArray = jSONObject.optJSONArray("wemedias");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        AuthorInfo parseAuthor = AuthorInfo.parseAuthor(optJSONObject);
                        // Authors for which AuthorInfo.parseAuthor returns null are dropped. Each
                        // kept author's subtitle and label are overwritten with the card's
                        // reco_desc and url_desc values, replacing whatever parseAuthor set.
                        if (parseAuthor != null) {
                            parseAuthor.subtitle = wemediaUpdateCard.recoDesc;
                            parseAuthor.label = wemediaUpdateCard.urlDesc;
                            wemediaUpdateCard.wemedias.add(parseAuthor);
                        }
                    }
                }
            }
        }
        return wemediaUpdateCard;
    }
}
