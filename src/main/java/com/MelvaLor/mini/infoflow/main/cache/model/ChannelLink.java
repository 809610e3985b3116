/*
 * Mutable bar link item with an id, image, handler string, owning view and weight; it defaults to
 * empty strings and a weight of -1.
 */
package com.MelvaLor.mini.infoflow.main.cache.model;

import com.MelvaLor.mini.infoflow.main.source.share.BarItemView;

public final class ChannelLink {
    public String id = "";
    public String image = "";
    public String handler = "";
    public BarItemView owner;
    public float weight = -1.0f;

    /**
     * Only the id is set; every other field keeps its default.
     */
    public static ChannelLink createCommentLink() {
        ChannelLink cl = new ChannelLink();
        cl.id = "goto_comment_id";
        return cl;
    }
}
