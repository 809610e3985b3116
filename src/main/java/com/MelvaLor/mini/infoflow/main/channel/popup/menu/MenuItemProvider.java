package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.DislikeInfo;

import java.util.List;

/**
 * The dislike reasons a card offers in its menu: those the feed server sent with an article
 * ("dislike_infos"); other cards offer none.
 */
public final class MenuItemProvider {
    /**
     * Returns null for any card that is not an Article or has no data, so callers must handle
     * null.
     */
    public static List<DislikeInfo> getItems(Card card) {
        return card instanceof Article && ((Article) card).getData() != null ? ((Article) card).getData().wemediaItems : null;
    }
}
