/*
 * Keeps two maps of article sets: one package-visible map by id and one public map by key.
 * entryIterator walks only the id map.
 */
package com.MelvaLor.mini.infoflow.article2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ArticleGroupIndex
{

    Map articleSetsById;
    public Map articleSetsByKey;

    ArticleGroupIndex()
    {
        articleSetsById = new HashMap();
        articleSetsByKey = new HashMap();
    }

    public final Iterator entryIterator()
    {
        return articleSetsById.entrySet().iterator();
    }
}
