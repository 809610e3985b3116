/*
 * Extracts the uc_biz_str parameter from a URL's query or, failing that, from its fragment, and
 * turns its pipe-separated key:value entries into a map. parseUrlParams returns null when the URL
 * lacks that text, cannot be parsed, or has no such parameter. Otherwise parseBizStr returns a
 * map, which may be empty.
 */
package com.MelvaLor.mini.infoflow.main.bizcustom;

import android.text.TextUtils;

import com.uc.common.util.text.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

public final class UrlBizParams {
    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap result = null;
        // A cheap substring check comes before any parsing, so a URL without uc_biz_str anywhere
        // returns null.
        if(!TextUtils.isEmpty(url) && url.indexOf("uc_biz_str") >= 0) {
            String bizStr = null;

            try {
                URL parsedUrl = new URL(url);
                String query = parsedUrl.getQuery();
                String paramString = query;
                // falls back to the fragment when the query does not carry the parameter
                if(StringUtils.isEmpty(query) || query.indexOf("uc_biz_str") < 0) {
                    paramString = parsedUrl.getRef();
                }

                // If the fragment is also absent, getRef gives null, split throws, and the catch
                // leaves bizStr null, so the method returns null.
                String[] pairs = paramString.split("&");
                if(pairs.length != 0) {
                    int count = pairs.length;

                    for(int index = 0; index < count; ++index) {
                        String pair = pairs[index];
                        int separator = pair.indexOf("=");
                        Object name;
                        // Only the name part is decoded before comparing. The first pair named
                        // uc_biz_str wins, and the text after its = is decoded as the value.
                        if(separator > 0) {
                            name = URLDecoder.decode(pair.substring(0, separator), "UTF-8");
                        } else {
                            name = pair;
                        }

                        if("uc_biz_str".equals(name)) {
                            bizStr = URLDecoder.decode(pair.substring(separator + 1), "UTF-8");
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                bizStr = null;
                com.google.a.a.a.a.a.a_2.a();
            }

            if(bizStr != null) {
                result = parseBizStr(bizStr);
            }
        }

        return result;
    }

    private static HashMap<String, String> parseBizStr(String bizStr) {
        HashMap result = new HashMap();
        // The regex \\| splits on a literal pipe. For example, "k1:a%20b|k2:c|bad" gives {k1="a
        // b", k2="c"}: "bad" has one part and is dropped, as is any entry with more than one
        // colon.
        String[] entries = TextUtils.split(bizStr, "\\|");

        try {
            int count = entries.length;

            for(int index = 0; index < count; ++index) {
                String entry = entries[index];
                String[] parts = TextUtils.split(entry, ":");
                if(parts.length == 2) {
                    // Only values are URL-decoded. A malformed escape throws and ends the loop,
                    // keeping the entries already added.
                    result.put(parts[0], URLDecoder.decode(parts[1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            com.google.a.a.a.a.a.a_2.a();
        }

        return result;
    }
}
