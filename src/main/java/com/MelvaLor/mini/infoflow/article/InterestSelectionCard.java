/*
 * Card typed INTEREST_SELECTION with a fixed id, so Card.equals treats any two instances as equal.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;

public final class InterestSelectionCard extends Card
{
    public InterestSelectionCard()
    {
        type = CardType.INTEREST_SELECTION;
        setId("uc_client_interest_selection_card_id");
    }
}
