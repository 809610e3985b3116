/*
 * Header for an article card that hands its delete button's hot-area container lookup to the
 * owning ArticleCard; alternateType goes unchanged to the base header.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

final class ArticleCardHeader extends AbstractArticleHeader {
    final ArticleCard articleCard;

    ArticleCardHeader(ArticleCard articleCard, Context context, boolean alternateType) {
        super(context, alternateType);
        this.articleCard = articleCard;
    }

    @Override
    protected final ViewParent getDeleteButtonHotExpandContainor() {
        return this.articleCard.getDeleteButtonHotExpandContainor();
    }
}
