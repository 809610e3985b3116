/*
 * Keeps a mutable Article list tied to its owning CardHolder.
 */
package com.MelvaLor.mini.infoflow.card.model;

import com.MelvaLor.mini.infoflow.article.Article;

import java.util.ArrayList;

public final class CardList {
    final CardHolder owner;
    public ArrayList<Article> items;
    private CardList(CardHolder holder) {
        owner = holder;
        items = new ArrayList<>();
    }

    /**
     * Package-private entry to the private constructor; the byte is ignored.
     */
    CardList(CardHolder holder, byte b) {
        this(holder);
    }
}
