/*
 * Parses a grouped card: the shared BaseItem fields, group-level description, tags, title link and
 * images, then each element of items. Each element is passed to the article, game-list or
 * author-card parser according to its item_type.
 */
package com.MelvaLor.mini.infoflow.feed.model.item;

import java.util.ArrayList;
import java.util.List;

import com.MelvaLor.mini.infoflow.data.converter.FeedJsonParser;
import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtils;
import com.MelvaLor.mini.infoflow.feed.model.ArticleLink;
import com.MelvaLor.mini.infoflow.feed.model.ImageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardGroup extends BaseItem {
    public List<BaseItem> cards;
    public String enterDesc;
    public List<ImageInfo> relatedItems;
    public List<String> tags;
    public ArticleLink titleImageLink;

    /**
     * Needs a non-null jSONObject: fillFromJson tolerates null, but the reads after it call
     * methods on the object directly. cards is always a new list, and it stays empty when items is
     * missing or empty.
     */
    public static CardGroup parseGroup(JSONObject jSONObject) {
        CardGroup cardGroup = new CardGroup();
        BaseItem.fillFromJson(jSONObject, cardGroup);
        cardGroup.enterDesc = jSONObject.optString("enter_desc");
        cardGroup.tags = JsonArrayUtils.parseStringList(jSONObject, "tags");
        cardGroup.cards = new ArrayList<>();
        cardGroup.titleImageLink = FeedJsonParser.parseExtraInfo(jSONObject, "title_img_hyperlink");
        cardGroup.relatedItems = ImageInfo.parseImages(jSONObject);
        JSONArray optJSONArray = jSONObject.optJSONArray("items");
        if (optJSONArray != null && optJSONArray.length() > 0) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    // Unknown item types are skipped
                    int optInt = optJSONObject.optInt("item_type");
                    // Types 0 to 8, 21 and 30 become ArticleItem, 12 becomes GameList and 16
                    // becomes AuthorCard. parseAuthorCard can return null, and that null is added
                    // to cards as an entry.
                    if (optInt == 0 || optInt == 1 || optInt == 2 || optInt == 3 || optInt == 4 || optInt == 5 || optInt == 6 || optInt == 7 || optInt == 8 || optInt == 21 || optInt == 30) {
                        cardGroup.cards.add(ArticleItem.parseArticle(optJSONObject));
                    } else if (optInt == 12) {
                        cardGroup.cards.add(GameList.parseGameList(optJSONObject));
                    } else if (optInt == 16) {
                        cardGroup.cards.add(AuthorCard.parseAuthorCard(optJSONObject));
                    }
                }
            }
        }
        return cardGroup;
    }
}
