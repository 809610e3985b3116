package com.MelvaLor.mini.feature.webclient.toolbar;

/**
 * The news page part of the tool bar: whether the article is a favorite, and its comment count.
 */
public final class ToolBarController {
    /**
     * A plain flag; setting it changes nothing on screen here.
     */
    public boolean favorite;
    public final WebToolBar itemView;

    ToolBarController(WebToolBar itemView) {
        this.itemView = itemView;
    }
}
