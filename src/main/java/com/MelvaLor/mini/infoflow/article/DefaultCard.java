package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;

/**
 * Card whose type is CardType.DEFAULT.
 */
public final class DefaultCard extends com.MelvaLor.mini.infoflow.article.Card
{

    public DefaultCard()
    {
        type = CardType.DEFAULT;
    }
}
