/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 * A deep link is any hierarchical URI whose query names "action" and "src_pkg"; src_ch, biz,
 * back_page, back_desc and show_back fill the link, and the other parameters belong to the action.
 */
package com.uc.channelsdk.activation.parser;

import android.net.Uri;

import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.activation.export.UCLink$Action;

import java.util.HashMap;
import java.util.List;

public final class LinkParser {
    private static final List<String> LINK_KEYS = java.util.Arrays.asList("action", "src_pkg", "src_ch", "biz", "back_page", "back_desc", "show_back");

    public static UCLink parse(Uri uri) {
        if (uri == null || !uri.isHierarchical() || uri.getQueryParameter("action") == null
                || uri.getQueryParameter("src_pkg") == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        for (String key : uri.getQueryParameterNames()) {
            if (!LINK_KEYS.contains(key)) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
        UCLink link = new UCLink();
        link.setAction(new UCLink$Action(uri.getQueryParameter("action"), params));
        link.setSrcPackageName(uri.getQueryParameter("src_pkg"));
        link.setSrcChannel(uri.getQueryParameter("src_ch"));
        link.setBiz(uri.getQueryParameter("biz"));
        link.setBackPage(uri.getQueryParameter("back_page"));
        link.setBackDescription(uri.getQueryParameter("back_desc"));
        link.setShowBack("1".equals(uri.getQueryParameter("show_back")));
        link.setOriginUri(uri);
        return link;
    }
}
