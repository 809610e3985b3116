package com.MelvaLor.mini.infoflow.main.channel.widget.photo;

import com.MelvaLor.mini.infoflow.article2.SingletonHolder;

/**
 * Remembers the photo card items that were opened, by their key, in the shared article store.
 */
public final class PhotoCardHelper {
    private PhotoCardHelper() {
    }

    public static void handleSourceKey(String key) {
        if (key != null) {
            SingletonHolder.getInstance().data.seenKeys.put(key, Boolean.TRUE);
        }
    }
}
