/*
 * Stores a device value under its key in AppConfig and, for certain keys, also under derived keys
 * holding an encoded copy made with ValueEncoder and an encrypted copy made with Crypto and
 * CryptoKey.otherItems. Two lookup tables map each source key to its derived keys; a key found in
 * neither is stored only in plain form. The return value reports whether anything was written.
 */
package com.MelvaLor.mini.infoflow.deviceinfo;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.base.system.ValueEncoder;
import com.uc.encrypt.Crypto;
import com.uc.encrypt.CryptoKey;
import com.uc.common.util.text.StringUtils;

import java.util.HashMap;

public final class DeviceInfoStore
{
    public static boolean saveDeviceInfo(String key, String value) {
        // An empty key or a null value is refused with false; an empty string value is accepted.
        if (StringUtils.isEmpty(key) || value == null) {
            return false;
        }
        else {
            // keys under which an encoded copy of the value is kept
            HashMap<String, String> encKeyMap = new HashMap<String, String>();
            encKeyMap.put("UBISn", "UBIEnSn");
            encKeyMap.put("UBIMiImei", "UBIMiEnImei");
            encKeyMap.put("UBIMiImsi", "UBIMiEnImsi");
            encKeyMap.put("device_id", "UBIMiEnDeviceID");
            encKeyMap.put("UBIUtdId", "UBIEnUtdId");
            encKeyMap.put("UBIAid", "UBIEnAid");
            encKeyMap.put("UBIMiFi", "UBIMiWifi");
            encKeyMap.put("UBIMiLs", "UBIMiLi");
            encKeyMap.put("UBIMiGs", "UBIMiGi");
            // Null when the key has no encoded copy, which skips that copy below.
            String encNewKey = encKeyMap.get(key);

            // keys under which an encrypted copy of the value is kept
            HashMap<String, String> enc1KeyMap = new HashMap<String, String>();
            enc1KeyMap.put("UBISn", "UBIMiAeNn");
            enc1KeyMap.put("UBIMiImei", "UBIMiAeMe");
            enc1KeyMap.put("UBIMiImsi", "UBIMiAeMs");
            enc1KeyMap.put("device_id", "UBIMiAeTd");
            enc1KeyMap.put("UBIUtdId", "UBIMiAeUt");
            enc1KeyMap.put("UBIAid", "UBIMiAeAi");
            // This key is only in the encrypted table, so saving it writes the plain value and an
            // encrypted copy but no encoded copy.
            enc1KeyMap.put("UBICpParam", "UBIMiAePc");
            enc1KeyMap.put("UBIMiFi", "UBIMiAeWf");
            enc1KeyMap.put("UBIMiLs", "UBIMiAeLb");
            enc1KeyMap.put("UBIMiGs", "UBIMiAeGp");
            String enc1NewKey = enc1KeyMap.get(key);

            boolean valid;

            String oldVal = AppConfig.getValue(key);
            // A missing stored value counts as a change, since equals with null is false.
            boolean hasChanged = !value.equals(oldVal);
            if (hasChanged) {
                AppConfig.setValue(key, value);
                // With an empty new value the derived copies are reset to empty strings rather
                // than computed from it.
                if (StringUtils.isNotEmpty(encNewKey)) {
                    if (StringUtils.isNotEmpty(value)) {
                        AppConfig.setValue(encNewKey, ValueEncoder.encode(value));
                    }
                    else {
                        AppConfig.setValue(encNewKey, "");
                    }
                }

                if (StringUtils.isNotEmpty(enc1NewKey)) {
                    if (StringUtils.isNotEmpty(value)) {
                        AppConfig.setValue(enc1NewKey, Crypto.encrypt(value, CryptoKey.otherItems));
                    }
                    else {
                        AppConfig.setValue(enc1NewKey, "");
                    }
                }
                valid = true;
            }
            else {
                // value unchanged: only fill in derived copies that are still missing
                valid = false;
                // An unchanged value rewrites nothing; a derived copy is only computed again when
                // it is missing or empty and the value is non-empty.
                if (!StringUtils.isEmpty(encNewKey) && !StringUtils.isNotEmpty(AppConfig.getValue(encNewKey)) && StringUtils.isNotEmpty(value)) {
                    AppConfig.setValue(encNewKey, ValueEncoder.encode(value));
                    valid = true;
                }

                if (!StringUtils.isEmpty(enc1NewKey) && !StringUtils.isNotEmpty(AppConfig.getValue(enc1NewKey)) && StringUtils.isNotEmpty(value)) {
                    AppConfig.setValue(enc1NewKey, Crypto.encrypt(value, CryptoKey.otherItems));
                    valid = true;
                }
            }
            return valid;
        }
    }
}
