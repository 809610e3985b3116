/*
 * Rewrites a card list in place. This happens when the list has more than three cards and at least
 * one FeedItemCard of style 38. Each MultiImageCard of style 38 then starts an ItemGroup that
 * copies its header fields and collects the items of the Articles that follow. A group closes at
 * the next style-38 card, at an EnterCard, at the last card when that card is not an Article, or
 * at the end of the list. CardTypeRouter turns each closed group into a card, and a null result
 * drops it; cards outside groups keep their order.
 */
package com.MelvaLor.mini.infoflow.layout;

import com.MelvaLor.mini.infoflow.data.converter.CardTypeRouter;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.EnterCard;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.article.ItemGroup;
import com.MelvaLor.mini.infoflow.article.MultiImageCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CardGroupFilter extends ItemArranger {
    // A style-38 card opens a group that takes the following articles; the group is routed to a new card.
    @Override
    public final void arrange(List<Card> cards, HashMap<Integer, Object> cache) {
        boolean needMerge = false;
        // The trigger accepts any FeedItemCard of style 38, while grouping below only opens on a
        // MultiImageCard.
        if(cards != null && cards.size() > 3) {
            for (Card childCard : cards) {
                boolean isMultiImageCard = (childCard instanceof FeedItemCard) &&
                        ((FeedItemCard) childCard).getData().styleType == 38;
                if (isMultiImageCard) {
                    needMerge = true;
                    break;
                }
            }
        }
        if (needMerge) {
            List<Card> result = new ArrayList<>();
            ItemGroup current = null;
            boolean appendToCurrentGroup = false;
            for (Card childCard : cards) {
                if (childCard instanceof MultiImageCard
                        && ((MultiImageCard) childCard).getData().styleType == 38) {
                    // A style-38 card that arrives while a group is open closes that group first,
                    // so back-to-back headers give consecutive routed groups.
                    if (appendToCurrentGroup) {
                        Card routed = CardTypeRouter.getInstance().route(current, true);
                        if (routed != null) result.add(routed);
                    }
                    // Of the two setTimestamp calls below, the later one, getTimestamp, is the
                    // value that stays.
                    current = new ItemGroup();
                    current.getRawData().cards = new ArrayList<>();
                    current.setGrabTime(childCard.getGrabTime());
                    current.setSubtitle(((MultiImageCard) childCard).getSubtitle());
                    current.setSourceId(((MultiImageCard) childCard).getData().title);
                    current.setTimestamp(((MultiImageCard) childCard).getUrl());
                    current.setOpMark(((MultiImageCard) childCard).getData().opMark);
                    current.setOpMarkColor(((MultiImageCard) childCard).getData().opMarkIconColor);
                    current.setOpMarkIcon(((MultiImageCard) childCard).getData().opMarkIconUrl);
                    current.setTitleIcon(((MultiImageCard) childCard).getData().titleIcon);
                    current.getRawData().tags = ((MultiImageCard) childCard).tags;
                    current.setSelected(((MultiImageCard) childCard).isSelected());
                    current.setId(((MultiImageCard) childCard).getTitle());
                    current.setTimestamp(((MultiImageCard) childCard).getTimestamp());
                    current.setCardType(((MultiImageCard) childCard).getData().styleType);
                    current.setTitle(((MultiImageCard) childCard).getTitle());
                    current.setClickable(((MultiImageCard) childCard).getData().clickableUrl);
                    current.getRawData().relatedItems = ((MultiImageCard) childCard).images;
                    appendToCurrentGroup = true;
                } else if (appendToCurrentGroup && childCard instanceof Article) {
                    // Only the Article's item joins the group; the Article card itself is not kept
                    // in the result.
                    if (current != null) current.getItems().add(((Article) childCard).getItem());
                } else if (appendToCurrentGroup && (childCard instanceof EnterCard
                        || cards.indexOf(childCard) == (cards.size() - 1))) {
                    // Example: [H38, A1, A2, Enter, X] gives [routed group holding the items of A1
                    // and A2, X]; the EnterCard is consumed, while a closing last card that is not
                    // an EnterCard is kept after the group.
                    Card newCard = CardTypeRouter.getInstance().route(current, true);
                    if (newCard != null) {
                        result.add(newCard);
                    }
                    if (!(childCard instanceof EnterCard)) result.add(childCard);
                    current = null;
                    appendToCurrentGroup = false;
                } else {
                    result.add(childCard);
                }
            }
            // A group still open after the loop, because the list ended with its Articles, is
            // routed here.
            if (appendToCurrentGroup) {
                Card routed = CardTypeRouter.getInstance().route(current, true);
                if (routed != null) result.add(routed);
            }
            // The caller's list is replaced in place, so it must be mutable.
            cards.clear();
            cards.addAll(result);
        }
    }
}
