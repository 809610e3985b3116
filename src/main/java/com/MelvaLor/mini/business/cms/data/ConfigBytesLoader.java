package com.MelvaLor.mini.business.cms.data;

import com.uc.cms.model.CmsData;

/**
 * Reads the bytes of a pushed CMS data item.
 */
public final class ConfigBytesLoader {
    private ConfigBytesLoader() {
    }

    public static byte[] loadBytes(CmsData data) {
        // Null data yields null bytes.
        return data == null ? null : data.getData();
    }
}
