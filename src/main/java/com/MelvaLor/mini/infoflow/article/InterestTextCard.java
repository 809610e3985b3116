/*
 * Card typed INTEREST_TEXT with a fixed id; under Card.equals, all instances compare equal.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;

public final class InterestTextCard extends Card
{

    public InterestTextCard()
    {
        type = CardType.INTEREST_TEXT;
        setId("uc_client_interest_text_card_id");
    }
}
