/*
 * Sorts image hosts into numbered types read from A/B test configuration, and forwards channel
 * image loads to the shared ChannelImageCache. The host-to-type map is static and is filled by the
 * first constructor call. Each instance also caches one resolved type for ImageStateMachine.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

import java.util.HashMap;

import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelImageCache;
import com.MelvaLor.mini.infoflow.main.channel.utils.ImageLoadListener;

final class ImageHostRegistry {
    /**
     * Shared by all instances: hosts listed in zzd_image_hosts map to 1 and those in
     * uae_image_hosts map to 2. A host in both lists ends as 2, because the second loop overwrites
     * it.
     */
    static HashMap<String, Integer> hostTypes;
    /**
     * -1 means not yet resolved; ImageStateMachine fills it in on first use.
     */
    int hostType = -1;

    public static void loadChannelImage(String url, com.d.a.a.a.g targetSize, com.d.a.a.j options,
            ImageLoadListener listener, int loadType) {
        ChannelImageCache.getInstance().load(url, targetSize, options, listener, loadType);
    }

    ImageHostRegistry() {
        if (hostTypes == null) {
            hostTypes = new HashMap<>();
            String zzdHosts = AbTestConfig.getInstance().getString("zzd_image_hosts");
            int type = 1;
            if (zzdHosts != null) {
                // The value is split on '|', so a config of "a.com|b.com" adds two hosts, both of
                // type 1.
                String[] split = zzdHosts.split("\\|");
                if (split.length > 0) {
                    for (String host : split) {
                        hostTypes.put(host, Integer.valueOf(type));
                    }
                }
            }
            String uaeHosts = AbTestConfig.getInstance().getString("uae_image_hosts");
            type = 2;
            if (uaeHosts != null) {
                String[] split2 = uaeHosts.split("\\|");
                if (split2.length > 0) {
                    for (String host2 : split2) {
                        hostTypes.put(host2, Integer.valueOf(type));
                    }
                }
            }
        }
    }
}
