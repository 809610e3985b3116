/*
 * Holds a titled list of articles with a subtitle and a more-link URL, typed as an article group
 * card.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;

import java.util.ArrayList;
import java.util.List;

public final class ArticleGroup extends Card {
  public List<Article> items = new ArrayList();
  public String moreUrl;
  public String subtitle;
  public String title;

  public ArticleGroup() {
    this.type = CardType.ARTICLE_GROUP;
  }
}
