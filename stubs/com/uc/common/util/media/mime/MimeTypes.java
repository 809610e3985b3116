/*
 * Stand-in: the vendor's MIME table, one extension for each common type.
 */
package com.uc.common.util.media.mime;

import java.util.HashMap;
import java.util.Map;

public final class MimeTypes {
    private static MimeTypes instance;
    public final Map<String, String> extensionToMimeType = new HashMap<String, String>();

    private MimeTypes() {
        String[] table = {"apk", "application/vnd.android.package-archive", "pdf", "application/pdf",
                "zip", "application/zip", "json", "application/json", "jpg", "image/jpeg", "png", "image/png",
                "gif", "image/gif", "webp", "image/webp", "mp3", "audio/mpeg", "mp4", "video/mp4",
                "3gp", "video/3gpp", "html", "text/html", "txt", "text/plain", "css", "text/css",
                "js", "application/javascript", "doc", "application/msword", "xls", "application/vnd.ms-excel"};
        for (int i = 0; i < table.length; i += 2) {
            extensionToMimeType.put(table[i], table[i + 1]);
        }
    }

    public static synchronized MimeTypes getInstance() {
        if (instance == null) {
            instance = new MimeTypes();
        }
        return instance;
    }
}
