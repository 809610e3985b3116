/*
 * Plain holder that maps long keys to lists of cards and has no behaviour of its own.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.article.Card;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArticleGroupHolder
{

    public HashMap<Long,ArrayList<Card>> articleGroups;
}
