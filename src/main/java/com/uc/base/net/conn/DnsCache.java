/*
 * Process-wide, thread-safe map from host name to the address that last connected for it.
 * HttpsConnection reads it before a direct connect, writes it on success and removes failed
 * entries.
 */
package com.uc.base.net.conn;

import com.uc.base.net.http.BaseResponse;

import java.net.InetAddress;
import java.util.concurrent.ConcurrentHashMap;

final class DnsCache extends BaseResponse {
    DnsCache() {
        this.headers = new ResponseHeaders();
    }

    /** Addresses that completed a connect, by host name. */
    private static final ConcurrentHashMap<String, InetAddress> addresses = new ConcurrentHashMap<String, InetAddress>();

    /**
     * Returns null when the host has no entry, which sends callers to fresh DNS resolution.
     */
    static InetAddress lookup(String host) {
        return addresses.get(host);
    }

    static void put(String host, InetAddress address) {
        addresses.put(host, address);
    }

    static void remove(String host) {
        addresses.remove(host);
    }
}
