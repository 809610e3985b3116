/*
 * Abstract FeedItemCard subtype that adds no members; EnterCard builds on it.
 */
package com.MelvaLor.mini.infoflow.article;

public abstract class BaseCard extends com.MelvaLor.mini.infoflow.article.FeedItemCard
{

}
