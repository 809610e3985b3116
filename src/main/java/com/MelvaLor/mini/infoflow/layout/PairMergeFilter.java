/*
 * Rewrites a card list in place when it has more than three cards and any Article of style 50, 51
 * or 52. Such Articles are taken two at a time, and each pair becomes a TagListCard of type
 * TAG_LIST. The card holds both items and takes its id and title from the second Article. Other
 * cards keep their order, and each pair card sits where its second Article was.
 */
package com.MelvaLor.mini.infoflow.layout;

import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.TagListCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PairMergeFilter extends ItemArranger{

    private static boolean isPairType(Card card) {
        return (card instanceof Article) &&
                (((Article) card).getData().styleType == 51
                        || ((Article) card).getData().styleType == 50
                        || ((Article) card).getData().styleType == 52);
    }

    // Every two consecutive pair-style articles are combined into one tag list card.
    @Override
    public final void arrange(List<Card> cards, HashMap<Integer, Object> cache) {
        boolean needMerge = false;
        if(cards != null && cards.size() > 3) {
            for (Card childCard : cards) {
                if(isPairType(childCard)){
                    needMerge = true;
                    break;
                }
            }
        }
        if (needMerge) {
            List<Card> result = new ArrayList<>();
            // A raw list of the items taken from pair Articles; it goes directly into the
            // TagListCard model.
            List current = null;
            Card pending = null;
            int pendingIndex = 0;
            for (Card childCard : cards) {
                if(isPairType(childCard)){
                    if(current == null){
                        current = new ArrayList<>();
                        pending = childCard;
                        // Records where the first Article of a pair would have stood, so an
                        // unpaired leftover can be put back there.
                        pendingIndex = result.size();
                    }
                    current.add(((Article) childCard).getItem());
                    if(current.size() >= 2){
                        TagListCard tagListCard = new TagListCard();
                        tagListCard.getModel().items = current;
                        tagListCard.type = CardType.TAG_LIST;
                        tagListCard.setId(childCard.getId());
                        tagListCard.setTitle(childCard.getTitle());
                        result.add(tagListCard);
                        current =null;
                    }
                }else{
                    result.add(childCard);
                }
            }
            if (current != null) {
                // An odd leftover Article is reinserted as its original card. Example: [P1, X, P2,
                // Y, P3] gives [X, tag list of P1 and P2, Y, P3].
                result.add(pendingIndex, pending);
            }
            cards.clear();
            cards.addAll(result);
        }
    }
}
