/*
 * Card typed SPORT_SELECTION whose id is set at construction to one fixed constant string.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;

public final class SportSelectionCard extends Card {
    public SportSelectionCard() {
        type = CardType.SPORT_SELECTION;
        setId("uc_client_interest_sport_selection_card_id");
    }
}
