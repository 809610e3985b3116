/*
 * Map key for AbstractPrefetcher's request counts: two keys are equal when channel ID and page URL
 * match, whatever the owning prefetcher, and the hash comes from the URL's MD5 text joined with
 * the channel ID, so equal keys hash alike.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import android.text.TextUtils;

import com.uc.util.digest.Md5Digest;

final class PrefetchKey {

    long sequence;
    String key;
    final AbstractPrefetcher owner;

    public PrefetchKey(AbstractPrefetcher prefetcher, String key, long channelId) {
        owner = prefetcher;
        this.key = key;
        sequence = channelId;
    }

    @Override
    public final int hashCode() {
        return (Md5Digest.md5(key) + String.valueOf(sequence)).hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PrefetchKey)) {
            return false;
        }
        PrefetchKey that = (PrefetchKey) other;
        return sequence == that.sequence && TextUtils.equals(key, that.key);
    }
}
