/*
 * Holds the card-type mapping and flag that CardTypeRouter.route applies after routing.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.util.SparseIntArray;

public final class IdRemapper {
    boolean enabled = false;
    SparseIntArray mapping = new SparseIntArray();

    public IdRemapper() {
        this.mapping.put(CardType.CARD_ITEM_2, CardType.CARD_ITEM_1);
    }
}
