package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.article.Card;

/**
 * A card and the list position it is placed at.
 */
final class CardPlacement {
    /**
     * Both stay unset (null and 0) until the rule that creates it fills them.
     */
    Card card;
    int position;
}
