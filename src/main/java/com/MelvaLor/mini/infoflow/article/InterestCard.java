/*
 * Card typed INTEREST whose id is fixed to one constant string at construction.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;

public final class InterestCard extends Card {
    public InterestCard() {
        type = CardType.INTEREST;
        setId("uc_client_interest_card_id");
    }
}
