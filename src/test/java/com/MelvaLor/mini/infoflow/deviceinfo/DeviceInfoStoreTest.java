package com.MelvaLor.mini.infoflow.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.uc.encrypt.Crypto;
import com.uc.encrypt.CryptoKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoStoreTest {

    @Test
    public void savesTheValueWithItsEncodedAndEncryptedCopies() {
        FeedStart.start();
        // true means something was written: the plain value, an encoded copy and a copy encrypted
        // with CryptoKey.otherItems.
        assertTrue(DeviceInfoStore.saveDeviceInfo("UBIMiImei", "3550001"));
        assertEquals("3550001", AppConfig.getValue("UBIMiImei"));
        assertEquals("MzU1MDAwMQ==", AppConfig.getValue("UBIMiEnImei"));
        assertEquals("3550001", Crypto.decrypt(AppConfig.getValue("UBIMiAeMe"), CryptoKey.otherItems));
        // the same value again changes nothing
        assertFalse(DeviceInfoStore.saveDeviceInfo("UBIMiImei", "3550001"));
    }
}
