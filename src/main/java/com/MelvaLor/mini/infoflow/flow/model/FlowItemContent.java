package com.MelvaLor.mini.infoflow.flow.model;

import com.MelvaLor.mini.infoflow.article.Article;

import java.util.ArrayList;

/**
 * Content container of a FlowItem.
 *
 * Holds the articles, tags and related data that belong to a FlowItem.
 */
public final class FlowItemContent {
    /**
     * Items stay null until filled, which FlowItem.isContentEmpty treats the same as an empty
     * list.
     */
    public ArrayList<Article> items;
    public ArrayList<FlowItemTag> tags;
    public boolean hasMore;
    public int total;
    public String cursor;
    public ArrayList<String> names;

    final FlowItem owner;

    /**
     * @param owner the FlowItem that owns this content container
     */
    private FlowItemContent(final FlowItem owner) {
        this.owner = owner;
    }

    /**
     * Constructor used by the owning FlowItem.
     * @param owner the FlowItem owner
     * @param extra unused marker parameter
     */
    FlowItemContent(final FlowItem owner, final byte extra) {
        // The byte argument is ignored; it only gives a package-visible path to the private
        // constructor, so content is built only alongside its FlowItem.
        this(owner);
    }

}
