/*
 * Fills a ConstellationCard from JSON: the shared BaseItem fields, then name, birth date, two star
 * ratings, index text, home URL and icon URL. A more-link and a background image are added when
 * the caller asks for them. Two static arrays of twelve display strings sit beside it, and the
 * parser does not read them.
 */
package com.MelvaLor.mini.infoflow.feed.model.item;

import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;

import org.json.JSONObject;

public class ConstellationCard extends BaseItem {
    public static final String[] signNames = {"\u767d\u7f8a\u5ea7", "\u91d1\u725b\u5ea7", "\u53cc\u5b50\u5ea7",
            "\u5de8\u87f9\u5ea7", "\u72ee\u5b50\u5ea7", "\u5904\u5973\u5ea7", "\u5929\u79e4\u5ea7",
            "\u5929\u874e\u5ea7", "\u5c04\u624b\u5ea7", "\u6469\u7faf\u5ea7", "\u6c34\u74f6\u5ea7",
            "\u53cc\u9c7c\u5ea7"};
    /**
     * Holds twelve date-range labels, the same count as signNames.
     */
    public static final String[] monthNames = {"( 3.21-4.20 )", "( 4.21-5.21 )", "( 5.22-6.21 )", "( 6.22-7.22 )", "( 7.23-8.22 )", "( 8.23-9.23 )", "( 9.24-10.23 )", "( 10.24-11.22 )", "( 11.23-12.21 )", "( 12.22-1.20 )", "( 1.21-2.19 )", "( 2.20-3.20 )"};

    public String birthDate;
    public String name;
    public String indexContent;
    public String homeUrl;
    public String hyperlinkUrl;
    public String hyperlinkUrlDesc;
    public int indexStar;
    public int loveStar;
    public String iconUrl;
    public Thumbnail backgroundImage;

    /**
     * Convenience overload that always fills a fresh card.
     */
    public static ConstellationCard parseConstellation(JSONObject json, boolean z) {
        return parseConstellation(json, z, new ConstellationCard());
    }

    /**
     * An existing card passed in is reused and overwritten; null gets a new one. With a null json
     * the card comes back untouched. When z is true, more_url, more_url_desc and bg_img are read;
     * when false, those fields keep what the passed card held.
     */
    public static ConstellationCard parseConstellation(JSONObject json, boolean z, ConstellationCard constellationCard) {
        if (constellationCard == null) {
            constellationCard = new ConstellationCard();
        }
        if (json != null) {
            BaseItem.fillFromJson(json, constellationCard);
            constellationCard.name = json.optString("name");
            constellationCard.birthDate = json.optString("birth_date");
            constellationCard.indexStar = json.optInt("index_star");
            constellationCard.loveStar = json.optInt("love_star");
            constellationCard.indexContent = json.optString("index_content");
            constellationCard.homeUrl = json.optString("home_url");
            if (z) {
                constellationCard.hyperlinkUrlDesc = json.optString("more_url_desc");
                constellationCard.hyperlinkUrl = json.optString("more_url");
                JSONObject optJSONObject = json.optJSONObject("bg_img");
                // A new Thumbnail is created even without bg_img, so when z is true
                // backgroundImage is never null, only possibly unfilled.
                constellationCard.backgroundImage = new Thumbnail();
                if (optJSONObject != null) {
                    constellationCard.backgroundImage.fromJson(optJSONObject);
                }
            }
            // iconUrl is set only when icon is present, so a reused card otherwise keeps its
            // previous iconUrl.
            JSONObject optJSONObject2 = json.optJSONObject("icon");
            if (optJSONObject2 != null) {
                constellationCard.iconUrl = optJSONObject2.optString("url");
            }
        }
        return constellationCard;
    }
}
