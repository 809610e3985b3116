/*
 * Base for passes that rewrite card types in a list in place, given an integer-keyed config map.
 */
package com.MelvaLor.mini.infoflow.layout;

import com.MelvaLor.mini.infoflow.article.Card;

import java.util.HashMap;
import java.util.List;

public abstract class ItemArranger {
    public abstract void arrange(List<Card> list, HashMap<Integer, Object> config);
}
