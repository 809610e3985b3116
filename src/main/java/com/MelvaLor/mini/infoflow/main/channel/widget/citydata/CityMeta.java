package com.MelvaLor.mini.infoflow.main.channel.widget.citydata;

import com.MelvaLor.mini.infoflow.article.Article;

public final class CityMeta {
    public boolean isHot;
    public String province;
    public String name;
    public long lastUpdate;
    public String shortName;
    public String pinyinName;
    public int rank;
    public boolean isOnline;
    public String summary;
    public int status;

    /**
     * Every field is read straight from the article, so the article and both of its data objects
     * must be non-null.
     */
    public static CityMeta fromSource(Article article) {
        CityMeta cityMeta = new CityMeta();
        cityMeta.isHot = article.isVideoType();
        cityMeta.province = article.getData().province;
        cityMeta.name = article.getData().name;
        cityMeta.lastUpdate = article.getGrabTime();
        cityMeta.shortName = article.getData2().shortName;
        cityMeta.pinyinName = article.getData().pinyinName;
        cityMeta.rank = article.getData().rank;
        // summary is never set here and stays null.
        cityMeta.isOnline = article.visible;
        cityMeta.status = article.getData2().status;
        return cityMeta;
    }
}
