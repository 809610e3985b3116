/*
 * A cloneable media request describing an item to play, identified by its key, or by its title
 * when the key is empty, together with its PlayAction. equals and hashCode both go through keyOf
 * and the action, so equal items hash alike; copy and clone produce a copy through super.clone.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.VideoQuality;
import com.MelvaLor.mini.infoflow.main.business.vps.VpsListener;
import com.MelvaLor.mini.infoflow.main.business.vps.model.ItemDetail;
import com.uc.common.util.text.StringUtils;

import java.util.List;

public final class MediaItem extends MediaRequest implements Cloneable {

    public static int TYPE_MULTI = 1;

    public static int TYPE_SINGLE = 0;

    /**
     * Defaults to SELECT_EPISODES and is part of equality.
     */
    public PlayAction action = PlayAction.SELECT_EPISODES;

    public VpsListener config;

    public String coverUrl;

    public int duration;

    public PlayItem entry;

    public List<ItemDetail> episodes;

    public String extra;

    public String format;

    public boolean hasMore;

    public String key;

    public String language;

    public VideoQuality playbackInfo;

    public int sequence;

    public String sourceUrl;

    public int status = 0;

    public String subtitle;

    public String title;

    public int total;

    public int width2;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public final boolean equals(Object obj) {
        MediaItem other;
        if (obj instanceof MediaItem) {
            other = (MediaItem) obj;
            if (!(other == null || !(other instanceof MediaItem))) {
                String keyOf = keyOf(other);
                String keyOf2 = keyOf(this);
                // Equal only when the other item's key is non-empty, matches this item's key, and
                // the actions are the same; for example, two items with empty keys and title "A"
                // under the same action are equal.
                if (!(StringUtils.isEmpty(keyOf) || !keyOf.equals(keyOf2) || other.action != this.action)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String keyOf = keyOf(this);
        // With a null key and a null action this gives (0 + 31) * 31 = 961.
        int hashCode = ((keyOf == null ? 0 : keyOf.hashCode()) + 31) * 31;
        return (this.action != null ? this.action.hashCode() : 0) + hashCode;
    }

    // Identifies an item by its key, falling back to the title.
    private static String keyOf(MediaItem item) {
        if (item == null) {
            return null;
        }
        if (StringUtils.isEmpty(item.key)) {
            return item.title;
        }
        return item.key;
    }

    /**
     * Returns null when super.clone throws CloneNotSupportedException; the error is not rethrown.
     */
    public final MediaItem copy() {
        MediaItem result = null;
        try {
            return (MediaItem) super.clone();
        } catch (CloneNotSupportedException e) {
            com.google.a.a.a.a.a.a_2.a();
            return result;
        }
    }
}
