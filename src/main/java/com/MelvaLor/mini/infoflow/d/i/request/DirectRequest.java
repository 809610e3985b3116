/*
 * Sends a GET to the full url the caller stores in url, unchanged: no base address or parameters
 * are added.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;

public final class DirectRequest extends HttpRequest2 {
    public DirectRequest(InfoflowCallback cb, InfoflowParams config) {
        super(cb, config);
    }

    public String url;

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    protected boolean isEqualTo(Object o) {
        if (o instanceof DirectRequest) {
            DirectRequest r = (DirectRequest) o;
            // A request whose url is null matches every DirectRequest; otherwise the two url
            // strings must be equal.
            return this.url == null || this.url.equals(r.url);
        }
        return false;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
