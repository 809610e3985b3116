package com.MelvaLor.mini.infoflow.flow.json;

import android.text.TextUtils;

import org.json.JSONException;

/**
 * Configuration model for a channel.
 *
 * Stores plain fields plus JSON strings for settings, extras and meta data.
 * The JSON strings are parsed into JsonWrapper objects on first access and
 * cached; putSetting lazily ensures the settings wrapper exists before
 * delegating to it.
 */
public final class ChannelConfig {
    public long id;
    public String name;
    public long updateTime;
    public String title;
    public int rank;
    public int sequence = 0;
    public String icon;
    public String subtitle;
    public String url;
    public int type;
    public int limit;
    public int retryCount = 0;
    public String language;
    public String region;
    public String etag;
    public long expireTime;

    // Raw JSON fields kept as strings until accessed
    public String settingsJson;
    public String extrasJson;
    public String metaJson;

    // Cached parsed JsonWrapper objects (null until first access)
    private JsonWrapper metaCache;
    private JsonWrapper settingsCache;
    private JsonWrapper extrasCache;

    /**
     * Return settings JsonWrapper, parsing settingsJson on demand and caching the result.
     */
    public final JsonWrapper getSettings() {
        // The first call fixes the cache, so changing settingsJson afterwards has no effect on the
        // returned wrapper.
        settingsCache = loadOrNew(settingsCache, settingsJson);
        return settingsCache;
    }

    /**
     * Convenience helper to put a key/value into the settings JSON.
     */
    public final void putSetting(String key, Object value) {
        JsonWrapper wrapper = getSettings();
        // loadOrNew never returns null, so this check never skips the write; a value it writes
        // lives only in the cached wrapper, not in settingsJson.
        if (wrapper != null) {
            wrapper.putValue(key, value);
        }
    }

    /**
     * Return extras JsonWrapper, parsing extrasJson on demand and caching the result.
     */
    public final JsonWrapper getExtras() {
        // The cached wrapper is kept from the first call on; later edits to extrasJson are not
        // seen.
        extrasCache = loadOrNew(extrasCache, extrasJson);
        return extrasCache;
    }

    /**
     * Return meta JsonWrapper, parsing metaJson on demand and caching the result.
     */
    public final JsonWrapper getMeta() {
        // As with settings and extras, metaJson is parsed at most once per instance.
        metaCache = loadOrNew(metaCache, metaJson);
        return metaCache;
    }

    /**
     * Returns holder if present, else a JsonWrapper parsed from rawJson;
     * an empty or unparsable rawJson gives an empty JsonWrapper.
     */
    private static JsonWrapper loadOrNew(JsonWrapper holder, String rawJson) {
        // A parse failure caches an empty wrapper, so the malformed string is never retried on
        // this instance.
        JsonWrapper result = holder;
        if (result == null) {
            if (TextUtils.isEmpty(rawJson)) {
                result = new JsonWrapper();
            } else {
                try {
                    result = new JsonWrapper(rawJson);
                } catch (JSONException error) {
                    com.google.a.a.a.a.a.a_2.a();
                    // fall back to an empty wrapper to avoid propagating parse errors
                    result = new JsonWrapper();
                }
            }
        }
        return result;
    }
}
