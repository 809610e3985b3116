/*
 * Rewrites a card list in place when it has more than three cards and some FeedItemCard of style
 * 100. Each MultiImageCard of style 100 becomes an ArticleGroup, with its data title as title and
 * its subhead as moreUrl, and the following Articles move into that group. Unlike CardGroupFilter,
 * groups are added directly, without routing. The closing card's getTitle is passed to the group's
 * setTitle.
 */
package com.MelvaLor.mini.infoflow.layout;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.ArticleGroup;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.EnterCard;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.article.MultiImageCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MergeGroupFilter extends ItemArranger{

    // A style-100 card opens a group that takes the following articles until an enter card or the last card.
    @Override
    public final void arrange(List<Card> cards, HashMap<Integer, Object> cache) {
        boolean needMerge = false;
        if(cards != null && cards.size() > 3) {
            for (Card childCard : cards) {
                boolean isMultiImageCard = ((childCard instanceof FeedItemCard
                        && ((FeedItemCard) childCard).getData().styleType == 100));
                if (isMultiImageCard) {
                    needMerge = true;
                    break;
                }
            }
        }
        if (needMerge) {
            List<Card> result = new ArrayList<>();
            ArticleGroup current = null;
            boolean appendToCurrentGroup = false;
            for (Card childCard : cards) {
                if (childCard instanceof MultiImageCard
                        && ((MultiImageCard) childCard).getData().styleType == 100) {
                    // A new style-100 card while a group is open adds the open group as it stands.
                    if (appendToCurrentGroup) {
                        result.add(current);
                    }
                    current = new ArticleGroup();
                    current.title = ((MultiImageCard) childCard).getData().title;
                    current.moreUrl = ((MultiImageCard) childCard).getData().subhead;
                    current.setGrabTime(childCard.getGrabTime());
                    appendToCurrentGroup = true;
                } else if (appendToCurrentGroup && childCard instanceof Article) {
                    if (current != null){
                        current.items.add((Article) childCard);
                        // subtitle takes the title of the first Article in the group only.
                        if(current.subtitle == null) {
                           current.subtitle = ((Article) childCard).getData().title;
                        }
                    }
                } else if (appendToCurrentGroup && (childCard instanceof EnterCard
                        || cards.indexOf(childCard) == (cards.size() - 1))) {
                    // The closing card itself is dropped. Example: [H100, A1, A2, X] with X last
                    // gives a single group holding A1 and A2, titled via X.
                    if (current != null) {
                        current.setTitle(childCard.getTitle());
                        result.add(current);
                    }
                    appendToCurrentGroup = false;
                } else {
                    result.add(childCard);
                }
            }
            // Adds a group still open when the list ends with an Article.
            if (appendToCurrentGroup && current != null
                    && cards.get(cards.size() - 1) instanceof Article) {
                result.add(current);
            }
            cards.clear();
            cards.addAll(result);
        }
    }
}
