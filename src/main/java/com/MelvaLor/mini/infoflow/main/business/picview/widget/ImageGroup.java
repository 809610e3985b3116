/*
 * Pairs a key string with an article list owned by the group.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import com.MelvaLor.mini.infoflow.article.Article;

import java.util.ArrayList;
import java.util.List;

public final class ImageGroup {
    String key;
    List<Article> images = new ArrayList<>();

    /** A group of the given articles under key ("channel|article"). */
    public static ImageGroup of(String key, List<Article> articles) {
        ImageGroup group = new ImageGroup();
        group.key = key;
        // Copies the references into the group's own list, so later changes to the caller's list
        // do not reach it. A null list throws.
        group.images.addAll(articles);
        return group;
    }
}
