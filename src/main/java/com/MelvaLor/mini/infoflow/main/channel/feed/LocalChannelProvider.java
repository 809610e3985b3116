/*
 * Supplies a cache policy only for LoadType.LOCAL, with unbounded capacity, persistent storage and
 * a DefaultCard template. Any other load type gets null.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.data.cache.CachePolicy;
import com.MelvaLor.mini.infoflow.data.cache.CachePolicyProvider;
import com.MelvaLor.mini.infoflow.article.DefaultCard;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;

public final class LocalChannelProvider implements CachePolicyProvider {

    @Override
    public final CachePolicy getPolicy(LoadType channel) {
        if (LoadType.LOCAL != channel) {
            return null;
        }
        CachePolicy cache = new CachePolicy();
        // Integer.MAX_VALUE acts as no size limit for the local cache.
        cache.capacity = Integer.MAX_VALUE;
        cache.persistent = true;
        cache.template = new DefaultCard();
        return cache;
    }

}
