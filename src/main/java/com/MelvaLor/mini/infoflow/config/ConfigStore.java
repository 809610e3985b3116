/*
 * Declares the key-value configuration store that InfoFlowManager returns from getConfig. It
 * covers user, channel and session identifiers, typed reads with caller-supplied defaults, puts,
 * removal, flush and commit. It also declares byte, device and generic invoke hooks.
 */
package com.MelvaLor.mini.infoflow.config;

import com.MelvaLor.mini.infoflow.article.Card;

import java.util.List;

public interface ConfigStore {
    String getUserId();

    void setUserId(String userId);

    String getStringByCode(int code);

    String getChannelId();

    String getSessionId();

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    boolean contains(String key);

    void putLong(String key, long value);

    void putString(String key, String value);

    void flush();

    void remove(String key);

    /**
     * InfoFlowManager.init calls this.
     */
    void commit();

    void recordAccess(long timestamp, int itemId);

    void markDirty(String value);

    String getCachedValue(String variable);

    String getStoredOrDefault(String key);

    void saveItems(long id, List<Card> cards);

    byte[] transformBytes(byte[] data);

    String getDeviceValue(String name);

    Object invoke(int method, Object... args);
}
