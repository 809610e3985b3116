/*
 * Holds a list of InfoFlowItem entries, created empty so it is never initially null.
 */
package com.MelvaLor.mini.infoflow.data.model;

import java.util.ArrayList;

public final class ArticleList {
    public ArrayList<InfoFlowItem> articles = new ArrayList<InfoFlowItem>();
}
