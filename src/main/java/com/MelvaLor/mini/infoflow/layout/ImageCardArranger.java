/*
 * Switches each position-0 Article whose pkRecord has qiquItemType 2 to the PK_IMAGE type and
 * passes 62 to its setTimestamp; config is ignored.
 */
package com.MelvaLor.mini.infoflow.layout;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.data.converter.CardType;

import java.util.HashMap;
import java.util.List;

public final class ImageCardArranger extends ItemArranger {

    @Override
    public final void arrange(List<Card> list, HashMap<Integer, Object> config) {
        // The first loop only checks that such an article exists. A null list leaves hasImageCard
        // false, so the second loop never runs on it.
        boolean hasImageCard = false;
        if (list != null) {
            for (Card card : list) {
                if (!(card instanceof Article)) {
                    continue;
                }
                Article article = (Article) card;
                if (article.getData().pkRecord != null
                        && article.getData().pkRecord.qiquItemType == 2
                        && article.getData().position == 0) {
                    hasImageCard = true;
                    break;
                }
            }
        }
        if (hasImageCard) {
            for (Card card : list) {
                if (!(card instanceof Article)) {
                    continue;
                }
                Article article = (Article) card;
                // Uses the same three conditions as the search, so every matching article is
                // changed, not just the first.
                if (article.getData().pkRecord != null
                        && article.getData().pkRecord.qiquItemType == 2
                        && article.getData().position == 0) {
                    article.setTimestamp(62);
                    article.type = CardType.PK_IMAGE;
                }
            }
        }
    }
}
