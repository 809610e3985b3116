/*
 * Requests the city list through a fixed GET URL made from the visit URL, the app parameters and
 * the provider's app key. The request carries no data of its own, so isEqualTo treats any two
 * CitiesRequest instances as equal.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

public final class CitiesRequest extends HttpRequest2 {
    public CitiesRequest(InfoflowParams params, InfoflowCallback cb) {
        super(cb, params);
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final String getUrl() {
        StringBuilder url = new StringBuilder(getVisitUrl());
        // Here uc_param_str is taken from the provider's app key, not from the InfoFlowManager
        // config read by the article requests.
        url.append("cities?").append(getAppParams()).append("&uc_param_str=").append(NetworkParamsHolder.getParams().getProvider().getAppKey());
        return url.toString();
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final boolean isEqualTo(Object o) {
        return o != null && (o instanceof CitiesRequest);
    }
}
