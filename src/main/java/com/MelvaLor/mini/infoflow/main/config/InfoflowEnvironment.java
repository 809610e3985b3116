/*
 * Implements ConfigStore by routing each call to app services. Key-value reads and writes go to
 * AppConfig, several callbacks only record InfoflowStatistics events, string and byte transforms
 * use Crypto with the INFOFLOW key, and server URLs come from A/B test values with a fixed
 * fallback. Channel list text comes from encrypted assets.
 */
package com.MelvaLor.mini.infoflow.main.config;

import android.text.TextUtils;

import com.MelvaLor.mini.base.url.UrlRewriter;
import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.infoflow.config.ConfigStore;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.UserRetention;
import com.MelvaLor.mini.infoflow.main.base.ad.CardReportTask;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.deviceinfo.DeviceInfoStore;
import com.MelvaLor.mini.config.AppConfig;
import com.device.ident.core.DeviceIdentity;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;
import com.uc.encrypt.Crypto;
import com.uc.encrypt.CryptoKey;
import com.uc.encrypt.DataCipher;
import com.uc.framework.resources.StreamReader;

import java.util.List;

public final class InfoflowEnvironment implements ConfigStore {

    @Override
    public final Object invoke(int code, Object... args) {
        // Passes the code and arguments through unchanged; supported codes and results are defined
        // by ChannelUtils.dispatch.
        return ChannelUtils.dispatch(code, args);
    }

    @Override
    public final void remove(String str) {
        InfoflowStatistics.getInstance();
        // Nothing is deleted from storage; the string is only logged with event "e_ch_hc".
        InfoflowStatistics.recordEvent("e_ch_hc", str, null);
    }

    @Override
    public final String getString(String key, String defaultValue) {
        return AppConfig.getString(key, defaultValue);
    }

    @Override
    public final void putString(String key, String value) {
        AppConfig.putString(key, value);
    }

    @Override
    public final String getUserId() {
        return UserRetention.getUserTag();
    }

    @Override
    public final void setUserId(String str) {
        InfoflowStatistics.getInstance();
        InfoflowStatistics.recordEvent("e_ch_s_2", str, null);
    }

    @Override
    public final void saveItems(long time, List<Card> list) {
        InfoflowStatistics instance = InfoflowStatistics.getInstance();
        if (list != null && list.size() != 0) {
            // Reporting is handed to TaskScheduler as a CardReportTask; null or empty lists send
            // nothing.
            TaskScheduler.post(0, new CardReportTask(instance, list, time));
        }
    }

    @Override
    public final void flush() {
        InfoflowStatistics.getInstance();
        InfoflowStatistics.recordEvent("e_ch_re", null, null);
    }

    @Override
    public final boolean contains(String key) {
        // A missing key reads as true, and markDirty writes false, so after markDirty(key) this
        // returns false.
        return AppConfig.getBoolean(key, true);
    }

    @Override
    public final long getLong(String key, long defaultValue) {
        return AppConfig.getLong(key, defaultValue);
    }

    @Override
    public final void markDirty(String key) {
        AppConfig.putBoolean(key, false);
    }

    @Override
    public final void putLong(String key, long value) {
        AppConfig.putLong(key, value);
    }

    @Override
    public final void commit() {
        // A device identity is saved under "UBIUtdId" only when none is stored in AppConfig and
        // the identity lookup returns a non-empty value.
        if (StringUtils.isEmpty(AppConfig.readString("UBIUtdId"))) {
            String deviceId = DeviceIdentity.get(AppContextProvider.getContext());
            if (StringUtils.isNotEmpty(deviceId)) {
                DeviceInfoStore.saveDeviceInfo("UBIUtdId", deviceId);
            }
        }
    }

    @Override
    public final void recordAccess(long time, int code) {
        InfoflowStatistics.getInstance();
        InfoflowStatistics.recordStat(code, 2, 0, -1000, 0L, 0, time);
    }

    @Override
    public final String getCachedValue(String url) {
        return UrlRewriter.rewrite(url, true);
    }

    /**
     * Returns the backup server URL, while getChannelId returns the master one; both share the
     * fallback in getServerUrl.
     */
    @Override
    public final String getSessionId() {
        return getServerUrl("infoflow_server_url_backup_1");
    }

    @Override
    public final String getChannelId() {
        return getServerUrl("infoflow_server_url_master");
    }

    private static String getServerUrl(String key) {
        String url = AbTestConfig.getInstance().getValue(key);
        // An absent or empty A/B value falls back to a fixed default address, so the result is
        // never empty.
        if (TextUtils.isEmpty(url)) {
            return "http://feed-server.example/iflow/api/v1/";
        }
        return url;
    }

    @Override
    public final String getStoredOrDefault(String value) {
        // Decrypts with the INFOFLOW key; getDeviceValue is the encrypting counterpart, and
        // transformBytes encrypts raw bytes with the same key.
        return Crypto.decrypt(value, CryptoKey.INFOFLOW);
    }

    @Override
    public final String getDeviceValue(String value) {
        return Crypto.encrypt(value, CryptoKey.INFOFLOW);
    }

    @Override
    public final byte[] transformBytes(byte[] data) {
        return Crypto.encryptBytes(data, CryptoKey.INFOFLOW);
    }

    @Override
    public final String getStringByCode(int i) {
        try {
            // Code 1 selects the video channel list asset and any other code the general one; the
            // bytes are decrypted with the asset key and decoded with the platform default
            // charset.
            byte[] data = DataCipher.decrypt(StreamReader.readBytes(i == 1 ? AppContextProvider.getAssets().open("infoflow/video_channel_list") : AppContextProvider.getAssets().open("infoflow/channel_list")), DataCipher.ASSET_KEY);
            if (data != null) {
                return new String(data);
            }
            return null;
        } catch (Exception e) {
            InfoflowStatistics.getInstance();
            InfoflowStatistics.recordEvent("e_ch_hc", e.toString(), null);
            return null;
        }
    }
}
