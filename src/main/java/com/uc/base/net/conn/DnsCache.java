package com.uc.base.net.conn;

import com.uc.base.net.http.BaseResponse;

final class DnsCache extends BaseResponse {
    /**
     * Starts with an empty header set.
     */
    DnsCache() {
        this.headers = new ResponseHeaders();
    }
}
