/*
 * Rewrites a card list in place by scanning for HEADER and FOOTER cards and buffering each section
 * from its header through its footer. A section that holds any card typed AUTHOR that is also an
 * AuthorCard is replaced by one SubscriptionCard listing those authors. Any other section is put
 * back unchanged. Null cards and a FOOTER with no open header are dropped, and a section still
 * open at the end is restored as buffered.
 */
package com.MelvaLor.mini.infoflow.layout;

import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.AuthorCard;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.MultiImageCard;
import com.MelvaLor.mini.infoflow.article.SubscriptionCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SectionFilter extends ItemArranger {

    // Cards between a header and a footer become one subscription card when the section holds authors.
    @Override
    public final void arrange(List<Card> cards, HashMap<Integer, Object> cache) {
        if(cards != null && cards.size() >= 0){
            List<Card> result = new ArrayList<>();
            ArrayList<Card> currentSection = null;
            int currentSectionIndex = -1;
            for( int i = 0 ; i < cards.size() ; i++){
                Card card = cards.get(i);
                if(card == null){
                    continue;
                }
                if(card.getType() == CardType.HEADER){
                    currentSection = new ArrayList<>();
                    currentSection.add(card);
                    currentSectionIndex = i;
                }else if(card.getType() == CardType.FOOTER){
                    if(currentSection != null){
                        currentSection.add(card);
                        if(hasSectionContent(currentSection)){
                            SubscriptionCard scard = new SubscriptionCard();
                            // The name comes from the header's data title only when the header is
                            // a MultiImageCard; currentSectionIndex indexes the input list, and
                            // element 0 of currentSection is that same header.
                            if(cards.get(currentSectionIndex) instanceof MultiImageCard){
                                scard.name = ((MultiImageCard)currentSection.get(0)).getData().title;
                            }
                            // Authors are gathered in section order; hasSectionContent has already
                            // found at least one, so ars.get(0) exists.
                            List<AuthorCard> ars = new ArrayList<>();
                            for(int j = 0 ; j < currentSection.size() ; j++){
                                Card crdAr = currentSection.get(j);
                                if(crdAr != null && (crdAr.getType() == CardType.AUTHOR)
                                        && (crdAr instanceof AuthorCard)){
                                    ars.add((AuthorCard)crdAr);
                                }
                            }
                            // The first author's title supplies both id and title. Example: [H,
                            // A1, X, A2, F] gives one SubscriptionCard with authors [A1, A2],
                            // while H, X and F are not kept.
                            if(ars.get(0) != null){
                                scard.setId(ars.get(0).getTitle());
                                scard.setTitle(ars.get(0).getTitle());
                                scard.authors = ars;
                                result.add(scard);
                            }
                        }else{
                            if(currentSection != null) {
                                result.addAll(currentSection);
                            }
                        }
                        currentSection = null;
                        currentSectionIndex = -1;
                    }
                }else{
                    // Cards outside any section pass straight to the result in order.
                    if(currentSectionIndex >= 0 && currentSection != null){
                        currentSection.add(card);
                    }else {
                        result.add(card);
                    }
                }
            }
            if(currentSection != null){
                result.addAll(currentSection);
            }
            cards.clear();
            cards.addAll(result);
        }
    }

    /**
     * Returns true as soon as one card is both typed AUTHOR and an AuthorCard; the author loop
     * above uses the same two-part test.
     */
    private static boolean hasSectionContent(List<Card> cards){
        if(cards != null){
            for(Card crd : cards){
                if(crd != null && (crd.getType() == CardType.AUTHOR)
                        && (crd instanceof AuthorCard)){
                    return true;
                }
            }
        }
        return false;
    }
}
