package com.uc.apollo.media.impl;

import android.net.Uri;

import java.util.Map;

/**
 * Media at a uri, opened with the given headers; title and page uri name where it came from.
 */
public class DataSourceURI extends DataSource {
    public String title;
    public String pageUri;
    public Uri uri;
    public Map<String, String> headers;

    @Override
    public String toString() {
        // "null" when no uri is set; headers and title are left out.
        return String.valueOf(uri);
    }
}
