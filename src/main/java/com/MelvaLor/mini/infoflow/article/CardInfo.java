/*
 * Plain holder pairing a FeedPage with a type value and a title.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.feed.model.FeedPage;

public final class CardInfo
{

    public FeedPage card;
    public int type;
    public String title;
}
