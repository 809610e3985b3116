/*
 * Card holding a list of any BaseItem subtype; the wildcard blocks adding elements.
 */
package com.MelvaLor.mini.infoflow.feed.model.item;

import java.util.List;

public final class ItemListHolder extends BaseItem {
    public List<? extends BaseItem> items;
}
