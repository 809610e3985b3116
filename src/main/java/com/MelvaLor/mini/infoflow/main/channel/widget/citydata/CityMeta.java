package com.MelvaLor.mini.infoflow.main.channel.widget.citydata;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.feed.model.item.ArticleItem;

/**
 * What a card's bottom bar shows: the source, the operator label and its icon, the comment count
 * and the publish time (or a text the server gives in its place).
 */
public final class CityMeta {
    public boolean opIsLarge;
    public String opLevel;
    public String origin;
    public long publishTime;
    public String opImageUrl;
    public String updateTimeText;
    public int commentCount;
    public boolean showPublishTime;

    /**
     * Every field is read straight from the article, so the article and its data must be non-null.
     */
    public static CityMeta fromSource(Article article) {
        CityMeta cityMeta = new CityMeta();
        ArticleItem data = article.getData();
        cityMeta.origin = data.sourceName;
        cityMeta.opLevel = data.opMark;
        cityMeta.opImageUrl = data.opMarkIconUrl;
        cityMeta.commentCount = data.commentCount;
        cityMeta.publishTime = data.publishTime;
        cityMeta.showPublishTime = data.publishTime > 0;
        return cityMeta;
    }
}
