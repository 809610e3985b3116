/*
 * Builds the flat string map sent with stats events for a UCLink: source package, source channel,
 * action name, and the action's "url" parameter with its host. Global params are merged last, so
 * they overwrite keys of the same name. A null link gives an empty map.
 */
package com.uc.channelsdk.activation.core;

import android.net.Uri;

import com.uc.channelsdk.activation.export.UCLink;
import com.uc.common.util.text.StringUtils;
import com.uc.channelsdk.base.exception.ExceptionHandler;

import java.util.HashMap;

public final class LinkParamsBuilder {
    public static HashMap<String, String> build(UCLink link) {
        HashMap<String, String> params = new HashMap<>();
        if (link != null) {
            params.put("src_pkg", link.getSrcPackageName());
            params.put("src_ch", link.getSrcChannel());
            // With no action, act is "" and the url lookup below also yields "", so open_url and
            // url_host are left out.
            params.put("act", link.getAction() != null ? link.getAction().getActionName() : "");
            String url = link.getAction() != null ? link.getAction().getParameterValue("url") : "";
            if (!StringUtils.isEmpty(url)) {
                params.put("open_url", url);
                try {
                    Uri uri = Uri.parse(url);
                    // getHost() can be null, for example for a relative url, and HashMap then
                    // stores a null value under url_host.
                    params.put("url_host", uri.getHost());
                } catch (Exception e) {
                    ExceptionHandler.processSilentException(e);
                }
            }
            HashMap<String, String> globalParams = ActivationSettings.getInstance().getParams();
            if (globalParams != null) {
                // putAll overwrites per key: a global "act" entry would replace the link's action
                // name.
                params.putAll(globalParams);
            }
        }
        return params;
    }
}
