/*
 * Maps a page URL to a custom ChannelEntry and keeps resolved entries by position. resolveChannel
 * first checks the URL's query parameters: when "S" equals "custom", the group comes from "C", or
 * is "default" if "C" is absent. Otherwise it looks the URL up in the BwlistConfigHolder host
 * table, preferring an exact host/path key and then the key with the most matching slash-separated
 * segments. A found group becomes a ChannelEntry that BizCustomConfig.applyConfig finishes. Cached
 * entries are dropped when MessageCenter delivers ENTRY_RELEASED with their position.
 */
package com.MelvaLor.mini.infoflow.main.bizcustom;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.infoflow.base.util.card.CardUtils;
import com.MelvaLor.mini.infoflow.framework.NamedHandler;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ChannelCache implements MessageCallback {

    /**
     * Resolved entries keyed by the caller's position; loadChannel fills it and onMessage removes
     * single keys.
     */
    private HashMap<Integer, ChannelEntry> channelsById = new HashMap<>();

    private HashMap<Integer, String> namesById = new HashMap<>();

    public BizConfigTag callback = null;

    private NamedHandler handler;

    private boolean ready;

    public ChannelCache() {
        handler = new NamedHandler(getClass().getName(), Looper.getMainLooper());
        this.ready = false;
        // Registration happens at construction, so every instance gets release events for its
        // whole lifetime.
        MessageCenter.getInstance().register(this, EventIds.ENTRY_RELEASED);
    }

    @Override
    public final void onMessage(int type, Message msg) {
        if (type == EventIds.ENTRY_RELEASED) {
            // The payload must be an Integer position as passed to loadChannel; a null or other
            // type throws here.
            int index = (int) msg.obj;
            channelsById.remove(index);
        }
    }

    public final boolean tryLoadChannel(int position, String url) {
        // True only when a group was resolved, and in that case the entry is also cached at this
        // position.
        return loadChannel(position, url) != null;
    }

    public final ChannelEntry loadChannel(int position, String url) {
        ChannelEntry entry = resolveChannel(url);
        if (entry != null) {
            // Null results are not stored, so a failed lookup leaves any earlier entry at this
            // position in place.
            channelsById.put(position, entry);
        }
        return entry;
    }

    /**
     * Static; returns null when neither the parameter route nor the host table yields a non-empty
     * group.
     */
    public static ChannelEntry resolveChannel(String url) {
        ChannelEntry config = null;
        String group = null;
        HashMap<String, String> params = UrlBizParams.parseUrlParams(url);
        // For example "...?S=custom&C=news&T=Top" gives group "news", and "...?S=custom" alone
        // gives "default".
        if (params != null && params.containsKey("S") && params.get("S").equals("custom")) {
            if (params.containsKey("C")) {
                group = params.get("C");
            } else {
                group = "default";
            }
        }
        // Still empty when "S" was not "custom" or "C" held an empty value; the host table lookup
        // then runs.
        if (TextUtils.isEmpty(group)) {
            BwlistConfigManager manager = BwlistConfigHolder.getInstance();
            String simpleUrl = null;
            if (!TextUtils.isEmpty(url)) {
                String tmpUrl = CardUtils.normalizeUrl(url);
                if (CardUtils.isValidUrl(tmpUrl)) {
                    String url2;
                    int pos = TextUtils.indexOf(tmpUrl, "?");
                    if (pos > 0) {
                        url2 = TextUtils.substring(tmpUrl, 0, pos);
                    } else {
                        pos = TextUtils.indexOf(tmpUrl, "#");
                        if (pos > 0) {
                            url2 = TextUtils.substring(tmpUrl, 0, pos);
                        } else {
                            url2 = tmpUrl;
                        }
                    }
                    // An exact host/path match wins over the prefix search below
                    boolean exactMatch = false;
                    // The exact lookup uses the text after the scheme with case kept, e.g.
                    // "a.com/x/y".
                    pos = url2.indexOf("://");
                    if (pos > 0) {
                        String config2 = url2.substring(pos + 3);
                        if (manager.hostTags.containsKey(config2)) {
                            simpleUrl = manager.hostTags.get(config2);
                            exactMatch = true;
                        }
                    }
                    if (!exactMatch) {
                        int bestPrefixLen = 0;
                        Iterator iterator = manager.hostTags.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            String hostConfig = entry.getKey().toString();
                            String hostSimpleUrl = entry.getValue().toString();
                            pos = hostConfig.indexOf("://");
                            if (pos > 0) {
                                // Keys lose their scheme too, so they line up with the stripped
                                // page URL.
                                hostConfig = hostConfig.substring(pos + 3);
                            }
                            String lowerUrl = url2.toLowerCase();
                            String[] arrayOfHostConfig = hostConfig.toLowerCase().split("/");
                            int prefixLen = 0;
                            if (arrayOfHostConfig != null && arrayOfHostConfig.length > 0) {
                                int matchCount = 0;
                                StringBuilder sb = new StringBuilder();
                                for (String s : arrayOfHostConfig) {
                                    sb.append(s);
                                    if (matchCount < arrayOfHostConfig.length - 1) {
                                        sb.append("/");
                                    }
                                    if (TextUtils.indexOf(lowerUrl, sb.toString()) >= 0) {
                                        matchCount++;
                                    } else {
                                        matchCount = 0;
                                        break;
                                    }
                                }
                                prefixLen = matchCount;
                            }
                            // Strictly greater, so among equal scores the key that HashMap
                            // iteration yields first wins, and that order is unspecified.
                            if (prefixLen > bestPrefixLen) {
                                simpleUrl = hostSimpleUrl;
                                bestPrefixLen = prefixLen;
                            }
                        }
                    }
                }
            }
            // Null when the URL is empty, fails normalization or validation, or no key scored
            // above zero.
            group = simpleUrl;
        }
        if (!TextUtils.isEmpty(group)) {
            // Every resolved entry is marked custom and non-cacheable, and stores the group string
            // as its url.
            config = new ChannelEntry();
            config.custom = true;
            config.url = group;
            config.cacheable = false;
            if (params != null) {
                // Title becomes "" when parameters parsed without "T"; when parsing returned null
                // it stays null.
                config.title = "";
                if (params.containsKey("T")) {
                    config.title = params.get("T");
                }
            }
            // The result of applyConfig, not the entry built here, is what callers receive and
            // cache.
            return BizCustomConfig.getInstance().applyConfig(config, group);
        }
        return null;
    }
}
